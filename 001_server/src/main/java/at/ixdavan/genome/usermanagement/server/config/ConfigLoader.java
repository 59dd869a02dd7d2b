/*
 * Loads the server settings once from UsermanagementEJB.properties in the directory named by the
 * jboss.server.config.url system property, and hands the same Properties object to every caller of
 * the singleton. If reading fails for any reason, including an unset property, it logs the error
 * and fills in built-in defaults for mail, naming, password strength and notification message
 * texts instead. Since getProperties returns the live instance, changes made by one caller are
 * seen by all others.
 */
package at.ixdavan.genome.usermanagement.server.config;

import java.io.File;
import java.io.FileInputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigLoader {

private static final Log logger_=LogFactory.getLog(ConfigLoader.class);
	
	private Properties serverProperties_;
	
	// File where the Properties are read from
	private final static String FILENAME = File.separator+"UsermanagementEJB.properties";
	
	// static member for singleton instance
	private static ConfigLoader loader_=null;
	
	private File f=null;
	
	/**
	 * constructor
	 *
	 */
	private ConfigLoader(){
		this.serverProperties_=new Properties();
		
		try {
			String path = null;
            path = System.getProperty("jboss.server.config.url");
            // Strips every "file:" occurrence to turn the URL into a path: "file:/srv/conf"
            // becomes "/srv/conf", and "/srv/conf/UsermanagementEJB.properties" is opened where
            // the separator is "/".
            path = path.replaceAll("file:", "");
    		logger_.info("load configfile for config ejb server from : "+path +FILENAME);
			
			FileInputStream in = new FileInputStream(path+FILENAME);
			this.serverProperties_.load(in);
			in.close();
			logger_.info("load configfile for config ejb server from : "+path +FILENAME+"...done");
		}catch (Exception ex){
			this.logger_.error(ex);
			this.logger_.info("ERROR: no config file found for ConfigLoader"+ex.toString());
	        
			logger_.info("\t==> set manual Config server settings (email, from, relay...) <====");
	    	// Defaults are put after any partial load, so they override keys already read from a
	    	// file that failed midway.
	    	serverProperties_.put("strongPasswords","yes");
	    	serverProperties_.put("mailrelay","mailrelay.example");
	        serverProperties_.put("from","noreply@mail.example");
	        
	        serverProperties_.put("java.naming.factory.url.pkgs","org.jboss.naming:org.jnp.interfaces");
	        serverProperties_.put("java.naming.factory.initial","org.jnp.interfaces.NamingContextFactory");
	        serverProperties_.put("sambaServerEnabled","no");
	        serverProperties_.put("id_delete_time","4");
	        
	        serverProperties_.put("disableMessage1","Hello !\n\nYou tried to login three times with a wrong password: \n\n");
	        serverProperties_.put("disableMessage2","Your account was disabled in this Appliations:");
	        serverProperties_.put("disableMessage3","Please contact your system adminstrator!\n");

	        serverProperties_.put("disableForAdmin1","Hello!\n\nUser");
	        serverProperties_.put("disableForAdmin2","was disabled after three login failures in application:");
	        serverProperties_.put("disableForAdmin3","maybe you want to re-enable the user again...");
	        
	        serverProperties_.put("changePassword1","Hello");
	        serverProperties_.put("changePassword2","Your password in the genome user management system has changed to :");
		}
	}
	
	/**
	 * Get the loaded Properties from the configFile
	 */
	public Properties getProperties(){
		return this.serverProperties_;
	}
	
	
	/**
	 * Get the instance of the ConfigLoader
	 * 
	 * singleton pattern
	 */
	public static ConfigLoader getInstance(){
		// Creates the loader on the first call only; later calls return it without rereading the
		// file.
		if(loader_ == null) {
	         loader_ = new ConfigLoader();
	     }
		
		return loader_;
	}

}
