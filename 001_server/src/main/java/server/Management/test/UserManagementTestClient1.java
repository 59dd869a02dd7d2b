/*
 * Command-line client that finds a remote user-management session bean through JNDI, opens a
 * session, and calls its user, password, property, cache and Samba operations through one wrapper
 * method each. The constructor resolves the home interface, and create() must then be called to
 * store the remote session in userManagement. Every other wrapper reads that field, which stays
 * null if either step fails. Each wrapper guards on the missing session, optionally logs the call
 * with its arguments, times the remote call, catches and prints any exception, logs the result and
 * returns it. main lists Samba projects this way and prints their read users and groups.
 */
package server.Management.test;

import at.ixdavan.genome.usermanagement.server.MessageBean;
import at.ixdavan.genome.usermanagement.server.user.VO.ExtendedUserVO;
import at.ixdavan.genome.usermanagement.server.user.VO.UserVO;

import java.util.Collection;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import server.Management.samba.vo.SambaParameters;
import server.Management.samba.vo.SambaProjectVO;
import server.Management.user.UserManagement;
import server.Management.user.UserManagementHome;
import server.Management.util.MessageFromServer;

/**
 * Each instance owns one home reference and at most one remote session, and all wrapper methods
 * share them, so a later create() changes the session used by every call after it.
 */
public class UserManagementTestClient1
{
    // <editor-fold defaultstate="collapsed" desc=" Class Variables ">
    private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";

    // ******************************************************************************************************************
    // CONFIGURATION
    // ******************************************************************************************************************
    private static final int MAX_OUTPUT_LINE_LENGTH = 100;

    /**
     * Gates every progress and timing line. When false, startTime stays 0 and no elapsed time is
     * computed, so the subtraction never runs on an unset start. The missing-session message and
     * stack traces are printed whatever this flag says.
     */
    private boolean logging = true;

    /**
     * Set by initialize(). It stays null if the lookup or narrow fails, and create() then hits a
     * NullPointerException inside its try block, prints it and leaves userManagement null.
     */
    private UserManagementHome userManagementHome = null;

    /**
     * Remote session used by all business wrappers. It is null until create() succeeds, and each
     * wrapper checks it first and returns its default (null or false) when it is missing.
     */
    private UserManagement userManagement = null;

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Constructor / JBoss Initial Context ">
    /**
	 * Constructor for UserManagementTestClient1.
	 */
    public UserManagementTestClient1()
    {
        // The lookup runs at construction, so an instance exists even when the naming service
        // cannot be reached; the failure shows only as a printed stack trace and a null home.
        initialize();
    }

    /**
     * Builds a new naming context on each call from a two-entry environment: the provider address
     * and the context factory class.
     */
    private Context getJBossInitialContext() throws NamingException
    {
        // A raw Hashtable is used because the InitialContext constructor takes its environment as
        // a Hashtable.
        Hashtable JNDIParm = new Hashtable();
        // Points the context at a naming service on the local host, so the server must run on the
        // same machine with its naming listener on this port.
        JNDIParm.put(Context.PROVIDER_URL, "localhost:15099");
        // InitialContext loads this factory class by name. If the class is not on the classpath a
        // NamingException results, and initialize() catches it.
        JNDIParm.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
        // The caller receives the context; initialize() uses it for a single lookup and does not
        // close it.
        return new InitialContext(JNDIParm);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Implementation of Bean Methods ">
    public void initialize()
    {
        // Resolves the name "UserManagement" and narrows the result to the home interface, logging
        // elapsed milliseconds on success. Any exception, naming or cast, is caught and printed,
        // so construction never throws. Example: a start at 1000 ms and success at 1042 ms logs
        // "Execution time: 42 ms."
        long startTime = 0;

        if (this.logging)
        {
            log("Initializing bean access.");
            startTime = System.currentTimeMillis();
        }

        try
        {
            Context context = getJBossInitialContext();
            // The name must match the binding of the bean's home on the server; a missing binding
            // throws a NamingException, which the catch below handles.
            Object ref = context.lookup("UserManagement");
            // The narrow call turns the looked-up stub into a UserManagementHome; a wrong type
            // fails here and is handled by the catch below.
            this.userManagementHome = (UserManagementHome) PortableRemoteObject.narrow(ref,
                    UserManagementHome.class);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded initializing bean access through Home interface.");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed initializing bean access.");
            }
            // printStackTrace runs even when logging is false, so lookup failures always reach
            // standard error.
            e.printStackTrace();
        }
    }

    /**
     * Asks the home for a new remote session, stores it in userManagement and returns it. It must
     * follow a successful initialize() and come before any other wrapper. If the call throws, the
     * field keeps its earlier value (null on the first call), and that value is returned.
     */
    public UserManagement create()
    {
        long startTime = 0;

        if (this.logging)
        {
            log("Calling create()");
            startTime = System.currentTimeMillis();
        }

        try
        {
            // The assignment happens only if the remote create returns, so a thrown exception
            // leaves the earlier session in place.
            this.userManagement = this.userManagementHome.create();
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: create()");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: create()");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            // The stub is logged by its toString, which log() cuts to 100 characters.
            log("Return value from create(): " + this.userManagement + ".");
        }
        return this.userManagement;
    }

    /**
     * Forwards to the remote createUser with a fixed true in the fourth position, so callers of
     * this wrapper cannot choose that flag. It returns the server's MessageBean, or null when
     * there is no session or the call throws.
     */
    public MessageBean createUser(String username, String fullname, String password, String periode)
    {
        MessageBean returnValue = null;

        // Every business wrapper has this guard. Without a session from create(), it prints
        // ERROR_NULL_REMOTE to standard output whatever logging says and returns the method's
        // default.
        if (this.userManagement == null)
        {
            System.out.println("Error in createUser(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            // The password appears as "****" in every log line of this method. The other arguments
            // are concatenated as they are, so a null name prints as "null".
            log("Calling createUser(" + username + ", " + fullname + ", " + "****" + ", " + periode + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.createUser(username, fullname, password, true, periode);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: createUser(" + username + ", " + fullname + ", " + "****" + ", " + periode + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: createUser(" + username + ", " + fullname + ", " + "****" + ", " + periode + ")");
            }
            e.printStackTrace();
        }

        // The result line is logged even after a caught failure, where it shows null.
        if (this.logging)
        {
            log("Return value from createUser(" + username + ", " + fullname + ", " + "****" + ", " + periode
                    + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Returns the server's Vector as received. Null means either no session or a failed call, and
     * the caller can tell them apart only from the printed output.
     */
    public Vector getAllUsers()
    {
        Vector returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getAllUsers(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getAllUsers()");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getAllUsers();
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getAllUsers()");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getAllUsers()");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getAllUsers(): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Looks a user up by name with a fixed true second argument and returns the extended value
     * object. It returns null on a missing session or an exception.
     */
    public ExtendedUserVO getUserVOExtended(String name)
    {
        ExtendedUserVO returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getUserVOExtended(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getUserVOExtended(" + name + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getUserVOExtended(name, true);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getUserVOExtended(" + name + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getUserVOExtended(" + name + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getUserVOExtended(" + name + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Returns the Collection from the remote getKeysOfUser for the given name, or null on a
     * missing session or an exception.
     */
    public Collection getKeysOfUser(String name)
    {
        Collection returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getKeysOfUser(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getKeysOfUser(" + name + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getKeysOfUser(name);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getKeysOfUser(" + name + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getKeysOfUser(" + name + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getKeysOfUser(" + name + "): " + returnValue + ".");
        }
        return returnValue;
    }

    public Collection getGroupsOfUser(String username)
    {
        Collection returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getGroupsOfUser(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getGroupsOfUser(" + username + ")");
            startTime = System.currentTimeMillis();
        }
        if (this.logging)
        {
            log("Return value from getGroupsOfUser(" + username + "): " + returnValue + ".");
        }
        return returnValue;
    }
    
    /**
     * Passes name, type code, key and value to the server unchanged; the int type is not checked
     * here, so the server decides which codes are valid. It returns false both when the server
     * answers false and when there is no session or the call throws.
     */
    public boolean addPropertyToUser(String name, int type, String key, Object value)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in addPropertyToUser(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            // The value is logged through its toString, so a large object is cut to 100 characters
            // by log().
            log("Calling addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.addPropertyToUser(name, type, key, value);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + "): "
                    + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Forwards name, password, period and the strong and sendMail flags, with the password masked
     * in all four log lines. It returns the server's MessageBean, or null on a missing session or
     * an exception.
     */
    public MessageBean setPassword(String name, String password, String periode, boolean strong, boolean sendMail)
    {
        MessageBean returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in setPassword(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling setPassword(" + name + ", " + "****" + ", " + periode + ", " + strong + ", " + sendMail
                    + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.setPassword(name, password, periode, strong, sendMail);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: setPassword(" + name + ", " + "****" + ", " + periode + ", " + strong + ", "
                        + sendMail + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: setPassword(" + name + ", " + "****" + ", " + periode + ", " + strong + ", " + sendMail
                        + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from setPassword(" + name + ", " + "****" + ", " + periode + ", " + strong + ", "
                    + sendMail + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Returns the server's Vector for the username, or null on a missing session or an exception.
     */
    public Vector getApplicationsForUser(String username)
    {
        Vector returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getApplicationsForUser(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getApplicationsForUser(" + username + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getApplicationsForUser(username);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getApplicationsForUser(" + username + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getApplicationsForUser(" + username + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getApplicationsForUser(" + username + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Returns the server's boolean. False also covers a missing session or an exception, so false
     * alone does not show whether the server was reached.
     */
    public boolean deleteUser(String username)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in deleteUser(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling deleteUser(" + username + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.deleteUser(username);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: deleteUser(" + username + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: deleteUser(" + username + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from deleteUser(" + username + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Sends the whole extended value object together with the admin flag. The object is logged by
     * its toString, so a long description is cut to the 100-character line limit.
     */
    public boolean setUserVO(ExtendedUserVO vo, boolean isAdmin)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in setUserVO(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling setUserVO(" + vo + ", " + isAdmin + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.setUserVO(vo, isAdmin);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: setUserVO(" + vo + ", " + isAdmin + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: setUserVO(" + vo + ", " + isAdmin + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from setUserVO(" + vo + ", " + isAdmin + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Takes a boxed Long, so a null id is passed on to the server as it is. It returns the
     * extended value object, or null on a missing session or an exception.
     */
    public ExtendedUserVO getUserByIDExtended(Long ID)
    {
        ExtendedUserVO returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getUserByIDExtended(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getUserByIDExtended(" + ID + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getUserByIDExtended(ID);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getUserByIDExtended(" + ID + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getUserByIDExtended(" + ID + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getUserByIDExtended(" + ID + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Plain (non-extended) lookup by name; it returns null on a missing session or an exception.
     */
    public UserVO getUserVO(String name)
    {
        UserVO returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getUserVO(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getUserVO(" + name + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getUserVO(name);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getUserVO(" + name + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getUserVO(" + name + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getUserVO(" + name + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Plain lookup by boxed id; it returns null on a missing session or an exception.
     */
    public UserVO getUserByID(Long id)
    {
        UserVO returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getUserByID(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getUserByID(" + id + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getUserByID(id);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getUserByID(" + id + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getUserByID(" + id + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getUserByID(" + id + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Passes username, full name and e-mail to the server's existence check and returns its
     * MessageFromServer, or null on a missing session or an exception.
     */
    public MessageFromServer existsUser(String username, String fullname, String email)
    {
        MessageFromServer returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in existsUser(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling existsUser(" + username + ", " + fullname + ", " + email + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.existsUser(username, fullname, email);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: existsUser(" + username + ", " + fullname + ", " + email + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: existsUser(" + username + ", " + fullname + ", " + email + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from existsUser(" + username + ", " + fullname + ", " + email + "): " + returnValue
                    + ".");
        }
        return returnValue;
    }

    /**
     * Returns the boxed id from the server. A null result could be the server's answer, a missing
     * session or a failed call.
     */
    public Long getUserIDFromName(String name)
    {
        Long returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getUserIDFromName(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getUserIDFromName(" + name + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getUserIDFromName(name);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getUserIDFromName(" + name + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getUserIDFromName(" + name + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getUserIDFromName(" + name + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Returns the server's verdict for the username and password, with the password masked in
     * every log line. False also covers a missing session or an exception, so false here does not
     * prove the password wrong.
     */
    public boolean checkPassword(String username, String password)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in checkPassword(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling checkPassword(" + username + ", " + "****" + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.checkPassword(username, password);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: checkPassword(" + username + ", " + "****" + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: checkPassword(" + username + ", " + "****" + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from checkPassword(" + username + ", " + "****" + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Forwards only the username and returns the server's boolean, or false on a missing session
     * or an exception.
     */
    public boolean setUserChangePassword(String username)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in setUserChangePassword(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling setUserChangePassword(" + username + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.setUserChangePassword(username);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: setUserChangePassword(" + username + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: setUserChangePassword(" + username + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from setUserChangePassword(" + username + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Calls the remote method with a fixed true argument and returns its Vector, or null on a
     * missing session or an exception.
     */
    public Vector getAllUsersExtended()
    {
        Vector returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getAllUsersExtended(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getAllUsersExtended()");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getAllUsersExtended(true);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getAllUsersExtended()");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getAllUsersExtended()");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getAllUsersExtended(): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Passes the pattern and realm to the server without compiling or checking the pattern here,
     * so a malformed pattern fails only if the server rejects it. It returns null on a missing
     * session or an exception.
     */
    public Collection findUserVOByRegEx(String regex, String realm)
    {
        Collection returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in findUserVOByRegEx(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling findUserVOByRegEx(" + regex + ", " + realm + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.findUserVOByRegEx(regex, realm);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: findUserVOByRegEx(" + regex + ", " + realm + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: findUserVOByRegEx(" + regex + ", " + realm + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from findUserVOByRegEx(" + regex + ", " + realm + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Same contract as findUserVOByRegEx, except that the result holds extended value objects.
     */
    public Collection findUserVOExtendedByRegEx(String regex, String realm)
    {
        Collection returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in findUserVOExtendedByRegEx(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling findUserVOExtendedByRegEx(" + regex + ", " + realm + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.findUserVOExtendedByRegEx(regex, realm);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: findUserVOExtendedByRegEx(" + regex + ", " + realm + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: findUserVOExtendedByRegEx(" + regex + ", " + realm + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from findUserVOExtendedByRegEx(" + regex + ", " + realm + "): " + returnValue + ".");
        }
        return returnValue;
    }

    public boolean setLDAPdata(String username, String logindirectory, String loginShell, Long uid, String groupname)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in setLDAPdata(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {

            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + "): "+ returnValue + ".");
        }
        return returnValue;
    }

    public boolean setSambaData(String username, String domain, String logonScript, String profilePath, String winHomeDir, String sambaHomeDir, String dirDrive, String userSid)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in setSambaData(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid  + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {

            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid  + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid  + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid  + "): "+ returnValue + ".");
        }
        return returnValue;
    }

    /**
     * The parameter order here is username, key, type, while addPropertyToUser takes name, type,
     * key, value. This wrapper passes its arguments in the order it received them.
     */
    public boolean deleteProperty(String username, String propertyKey, int type)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in deleteProperty(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling deleteProperty(" + username + ", " + propertyKey + ", " + type  + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.deleteProperty(username, propertyKey, type);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: deleteProperty(" + username + ", " + propertyKey + ", " + type  + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: deleteProperty(" + username + ", " + propertyKey + ", " + type  + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from deleteProperty(" + username + ", " + propertyKey + ", " + type + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Sends the username and boolean status and returns the server's boolean, or false on a
     * missing session or an exception.
     */
    public boolean setStatusOfUserForApplicationLogin(String username, boolean status)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in setStatusOfUserForApplicationLogin(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling setStatusOfUserForApplicationLogin(" + username + ", " + status + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.setStatusOfUserForApplicationLogin(username, status);
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: setStatusOfUserForApplicationLogin(" + username + ", " + status + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: setStatusOfUserForApplicationLogin(" + username + ", " + status + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from setStatusOfUserForApplicationLogin(" + username + ", " + status + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * The remote call returns nothing, so unlike the other wrappers this one logs no return value;
     * a failure shows only as the printed stack trace.
     */
    public void buildCache()
    {
        if (this.userManagement == null)
        {
            System.out.println("Error in buildCache(): " + ERROR_NULL_REMOTE);
            return;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling buildCache()");
            startTime = System.currentTimeMillis();
        }

        try
        {
            this.userManagement.buildCache();
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: buildCache()");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: buildCache()");
            }
            e.printStackTrace();
        }

    }

    /**
     * Returns the server's Collection as received, or null on a missing session or an exception.
     */
    public Collection getSambaGroups()
    {
        Collection returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getSambaGroups(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getSambaGroups()");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getSambaGroups();
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getSambaGroups()");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getSambaGroups()");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getSambaGroups(): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Returns the SambaParameters object from the server, or null on a missing session or an
     * exception.
     */
    public SambaParameters getSambaInitialProperties()
    {
        SambaParameters returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getSambaInitialProperties(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getSambaInitialProperties()");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getSambaInitialProperties();
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getSambaInitialProperties()");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getSambaInitialProperties()");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getSambaInitialProperties(): " + returnValue + ".");
        }
        return returnValue;
    }

    public boolean addSambaProject(SambaProjectVO projectVO)
    {
        boolean returnValue = false;

        if (this.userManagement == null)
        {
            System.out.println("Error in addSambaProject(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling addSambaProject(" + projectVO + ")");
            startTime = System.currentTimeMillis();
        }

        try
        {
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: addSambaProject(" + projectVO + ")");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: addSambaProject(" + projectVO + ")");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from addSambaProject(" + projectVO + "): " + returnValue + ".");
        }
        return returnValue;
    }

    /**
     * Calls the remote getAllSambaProjects, while this wrapper and its log lines use the name
     * getSambaProjects, so the log does not show the remote method's name. It returns null on a
     * missing session or an exception, which main checks before iterating.
     */
    public Collection getSambaProjects()
    {
        Collection returnValue = null;

        if (this.userManagement == null)
        {
            System.out.println("Error in getSambaProjects(): " + ERROR_NULL_REMOTE);
            return returnValue;
        }

        long startTime = 0;

        if (this.logging)
        {
            log("Calling getSambaProjects()");
            startTime = System.currentTimeMillis();
        }

        try
        {
            returnValue = this.userManagement.getAllSambaProjects();
            if (this.logging)
            {
                long endTime = System.currentTimeMillis();
                log("Succeeded: getSambaProjects()");
                log("Execution time: " + (endTime - startTime) + " ms.");
            }
        }
        catch (Exception e)
        {
            if (this.logging)
            {
                log("Failed: getSambaProjects()");
            }
            e.printStackTrace();
        }

        if (this.logging)
        {
            log("Return value from getSambaProjects(): " + returnValue + ".");
        }
        return returnValue;
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Helper Methods ">
    private void log(String message)
    {
        // Prefixes every message with "-- " and cuts any message longer than
        // MAX_OUTPUT_LINE_LENGTH. This null check prevents a NullPointerException on length(); the
        // call sites here build their messages by concatenation, which never yields null.
        if(message == null)
        {
            System.out.println("-- null");
            return;
        }
        
        // The comparison is strict, so a message of exactly 100 characters prints whole. Example:
        // a 130-character message prints "-- ", its first 100 characters and " ...", 107
        // characters in all.
        if (message.length() > MAX_OUTPUT_LINE_LENGTH)
        {
            // substring(0, MAX_OUTPUT_LINE_LENGTH) keeps indexes 0 to 99.
            System.out.println("-- " + message.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
        } else
        {
            System.out.println("-- " + message);
        }
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc=" Main ">
    public static void main(String[] args)
    {
        // Constructing the client performs the home lookup. Failures in the lookup, in create()
        // and in the fetch below are only printed, so the null check on the collection is the one
        // place main stops.
        UserManagementTestClient1 client = new UserManagementTestClient1();
        // The returned session is not kept here; the client's field holds it for getSambaProjects.
        client.create();
        Collection coll = client.getSambaProjects();
        // the failure is printed above
        if (coll == null)
            return;
        Iterator it = coll.iterator();
        while ( it.hasNext() ) 
        {
            // Each element is cast to SambaProjectVO, and an element of another type throws a
            // ClassCastException that main does not catch.
            SambaProjectVO smbPRJ = (SambaProjectVO) it.next();
            // Prints the results of getUsersRead and getGroupsRead by string concatenation, so
            // their toString sets the format and a null prints as "null".
            System.out.println("Users:"+smbPRJ.getUsersRead());
            System.out.println("Groups:"+smbPRJ.getGroupsRead());
        }
    }

    // </editor-fold>
}// end of UserManagementTestClient1
