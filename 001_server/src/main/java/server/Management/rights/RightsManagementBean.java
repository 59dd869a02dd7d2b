package server.Management.rights;

import at.ixdavan.genome.usermanagement.server.authentication.AuthenticationToken;
import at.ixdavan.genome.usermanagement.server.config.ConfigLoader;
import at.ixdavan.genome.usermanagement.server.group.VO.SmallGroupVO;
import at.ixdavan.genome.usermanagement.server.right.VO.RightOfResourceVO;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VOFactory.ExtendedUserVOFactory;
import at.ixdavan.genome.usermanagement.server.user.cache.ExtendedUserVOCache;

import com.opensymphony.module.access.AccessManager;
import com.opensymphony.module.access.NotFoundException;
import com.opensymphony.module.access.provider.ejb.OsAcl;
import com.opensymphony.module.access.provider.ejb.OsAclHome;
import com.opensymphony.module.access.provider.ejb.OsAdmins;
import com.opensymphony.module.access.provider.ejb.OsAdminsHome;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealm;
import com.opensymphony.module.access.provider.ejb.OsGroupInRealmHome;
import com.opensymphony.module.access.provider.ejb.OsLoggingHome;
import com.opensymphony.module.access.provider.ejb.OsUserInRealm;
import com.opensymphony.module.access.provider.ejb.OsUserInRealmHome;
import com.opensymphony.module.access.provider.ejb.ResourceEntity;
import com.opensymphony.module.access.provider.ejb.VOFactory.AclVOFactory;
import com.opensymphony.module.access.provider.ejb.VOFactory.ResourceVOFactory;
import com.opensymphony.module.access.provider.ejb.admin.OsLastlogin;
import com.opensymphony.module.access.provider.ejb.admin.OsLastloginHome;
import com.opensymphony.module.access.provider.ejb.admin.OsUserChangepasswordHome;
import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;
import com.opensymphony.module.user.UserManager;
import com.opensymphony.module.user.provider.ejb.entity.OsUser;
import com.opensymphony.module.user.provider.ejb.entity.OsUserHome;
import com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailures;
import com.opensymphony.module.user.provider.ejb.entity.login.OsLoginFailuresHome;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriode;
import com.opensymphony.module.user.provider.ejb.entity.password.OsPasswordPeriodeHome;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.ejb.CreateException;
import javax.ejb.EJBException;
import javax.ejb.FinderException;
import javax.ejb.RemoveException;
import javax.ejb.SessionBean;
import javax.ejb.SessionContext;
import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

import server.Management.Management;
import server.Management.rights.authentication.AuthenticationManager;
import server.Management.rights.authentication.logging.LoginDataHandler;
import server.Management.util.MailManager;
import server.Management.util.ServerConstants;
import server.security.AuthenticationHandler;

/**
 * The aim of the RightsManagementBean is to encapsulate database requests to user, group and resource
 * acl informations.
 *
 * @see Management
 */

public class RightsManagementBean extends Management implements SessionBean
{

    private SessionContext sessionContext;

    /**
      * authentication module
      */
    private AccessManager accesssManager_ = null;
    private UserManager userManager_ = null;

    /**
     * logger
     */
    private static final Log logger = LogFactory.getLog(RightsManagementBean.class);
    private static final String ERROR_MESSAGE = "username or password wrong";

    /**
     * EJB creator
     * creates a local instance of the AccessManager and
     * UserManager
     * @exception CreateException
     */
    public void ejbCreate() throws CreateException {
        accesssManager_= AccessManager.getInstance();
        userManager_ = UserManager.getInstance();
    }
    public void ejbRemove() { }
    public void ejbActivate() {  }
    public void ejbPassivate() {  }

    /**
     * set SessionContext
     * @param sessionContext
     */
    public void setSessionContext(SessionContext sessionContext) {
        this.sessionContext = sessionContext;
    }

    /**
     * Checks if a user has the access level to access a resource in a realm.
     * @param realmName  Name of the realm the resource is in
   * @param userName Name of the user to verify access level for
   * @param resourceKey Key identifying the resource
   * @param accessLevelName Name of the access level for the verification
     * @return boolean
     */
    public boolean hasUserAccessLevel(String userName, String
			      realmName, String resourceKey, String accessLevelName) {

  if ( (userName == null) || (realmName==null) || (resourceKey== null) || (accessLevelName==null)) {
      return false;
  }
  logger.debug("hasUserAccessLevel : "+userName+", "+realmName+", "+
                         resourceKey+", "+accessLevelName);
        accessManager_= AccessManager.getInstance();
        try{
                return accessManager_.userHasAccessLevel(realmName,
                                                         userName, resourceKey, accessLevelName);
        }   catch(NotFoundException ex){
                logger.error("acl not found");
                return false;
        }

    }

    /**
     * validates the username and password for the wanting application.
     * checks for:
     *             user not disabled for all applications
     *             user disabled for the wanting application
     *             if password has to change
     * @return AuthenticationToken
     * @param password password
     * @param userName username
     * @param application  application name
     * @param ipAddress ipAddress
     * @param cookieAgeInSeconds authenticationID lifetime in Seconds
     */
    public AuthenticationToken authenticateUser(String application, String userName,
                                                String password, String ipAddress,
                                                Long cookieAgeInSeconds){

        if (application==null || userName==null || password == null) {
            return new AuthenticationToken("username, application, password are null");
        }
        return authenticateUser(application,userName,password, ipAddress,
                                cookieAgeInSeconds, null, null);
    }

  public AuthenticationToken authenticateUser(String application, String userName,
                                              String ipAddress,
                                              Long cookieAgeInSeconds,
                                              String samlAlias, String samlRealm) {
    if (application == null || userName == null || samlAlias == null ||
        samlRealm == null) {
      return new AuthenticationToken("username, application, password are null");
    }
    return authenticateUser(application, userName, null, ipAddress,
                            cookieAgeInSeconds, samlAlias, samlRealm);
  }

    /**
     * validates the username and password for the wanting application.
     * checks for:
     *             user not disabled for all applications
     *             user disabled for the wanting application
     *             if password has to change
     *             password correct
     * @return AuthenticationToken
     * @param password password
     * @param userName username
     * @param application  application name
     * @param ipAddress ipAddress
     * @param cookieAgeInSeconds authenticationID lifetime in Seconds
     */
    private AuthenticationToken authenticateUser(String application, String userName, String password, String
                                                 ipAddress, Long cookieAgeInSeconds, String samlAlias,
                                                 String samlRealm) {

        logger.info("authenticateUser "+userName+" for "+application+" from ip "+ipAddress);

        boolean valid = false;
        boolean explicitDisabled = false;
        OsUserInRealm userInRealm = null;
        Context ctx = null;
        OsUserInRealmHome home = null;

        // create a new InitialContext
        try{
            ctx = new InitialContext();
        }catch (javax.naming.NamingException ex1){
            logger.fatal(ex1);
      String error = "internal server error : "+ex1;
      return new AuthenticationToken(error);
        }

        // check whether user is enabled in at least one application
        try {

           Object ref = ctx.lookup("OsUser");
           OsUserHome userHome = (OsUserHome) PortableRemoteObject.narrow(ref, OsUserHome.class);
           OsUser user = userHome.findByName(userName);
           Long statusOfAllApplications = user.getApplicationAuthenticationEnabled();
           if (statusOfAllApplications.longValue() < 1){
               String error = "user is disabled for all registered applications !";
               logger.info(error);
         return new AuthenticationToken(error);
           }
       } catch (javax.ejb.FinderException ex4) {
      logger.fatal("Tried to log in user " + userName + " from ip "+ ipAddress+ "--> user not in AAS ");
      return new AuthenticationToken(ERROR_MESSAGE);
       } catch (javax.naming.NamingException ex4) {
           ex4.printStackTrace();
           String error = "Internal Error in authentication error";
     return new AuthenticationToken(error);
       }

       try {

           //check whether password has to change, set flags
           // get passwordperiod of user
           Object perioderef = ctx.lookup("OsPasswordPeriode");
           OsPasswordPeriodeHome periodeHome = (OsPasswordPeriodeHome) PortableRemoteObject.narrow(perioderef, OsPasswordPeriodeHome.class);
           OsPasswordPeriode passwdPeriode = null;
           try {
         passwdPeriode = periodeHome.findByUsername(userName);
           } catch (javax.ejb.FinderException ex3) {
         logger.debug("no periods of passwordchange set yet: set to 1 Months");
         passwdPeriode = periodeHome.create(userName, ServerConstants.PERIODE_MONTHLY);
         long time = System.currentTimeMillis();
         logger.debug("current "+ time);
         passwdPeriode.setPwdate( new Long(time));
         time = time + (24L*3600*1000*31);
         passwdPeriode.setPeriod(new Long(time));
         logger.debug("set new period to: "+ time);
           }
           // check whether current date > user periode and user periode not set to 0
           if (passwdPeriode.getPeriod().longValue() < System.currentTimeMillis()  && passwdPeriode.getPeriod().longValue()!=0 ){
         logger.debug("password expired - current: "+ System.currentTimeMillis() +", from DB: "
                                                      + passwdPeriode.getPeriod().longValue());
         //password expired
         logger.debug("password expired - set hasToChangeFlag for user: "+userName);
         setUserChangePassword(userName);
           }
       }catch (javax.ejb.CreateException ex2) {
           ex2.printStackTrace();
           String error = "Internal Error in authentication error";
     return new AuthenticationToken(error);
       }
       catch (javax.naming.NamingException ex2) {
           ex2.printStackTrace();
           String error = "Internal Error in authentication error";
     return new AuthenticationToken(error);
       }

       // end check password

        // look if user is in application enabled
        long actualDate=System.currentTimeMillis();
        try {
            ctx=new InitialContext();
            Object ref = ctx.lookup("OsUserInRealm");
            home =
                (OsUserInRealmHome) javax.rmi.PortableRemoteObject.narrow(ref, OsUserInRealmHome.class);
            // look if user is enabled in realm
            try {
                // look if user exists in realm and if enabled---------------------------------------------------------
                userInRealm = home.findUserInRealm(userName, application);
                logger.debug(userName+" isEnabled() "+userInRealm.getIsEnabled() );
                valid=true;
          if (userInRealm.getIsEnabled().longValue() == 0 ){
              explicitDisabled = true;
              String error = "your account exists in this Application, but was explicit disabled";
              logger.error(error + ":"+userName);
        // log autentication
        logAuthentication(userName, application, false,
                  error, cookieAgeInSeconds, actualDate);
              return new AuthenticationToken(error);
          }
            }catch(javax.ejb.FinderException ex){
                String error="user "+ '"'+userName+'"' +" not enabled in this application "+application;
                valid=false;
                logger.error(error);
            }    }
        catch(javax.naming.NamingException ex){
      ex.printStackTrace();
            //TODO check errormesage
      logger.error("could not connect to server");
            String error = "Internal Error in authentication error";
      return new AuthenticationToken(error);
        }
        //END CHECK1-- look if user enabled for app -------------------------------------------------------------

  //if user not enabled look for every group if in group enabled for app-----------------------------------------
  //OsGroupInRealm
  if( !valid && !explicitDisabled ) {

      logger.info("look if user in in enabled group");
      try {
  ctx=new InitialContext();
        Object ref = ctx.lookup("OsGroupInRealm");
  OsGroupInRealmHome groupInRealmHome =
  (OsGroupInRealmHome) javax.rmi.PortableRemoteObject.narrow(ref, OsGroupInRealmHome.class);

  //find all groups of userN----------------------------------------
        User user = null;
        try{
      user = userManager_.getUser(userName);
        }catch(EntityNotFoundException ex){
      logger.error("no user in groups found with this name");
      String error = "Internal Error in authentication, user not found";
      logAuthentication(userName, application, false, error, cookieAgeInSeconds, actualDate);
      return new AuthenticationToken(error);
        }
        Vector groupList = new Vector(user.getGroups());
        //get all groups of user
        //DB request !!
        logger.info("user is in "+groupList.size()+" groups");
        if(groupList.size()!=0){
      Iterator iter = groupList.iterator();
      while(iter.hasNext()){
          SmallGroupVO group = (SmallGroupVO ) iter.next();
          logger.debug("looking for: " +group.getName());
          //look if group enabled in realm-----------------------------------------------
          try{
      OsGroupInRealm osGroupInRealm = groupInRealmHome.findGroupInRealm(group.getName(), application);
      if( osGroupInRealm.getRealm().equals(application) && osGroupInRealm.getIsEnabled()>0){
          logger.info("group "+'"'+group.getName()+'"'+" of user "+'"'+userName +'"'+" enabled for application "+application);
          valid = true;
      }else{
          logger.debug("group "+'"'+group.getName()+'"'+" of user "+'"'+userName+'"'+" disabled for application "+application);

      }
          }catch(javax.ejb.FinderException ex){
      logger.debug("group "+group.getName()+" not enabled for realm "+application);

          }
          //END ---------look if group enabled in realm-----------------------------------------------
      } // while
        } // if
  }catch(javax.naming.NamingException ex){
      ex.printStackTrace();
      //TODO check errormesage
      logger.error("Bean not found "+ex.getMessage());
      String error = "Internal Error in authentication error (NamingException)";
      return new AuthenticationToken(error);
  }

     }//if valid----------------------------------------------------------------
      //END CHECK2 end check if user is member of an enabled group
      //invoke call to ldap and check password
     if( valid && !explicitDisabled ){
        logger.info("user enabled, check password");
  // user is enabled and has not to set a new password----------------------------------------------------------------
        //set the actual number of logins for this user to 0
        LoginDataHandler.getInstance().setNewData(userName);

        AuthenticationManager authManager = new AuthenticationManager(application,userName,password);
        logger.debug("will do authentication....");
        AuthenticationToken login = null;
				if (password != null && password.length() > 0) {
					login = authManager.makeAuthentication();
				} else {
					login = authManager.makeSamlAuthentication(samlAlias,samlRealm);
				}
        logger.debug("...done");

        if( login == null || login.isError()){
      if (login.getErrorMessage().endsWith(ERROR_MESSAGE) && !userName.equals("admin"))
      {
        //here increase loginfailures
        loginfailure(userName, application, ipAddress);

      }
      logger.debug("return token, at least one token returned an error");


      logAuthentication(userName, application, false,
            login.getErrorMessage()+"  from ip "+ipAddress,
              cookieAgeInSeconds, actualDate);
        }else{
      // reset login failures
      resetLoginFailure(userName);
      //update loginData
      updateLoginData(userName,application, ipAddress, actualDate);
      //insert Data to DB for logfile
      logAuthentication(userName, application, true, userName+" logged in successfully  from IP "+ipAddress,
            cookieAgeInSeconds, actualDate);
      //send it to Cache
      ExtendedUserVOCache.getInstance().updateUser(userName);
        }


        return  login;

     }else{
// end: user enabled and has not to set a new password----------------------------------------------------------------
  String error = "you account is not enabled in the application: "+application;
  // log autentication
  logAuthentication(userName, application, false,
          error, cookieAgeInSeconds, actualDate);
  logger.debug("return token");
  return new AuthenticationToken(error);
     }//else valid
    }

    /**
     * updates the Login data table after successfull logged in user.
     * update table entries LASTLOGIN, APPLICATION to userN
     *
     *
     * @param application application
     * @param userName username
     * @param ipAddress ipAddress
     * @param actualDate actualDate
     */
    private void updateLoginData(String userName, String application, String ipAddress, long actualDate) {

  Context ctx=null;
  OsLastloginHome lastLoginHome=null;

  try {

    ctx=new InitialContext();
    Object dataref = ctx.lookup("OsLastlogin");
    lastLoginHome =
    (OsLastloginHome) javax.rmi.PortableRemoteObject.narrow(dataref,OsLastloginHome.class);
    OsLastlogin logindata = lastLoginHome.findByUsername(userName);
    logindata.setApplication(application);
    logger.debug("set new Login Date for user : "+ userName);
    logindata.setLastlogin(new Long(actualDate));

  }catch (javax.ejb.FinderException ex){
    logger.debug("login data does not exists: create new");
      try{
          OsLastlogin logindata = lastLoginHome.create(userName);
          logindata.setApplication(application);
          logindata.setLastlogin(new Long(actualDate));
      }catch (CreateException ex2){
          ex.printStackTrace();
          logger.error(ex2);
      }
      }catch(javax.naming.NamingException ex){
    logger.error(ex);
    ex.printStackTrace();
    }
    }

    /**
     * return the ExtendedUserVO data of a user
     *
     * @param userName String username
     * @return ExtendedUserVO
     */
    public ExtendedUserVO getUserVO(String userName){
        if(userName==null || userName.length()==0){
            return null;
        }

        logger.debug("get UserVO of User : "+userName);
        try{
            return ExtendedUserVOFactory.getUserVO(userName,false);
        }catch(Exception ex){
            ex.printStackTrace();
            return null;
        }
    }

    /**
     * return a vector of RightOfResourceVO elements containing the group, user Acl Data
     * If no resources are found for the application it returns null
     * If username or application is empty it returns an empty vector
     *
     * RightOfResourceVO : the adminGui uses this Vector to determine all rights for a user
     *
     * @param application applicationname (realm)
     * @param username
     * @return Vector containing RightOfResourceVO elements
     */
    public static Vector getRightOfResource(String application,String username) {

  Vector result = new Vector();
  if (username == null || username.length() == 0)
      return result;
  if (application == null || application.length() == 0)
      return result;

  //get all resources
  ArrayList allResources = null;
  try {
      allResources = AccessManager.getInstance().getResources(application);
  } catch (NotFoundException ex) {
      logger.error("getRightOfResource: no resources found");
      return null;
  }

  List groupsOfUser = null;
  try {
      groupsOfUser = UserManager.getInstance().getUser(username).getGroups();
      logger.debug("getRightOfResource: user is member of " + groupsOfUser.size() + " groups");
  } catch (EntityNotFoundException ex) {
      logger.debug("getRightOfResource: user is not a member of a group");
      groupsOfUser = new Vector();

  }

  //for all resources make a new entry tp the RightOfResourceVO Liste
  Iterator allRes = allResources.iterator();
  while (allRes.hasNext()) {
      ResourceEntity res = (ResourceEntity) allRes.next();
      RightOfResourceVO entry = new RightOfResourceVO();
      entry.setResourceKey(res.getResourceKey());
      entry.setResource(ResourceVOFactory.getData(application,
      res));

      OsAclHome home = null;
      OsAcl acl = null;
      //for this resource set user acl
      try {
    Context ctx = new InitialContext();
    Object ref = ctx.lookup("Acl");
    home =
        (OsAclHome) javax.rmi.PortableRemoteObject.narrow(ref, OsAclHome.class);

    acl = home.findByRealmAndResourceKeyAndUserId(application, res.getResourceKey(), username);
    entry.setUserAcl(AclVOFactory.getData(application, acl));

      } catch (Exception ex2) {
    // not every resource of application has a Acl for a user
    logger.debug("getRightOfResource: user has no Acl for resource: " + res.getResourceKey());
      }

      //for all groups check if a acl for this resourcde exists
      Iterator iterGroups = groupsOfUser.iterator();
      while (iterGroups.hasNext()) { //for all the groups of the user

    SmallGroupVO group = (SmallGroupVO) iterGroups.next();
    logger.debug("getRightOfResource: actual group: " + group.getName());

    //DB request : search in groups
    try {
        acl = home.findByRealmAndGroupIdAndResourceKey(application, group.getName(), res.getResourceKey());
        entry.setGroupAcl(AclVOFactory.getData(application, acl));
        logger.debug("getRightOfResource: group has access for acl: " + acl.getResourceKey());
    } catch (FinderException ex3) {
        logger.debug("getRightOfResource: group has no Acl for this resource");
    }

      } //while iterGroups
      //add new entry to the RightsOfResource Vector
      result.add(entry);
  } //while allRes
  return result;

    }

    /**
     * add a new Entry in the AuthenticationLog table.
     * It's for logInData, gui etc.
     * @param userName username
     * @param realm realm
     * @param success successfully authenticated
     * @param message log message
     * @param cookieAgeInSeconds authenticationID lifetime in Seconds
     * @param actualTime time
     */
    private void logAuthentication(String userName, String realm, boolean success, String message, Long
                                                     cookieAgeInSeconds, long actualTime) {

  Long successTemp = null;

  if (success)
      successTemp = new Long(1);
  else
      successTemp = new Long(0);

  try {
      Context ctx=new InitialContext();
      Object ref=ctx.lookup("OsLogging");
      OsLoggingHome authenticationLog=(OsLoggingHome)javax.rmi.PortableRemoteObject.narrow(ref,OsLoggingHome.class);

      //expected logoutdate : the date when the authenticationID is no longer valid
      Long expectedLogoutdate = new Long(actualTime + (cookieAgeInSeconds.longValue()*1000));

      logger.info("logging=> "+userName+" "+realm+" "+actualTime+", "+expectedLogoutdate+
                 ", "+successTemp+", "+message);
      authenticationLog.create(userName, realm, new Long(actualTime), successTemp, message,
             expectedLogoutdate,null,null);

  }catch (javax.ejb.CreateException ex1) {
      ex1.printStackTrace();
      logger.error(ex1);
  }catch (javax.naming.NamingException ex1){
      ex1.printStackTrace();
      logger.error(ex1);
  }
    }

    /**
     * checks if the user is enabled in the application.
     *
     * @param application application name
     * @param authenticationID authenticationID
     * @param userName userName
     * @return true if user is enabled in the application
     */
    public boolean checkLogin(String userName, String authenticationID, String application) {
  if ( (userName == null) || (application == null) || (authenticationID == null ) ) {
      return false;
  }

        logger.debug("checkLogin: User "+userName+" of Application "+application );
        try {
             Context ctx=new InitialContext();

             Object ref = ctx.lookup("OsUserInRealm");
             OsUserInRealmHome home =
                 (OsUserInRealmHome) javax.rmi.PortableRemoteObject.narrow(ref, OsUserInRealmHome.class);
             // look if user is enabled in realm
             try {
                 // look if user exists is realm
                 OsUserInRealm userInRealm = home.findUserInRealm(userName, application);
                 logger.debug(userName+" isEnabled() "+userInRealm.getIsEnabled() );
                 if(userInRealm.getIsEnabled() >= 1){
                     return true;
                 }else{
                     return false;
                 }
             }catch(javax.ejb.FinderException ex){
                  String error= "user "+ '"'+userName+'"' +" not enabled in this application" ;
                  logger.error(error);
                  ex.printStackTrace();
                  return false;
             }
         }
             catch(javax.naming.NamingException ex){
               ex.printStackTrace();
               return false;
             }

    }

    /**
     *  set the ldap status of an user
     * @param userName username
     * @param status status
     * @return boolean true or false
     */
    public boolean setStatusLDAPAccount(String userName, boolean status){
        if (userName == null) return false;
        logger.debug("setStatusLDAPAccount "+userName+" "+status);
  logger.debug(ConfigLoader.getInstance().getProperties().get("LDAPBaseEntry") );
        //get user
        try {
            Context ctx=new InitialContext();

            Object userref = ctx.lookup("OsUser");
            OsUserHome userHome =
              (OsUserHome)javax.rmi.PortableRemoteObject.narrow(userref,OsUserHome.class);
            OsUser user = userHome.findByName(userName);
            if(!status){
                //disable ldap account
                user.setLdapAuthenticationEnabled(new Long(0));
                logger.debug("disabled ldap account for user "+userName);
            }else{
                //set status of ldap account active
                user.setLdapAuthenticationEnabled(new Long(1));
                logger.debug("enabled ldap account for user "+userName);
            }
            ExtendedUserVOCache.getInstance().updateUser(userName);
            return true;
        }catch (javax.ejb.FinderException ex) {
            ex.printStackTrace();
        }catch (java.lang.ClassCastException ex){
            ex.printStackTrace();
        }catch (javax.naming.NamingException ex){
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * if authentication successful the Loginfailures of a user are reseted
     *
     * @param userName userNameID
     */
    private void resetLoginFailure(String userName){
        Context ctx=null;
        OsLoginFailuresHome home=null;
        try {
            ctx=new InitialContext();
                        Object failure =
    ctx.lookup("OsLoginFailures");
                        home =
    (OsLoginFailuresHome) javax.rmi.PortableRemoteObject.narrow(failure, OsLoginFailuresHome.class);
                        home.findbyName(userName).remove();
            logger.debug("reset login failure for user : "+ userName);

        }catch(javax.ejb.FinderException ex){
      // no login failures stored for this user
        }catch(javax.ejb.EJBException ex){
      ex.printStackTrace();
        }catch(javax.ejb.RemoveException ex){
      ex.printStackTrace();
        }catch(javax.naming.NamingException ex){
      ex.printStackTrace();
        }

    }

    /**
     * if authentication error, the loginfailures of a user are increased and stored in db
     * after 3 wrong logindata the user is disabled for all applications
     *
     * @param userName  userNameID
     * @param realmUserWantsToLogin the application in which the user wants to login
     * @param ipAddress ipAddress
     */
    private void loginfailure(String userName, String realmUserWantsToLogin, String ipAddress) {

        logger.error("loginfailure "+userName+" in "+realmUserWantsToLogin+" from "+ipAddress );
        Context ctx=null;
        OsLoginFailuresHome home=null;
        try {

            ctx=new InitialContext();
            Object failure =
    ctx.lookup("OsLoginFailures");
            home =
    (OsLoginFailuresHome) javax.rmi.PortableRemoteObject.narrow(failure, OsLoginFailuresHome.class);

        }catch(java.lang.ClassCastException ex){
                        ex.printStackTrace();
                        return;
        }catch(javax.naming.NamingException ex){
                        ex.printStackTrace();
                        return;
                   }

        //if exists set +1
        //else create new entry and set loginfailures = 1
        String apps = new String();
        try {
            OsLoginFailures loginfailures = home.findbyName(userName);
            if ( loginfailures.getLoginfailures() > 1){
                //disable user for all applications
                logger.debug("will disable user from all apllications");
                Object userInRealmRef = null;
                try{
      userInRealmRef =
      ctx.lookup("OsUserInRealm");
                }catch(javax.naming.NamingException ex3){
      ex3.printStackTrace();
                 }

                 OsUserInRealm userInRealm = null;
                 OsUserInRealmHome userInRealmHome = (OsUserInRealmHome)
      javax.rmi.PortableRemoteObject.narrow(userInRealmRef, OsUserInRealmHome.class);
                 Iterator iter = userInRealmHome.findAllRealmsOfUser(userName).iterator();

         while(iter.hasNext()){
                    userInRealm = (OsUserInRealm) iter.next();
                    try {
                        logger.debug("will disable user from application : "+userInRealm.getRealm());
                        Object adminref = null;
                        apps = apps + userInRealm.getRealm() +", ";
                        userInRealm.setIsEnabled(new Long(0));
            try{
                            ctx = new InitialContext();
                            adminref = ctx.lookup("OsAdmins");
                            OsAdminsHome adminhome = (OsAdminsHome)
        javax.rmi.PortableRemoteObject.narrow(adminref, OsAdminsHome.class);
                            Collection admins = null;
                            admins =  adminhome.findAdminsOfRealm(userInRealm.getRealm());
                            Iterator iter3 = admins.iterator();
                            while(iter3.hasNext()){
                                OsAdmins  admin = (OsAdmins)iter3.next();
                                User adminUser = null;
                                try{
                                    adminUser = UserManager.getInstance().getUser(admin.getUsername());
                                    sendMailToAdmin(userName, adminUser.getEmail(), admin.getRealm());
                                }catch(EntityNotFoundException ex10){
                                    logger.error("could not find adminstrator of application");
                                }
                            }
                        }catch(javax.naming.NamingException ex9){
                            ex9.printStackTrace();
                        }
                    }catch(javax.ejb.EJBException ex4){
                        ex4.printStackTrace();
                    }
                 }//while

           Object groupObj = null;
           try{
                groupObj =
               ctx.lookup("OsGroupInRealm");
            }catch(javax.naming.NamingException ex6){
                ex6.printStackTrace();
            }
            OsGroupInRealmHome groupsHome = (OsGroupInRealmHome)
                javax.rmi.PortableRemoteObject.narrow(groupObj, OsGroupInRealmHome.class);
            Iterator groupsIter = groupsHome.findAllGroupsOfRealm(realmUserWantsToLogin).iterator();
            logger.debug("groupsIter size : "+groupsHome.findAllGroupsOfRealm(realmUserWantsToLogin).size());
            while(groupsIter.hasNext()){
                //find all groups and set user in this group disabled
                //get all groups of this application
                logger.debug("groups are enabled in this realm : "+realmUserWantsToLogin);
                OsGroupInRealm group = (OsGroupInRealm)groupsIter.next();

                //if user is member of group
                //set user disabled in application : userWantsToLogin
                List usergroups = null;
                try{
                     usergroups = userManager_.getUser(userName).getGroups();
                }catch(EntityNotFoundException ex7){
                    ex7.printStackTrace();
                    usergroups = new Vector();
                }
                Iterator iter2 = usergroups.iterator();
                while(iter2.hasNext()){
                     logger.debug("user is a member of groups...");
                    if( group.getGroupname().equals( ((SmallGroupVO)iter2.next()).getName()) ){
                        //user is a member of this group disable
                        OsUserInRealm userinrealm = null;
                        try{
                            userinrealm = userInRealmHome.findUserInRealm(userName, realmUserWantsToLogin);
                            userinrealm.setIsEnabled(new Long(0));
                        }catch(FinderException ex8){
                            //not in application create new
                            try{
                                userinrealm = userInRealmHome.create(userName, realmUserWantsToLogin);
                            }catch(CreateException ex11){
                                logger.error("cannot disable user explizit in application "+realmUserWantsToLogin);
                            }
                                userinrealm.setIsEnabled(new Long(0));
                        }
                        logger.debug("user disabled, member of group : "+group.getGroupname());
                    }

                }
            }

         //if user disabled: loginfailures = 0
         resetLoginFailure(userName);
         //update data in cache
         ExtendedUserVOCache.getInstance().updateUser(userName);
         String message = ConfigLoader.getInstance().getProperties().getProperty("disableMessage1");
         message = message + ConfigLoader.getInstance().getProperties().getProperty("disableMessage2")+apps +"\n\n";
         message = message + ConfigLoader.getInstance().getProperties().getProperty("disableMessage3");
         //send it via mail to user
         try{
            MailManager.send(userManager_.getUser(userName).getEmail(),message );
         }catch(EntityNotFoundException ex5){
            logger.error("could not send mail to disabled user");
         }
            }else{
                loginfailures.setLoginfailures(new Long( loginfailures.getLoginfailures().longValue() + 1 ));
                loginfailures.setIpAddress(ipAddress);
            }
        }catch(javax.ejb.FinderException ex1){
           //create new entry
        try{
            home.create(userName, ipAddress);
            logger.debug("first login failure of user " + userName);
        }catch(javax.ejb.CreateException ex2){
            ex2.printStackTrace();
        }

        }

    }

    /**
     * marks the user as having to change his password
     * @param userName username
     * @return true or false
     */
    private boolean setUserChangePassword(String userName) {
        if(userName == null) return false;
        try{
            Context ctx=new InitialContext();
            Object ref = ctx.lookup("OsUserChangepassword");
            OsUserChangepasswordHome passwordHome = (OsUserChangepasswordHome)
                javax.rmi.PortableRemoteObject.narrow(ref, OsUserChangepasswordHome.class);
            try{
                passwordHome.findByPrimaryKey(userName).remove();
            }catch(FinderException ex1){
                //user doesnt have to change password, object not exists
            }catch(EJBException ex1){
                ex1.printStackTrace();
            }catch(RemoveException ex1){
                ex1.printStackTrace();
            }

            passwordHome.create(userName);
            logger.info("user: "+ userName+" has to change password");
            ExtendedUserVOCache.getInstance().updateUser(userName);
            return true;
        }catch (CreateException ex) {
            ex.printStackTrace();
                     logger.error(ex);
            return false;
        } catch (NamingException ex) {
            ex.printStackTrace();
                     logger.error(ex);
            return false;
        }
    }

    /**
     * send a mail to Administrators of application
     * @param userName username
     * @param emailOfAdmin email
     * @param application application name
     */
    private void sendMailToAdmin(String userName, String emailOfAdmin, String application) {

        String message = ConfigLoader.getInstance().getProperties().getProperty("disableForAdmin1");
        message = message + " "+ userName+ " " + ConfigLoader.getInstance().getProperties().getProperty("disableForAdmin2");
        message = message + " "+ application;
        message = message + "\n "+ ConfigLoader.getInstance().getProperties().getProperty("disableForAdmin3") ;

        MailManager.send(emailOfAdmin, message);
        logger.debug("send mail to admin of application "+ application );

    }

    /**
     * remove authenticationID of user and return true or false, if user was logged in or not
     *
     * @param application application name
     * @param userName username
     * @return true or false
     */
    public boolean logoutUser(String userName, String application) {
      //remove authenticationID
      AuthenticationHandler.getInstance().removeID(userName);
      //remove it from DB
      boolean result = LoginDataHandler.getInstance().logoutUser(userName, application);
      //update Cache
      ExtendedUserVOCache.getInstance().updateUser(userName);

      return result;
    }


    /**
     * Refreshes the authenticationId, make a new login
     *
     * @param authenticationId of the user
     * @param userName of the user
     * @return authenticationId of the user
     */
    public String refreshAuthenticationID(String userName, String authenticationID, Long cookieAgeInSeconds) {
      return AuthenticationHandler.getInstance().refreshAuthenticationId(userName, authenticationID, cookieAgeInSeconds);
    }

}
