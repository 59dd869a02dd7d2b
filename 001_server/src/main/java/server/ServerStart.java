package server;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Properties;

import javax.naming.Context;
import javax.naming.InitialContext;

/**
 * Starts the user-management server: the beans of this module in the embedded OpenEJB container,
 * on the datasource MySqlDS (HSQLDB), reachable over ejbd on 127.0.0.1:15099.
 * Argument: the data folder (default "data"); -Djboss.server.config.url names the folder of
 * UsermanagementEJB.properties (default 001_server/conf).
 */
public class ServerStart {

	public static final String SCHEMA = "/schema.sql";

	public static void main(String[] args) throws Exception {
		String data = args.length > 0 ? args[0] : "data";
		String url = "jdbc:hsqldb:file:" + new File(data, "security").getAbsolutePath() + ";shutdown=true";
		String port = System.getProperty("ejbd.port", "15099");
		// the container goes on without its ejbd service when the port is taken
		new ServerSocket(Integer.parseInt(port), 1, InetAddress.getByName("127.0.0.1")).close();
		boot(url, new File(data));
		System.out.println("Security server ready on 127.0.0.1:" + port);
		Thread.currentThread().join();
	}

	/**
	 * Creates the schema when the database is new and boots the container; the context stays
	 * valid until the JVM ends. The container keeps its own files under home.
	 */
	public static Context boot(String jdbcUrl, File home) throws Exception {
		if (System.getProperty("jboss.server.config.url") == null) {
			File conf = new File("001_server/conf");
			System.setProperty("jboss.server.config.url", (conf.isDirectory() ? conf : new File("conf")).getAbsolutePath());
		}
		System.setProperty(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		home.mkdirs();
		System.setProperty("openejb.home", home.getAbsolutePath());
		System.setProperty("openejb.base", home.getAbsolutePath());
		createSchema(jdbcUrl);
		Properties p = new Properties();
		p.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		p.put("MySqlDS", "new://Resource?type=DataSource");
		p.put("MySqlDS.JdbcDriver", "org.hsqldb.jdbc.JDBCDriver");
		p.put("MySqlDS.JdbcUrl", jdbcUrl);
		p.put("MySqlDS.UserName", "sa");
		p.put("MySqlDS.Password", "");
		p.put("MySqlDS.JtaManaged", "true");
		p.put("openejb.jndiname.format", "{ejbName}");
		// only this module's beans; those of oscore and propertyset are declared in its ejb-jar.xml
		p.put("openejb.deployments.classpath.include", ".*001_server.*");
		p.put("openejb.cmp.openjpa.jdbc.SynchronizeMappings", "");
		p.put("openejb.embedded.remotable", "true");
		p.put("ejbd.bind", "127.0.0.1");
		p.put("ejbd.port", System.getProperty("ejbd.port", "15099"));
		p.put("ejbds.disabled", "true");
		p.put("admin.disabled", "true");
		return new InitialContext(p);
	}

	/** Runs the shipped schema file when the database has no tables yet. */
	static void createSchema(String jdbcUrl) throws Exception {
		try (Connection con = DriverManager.getConnection(jdbcUrl, "sa", "");
				Statement st = con.createStatement()) {
			ResultSet rs = st.executeQuery(
					"SELECT COUNT(*) FROM INFORMATION_SCHEMA.TABLES WHERE TABLE_SCHEMA = 'PUBLIC'");
			rs.next();
			if (rs.getInt(1) > 0) {
				return;
			}
			try (InputStream in = ServerStart.class.getResourceAsStream(SCHEMA)) {
				for (String sql : new String(in.readAllBytes(), StandardCharsets.UTF_8).replaceAll("(?m)^--.*$", "").split(";")) {
					if (!sql.trim().isEmpty()) {
						st.execute(sql);
					}
				}
			}
		}
	}
}
