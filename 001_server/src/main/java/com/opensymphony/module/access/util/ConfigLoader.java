/*
 * Reads application records through an EJB home found by JNDI name and registers the providers
 * they name with an AccessManager. load stores the name and manager, then loadDataFromDatabase
 * walks every record, fills the shared currentProperties with realm, ACL location and resource
 * location, and hands the user-provider and resource-provider class names in turn to addProvider.
 * addProvider builds each class reflectively, initializes it with currentProperties and adds it
 * only when init succeeds. These methods share state through instance fields, which is why load is
 * synchronized.
 */
package com.opensymphony.module.access.util;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.provider.BaseProvider;
import com.opensymphony.module.access.provider.ejb.application.OsApplications;
import com.opensymphony.module.access.provider.ejb.application.OsApplicationsHome;

import java.util.Iterator;
import java.util.Properties;
import java.util.Vector;

import javax.ejb.FinderException;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.log4j.Logger;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Bootstrap util class to read and load config data into the AccessManagement system
 */
public class ConfigLoader extends DefaultHandler {
    //~ Static fields/initializers /////////////////////////////////////////////

    public static final Logger logger = Logger.getLogger(ConfigLoader.class);

    //~ Instance fields ////////////////////////////////////////////////////////

    protected Properties currentProperties;
    protected AccessManager accessManager;
    /**
     * JNDI name of the OsApplicationsHome; load must set it before loadDataFromDatabase runs.
     */
    protected String osApplication_;

    //~ Methods ////////////////////////////////////////////////////////////////

    public synchronized void load(String osApplication,
        AccessManager accessManager) {
        osApplication_ = osApplication;
        this.accessManager = accessManager;
        loadDataFromDatabase();
    }

    private void loadDataFromDatabase() {
        logger.debug("will add Application from database");

        OsApplications osApp;
        String userProvider;
        String resourceProvider;

        try {
            Context ctx = new InitialContext();
    		// A failed lookup raises NamingException, and a wrong object type makes narrow raise
    		// ClassCastException; the catches below only log either one, so no provider is loaded.
    		Object ref = ctx.lookup(osApplication_);
    		OsApplicationsHome home = 
    		(OsApplicationsHome) PortableRemoteObject.narrow(ref, OsApplicationsHome.class);
    		Vector allApps = new Vector(home.findAll());

            if (allApps == null) {
                return;
            }

            Iterator iter = allApps.iterator();

            while (iter.hasNext()) {
                osApp = (OsApplications) iter.next();
                // A new Properties object is made for each record, so one application's settings
                // never carry over to the next; both providers of one record receive this same
                // object.
                currentProperties = new Properties();
                currentProperties.setProperty("realm", osApp.getRealm());
                currentProperties.setProperty("aclLocation", osApp.getAcllocation());
                currentProperties.setProperty("resourceLocation", osApp.getResourcelocation());
                userProvider = osApp.getOsuserprovider();
                resourceProvider = osApp.getOsresourceprovider();
                addProvider(userProvider);
                addProvider(resourceProvider);
            }
        } catch (FinderException ex) {
            logger.error(ex.toString());    
		} catch (NamingException ex) {
	        logger.error(ex.toString());	
		} catch (ClassCastException ex) {
	        logger.error(ex.toString());	
		}
    }

    private void addProvider(String currentClass) {
        if (logger.isDebugEnabled()) {
            logger.debug("Provider class = " + currentClass + " " +
                currentProperties);
        }

        // Without a manager nothing is instantiated, and the provider is skipped without any log
        // entry.
        if (accessManager != null) {
            try {
                BaseProvider provider;

                try {
                    provider = (BaseProvider) Class.forName(currentClass)
                        .newInstance();
                } catch (NoClassDefFoundError ee) {
                    // If loading through this class's own loader fails with NoClassDefFoundError,
                    // the lookup is retried with the thread's context class loader.
                    provider = (BaseProvider) Class.forName(currentClass, true,
                            Thread.currentThread().getContextClassLoader())
                        .newInstance();
                }

                // A provider whose init returns false is logged and dropped. Any exception from
                // creating or initializing it is caught below, so one bad provider does not stop
                // the remaining ones.
                if (provider.init(currentProperties)) {
                    accessManager.addProvider(provider);
                } else {
                    logger.error("Could not initialize provider " +
                        currentClass);
                }
            } catch (Exception e) {
                logger.error("Could not create instance of provider", e);
            }
        }
    }
}
