package server;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.BeforeAll;

import at.ixdavan.genome.crypt.DesEncrypter;
import server.Management.application.ApplicationManager;
import server.Management.application.ApplicationManagerHome;
import server.security.AuthenticationManager;
import server.security.AuthenticationManagerHome;

/** Boots the server once per test JVM on an in-memory database; tests call it as a client does. */
public abstract class ServerTestSupport {

	private static Context local;

	@BeforeAll
	static void startServer() throws Exception {
		synchronized (ServerTestSupport.class) {
			if (local == null) {
				local = ServerStart.boot("jdbc:hsqldb:mem:security", new File("target/openejb"));
			}
		}
	}

	/** Looks a home up over the network, as the command-line clients do. */
	protected static <T> T remoteHome(String name, Class<T> type) throws Exception {
		Hashtable<String, String> env = new Hashtable<String, String>();
		env.put(Context.PROVIDER_URL, "localhost:" + System.getProperty("ejbd.port", "15099"));
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		return type.cast(PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type));
	}

	/**
	 * The application handshake as a client makes it: registers the realm with a new application
	 * password, fetches the cookie key with it and proves the password with the key. Returns the
	 * cookie key, with which clients encrypt user passwords.
	 */
	protected static String handshake(String realm) throws Exception {
		ApplicationManager applications = remoteHome("ApplicationManager", ApplicationManagerHome.class).create();
		applications.addApplication(realm);
		applications.setNewApplicationPassword(realm);
		String appPassword = applications.getApplicationPassword(realm).getPasswordHash();
		AuthenticationManager auth = remoteHome("AuthenticationManager", AuthenticationManagerHome.class).create();
		String keyAndVersion = new DesEncrypter(appPassword).decrypt(auth.getCookieKey(realm));
		String key = keyAndVersion.substring(0, 30);
		assertEquals(1, auth.isApplicationRegistered(realm, new DesEncrypter(key).encrypt(appPassword),
				keyAndVersion.substring(30)));
		return key;
	}

	/** Looks a local home up inside the server JVM. */
	protected static <T> T localHome(String name, Class<T> type) throws Exception {
		return type.cast(local.lookup(name));
	}
}
