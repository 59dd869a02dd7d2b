/*
 * Stand-in for the JBoss naming client (jnp) that the command-line clients name: it hands every
 * lookup to the OpenEJB remote client on ejbd://<provider url>, where the embedded server serves
 * the beans under their plain names.
 */
package org.jnp.interfaces;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.NamingException;
import javax.naming.spi.InitialContextFactory;

import org.apache.openejb.client.RemoteInitialContextFactory;

public class NamingContextFactory implements InitialContextFactory {

	public Context getInitialContext(Hashtable<?, ?> environment) throws NamingException {
		Hashtable<Object, Object> env = new Hashtable<Object, Object>(environment);
		String url = (String) env.get(Context.PROVIDER_URL);
		if (url == null) {
			url = "localhost:1099";
		}
		if (!url.contains("://")) {
			url = "ejbd://" + url.replaceFirst("^jnp:/*", "");
		}
		env.put(Context.PROVIDER_URL, url);
		env.put(Context.INITIAL_CONTEXT_FACTORY, RemoteInitialContextFactory.class.getName());
		return new RemoteInitialContextFactory().getInitialContext(env);
	}
}
