package server;

import java.io.File;
import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.rmi.PortableRemoteObject;

import org.junit.jupiter.api.BeforeAll;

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
		env.put(Context.PROVIDER_URL, "localhost:15099");
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
		return type.cast(PortableRemoteObject.narrow(new InitialContext(env).lookup(name), type));
	}

	/** Looks a local home up inside the server JVM. */
	protected static <T> T localHome(String name, Class<T> type) throws Exception {
		return type.cast(local.lookup(name));
	}
}
