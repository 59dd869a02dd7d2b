/*
 * Provides a console test client that connects to a remote user-management service and calls its
 * operations one at a time, printing a trace of each call. The constructor runs initialize(),
 * which looks up and narrows the home interface via JNDI; create() must then be called to obtain
 * the remote reference that every wrapper method reads from the shared userManagement field.
 * Wrappers share one pattern: reject the call when the remote is null, log the call, time and
 * invoke it, catch any exception, log the outcome and return the result. Results fall back to null
 * or false on any failure, and main() runs a short sequence against the Samba project operations.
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
 * Holds one home reference and one remote reference per instance, set in that order by
 * initialize() and create(); the fields are plain and unsynchronized, so one instance is meant to
 * be driven from a single thread.
 */
public class UserManagementTestClient2 {
  // --- CONSTANTS  ---
  private final static String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one" +
                                                  " of the Home interface methods first.";
  /**
   * Caps each traced line: log() keeps at most this many characters of a message and appends "
   * ..." when it cuts, so long return values such as whole user lists are shown only in part.
   */
  private final static int MAX_OUTPUT_LINE_LENGTH = 100;

  // --- MEMBER VARIABLES ---
  private boolean logging = true;

  /**
   * Set by initialize(); stays null if the naming lookup or narrowing fails, which later makes
   * create() fail too.
   */
  private UserManagementHome userManagementHome = null;
  /**
   * Set only by create(); each wrapper checks it before calling out, so until create() succeeds
   * every wrapper returns null or false without contacting the server.
   */
  private UserManagement userManagement = null;

  // --- CONSTRUCTORS ---
  public UserManagementTestClient2() {
    // Runs the lookup at construction time, so building a client needs the naming server to be
    // reachable; on failure the object is still built, only with a null home and a printed stack
    // trace.
    initialize();
  }

  /**
   * Builds a JNDI context from an explicit environment table instead of a jndi.properties file, so
   * the target host and port are fixed in the code.
   */
  private Context getJBossInitialContext() throws NamingException {
    Hashtable JNDIParm = new Hashtable();
    // The provider URL names the naming server the context talks to; every lookup in this class
    // goes through it.
    JNDIParm.put(Context.PROVIDER_URL, "localhost:15099");
    // Selects the JNP naming context factory used by JBoss; the factory class must be on the
    // client's classpath or the InitialContext constructor throws NamingException.
    JNDIParm.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
    return new InitialContext(JNDIParm);
  }

  /**
   * Looks up the name "UserManagement" and narrows the result to UserManagementHome; any
   * exception, including a NamingException or a failed narrow, is caught and printed so
   * construction does not abort.
   */
  public void initialize() {
    long startTime = 0L;
    
    if(logging) {
      log("Initializing bean access.");
      // The start time is only taken when logging is on, because it is used solely to compute the
      // printed execution time.
      startTime = System.currentTimeMillis();
    }
    try {
      Context context =getJBossInitialContext();

      // The lookup returns an untyped stub; the JNDI name must match the binding the server uses
      // or a NamingException is thrown and caught below.
      Object ref = context.lookup("UserManagement");

      // PortableRemoteObject.narrow is needed instead of a plain cast because a stub obtained over
      // RMI-IIOP may not directly implement the interface; an incompatible object raises
      // ClassCastException, handled by the catch.
      userManagementHome = (UserManagementHome)
          PortableRemoteObject.narrow(ref, UserManagementHome.class);

      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded initializing bean access through Home interface.");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed initializing bean access.");
      }
      e.printStackTrace();
    }
  }

  // Obtains the remote interface by calling <code>create</code> on the <code>UserManagementHome</code> interface.
  public UserManagement create() {
    long startTime = 0L;

    if(logging) {
      log("Calling create()");
      startTime = System.currentTimeMillis();
    }
    try {
      // If initialize() failed, userManagementHome is null and this line throws
      // NullPointerException, which the catch below swallows, leaving userManagement null.
      userManagement = userManagementHome.create();
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: create()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: create()");
      }
      e.printStackTrace();
    }

    // The return value is logged even after a failure, so a failed create() prints "Return value
    // from create(): null."
    if (logging) {
      log("Return value from create(): " + userManagement + ".");
    }

    return(userManagement);
  }

  /**
   * Wraps the remote createUser call; returns null both when no remote exists and when the call
   * throws, so null alone does not tell the two apart.
   */
  public MessageBean createUser(String username, String fullname, String password, String periode) {
    MessageBean returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in createUser(): " + ERROR_NULL_REMOTE);
      // Returning before the timing and logging block means a missing remote prints only the
      // ERROR_NULL_REMOTE line, not the usual Calling/Failed trace.
      return(returnValue);
    }

    long startTime = 0L;

    if(logging) {
      // The password is replaced with "****" in every trace line of this method, so it never
      // reaches standard output even though the other arguments do.
      log("Calling createUser(" + username + ", " + fullname + ", ****, " + periode + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      // The fourth argument is fixed to true here, so callers of this wrapper cannot pass a
      // different value for it.
      returnValue = userManagement.createUser(username, fullname, password, true, periode);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: createUser(" + username + ", " + fullname + ", ****, " + periode + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: createUser(" + username + ", " + fullname + ", ****, " + periode + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from createUser(" + username + ", " + fullname + ", ****, " + periode + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the Vector from the remote getAllUsers call, or null when the remote is missing or the
   * call throws.
   */
  public Vector getAllUsers() {
    Vector returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getAllUsers(): " + ERROR_NULL_REMOTE);
      return(returnValue);
    }

    long startTime = 0L;

    if(logging) {
      log("Calling getAllUsers()");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getAllUsers();
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getAllUsers()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getAllUsers()");
      }
      e.printStackTrace();
    }

    if (logging) {
      // Vector.toString lists every element, and log() truncates the line; for example a
      // 250-character listing prints its first 100 characters followed by " ...".
      log("Return value from getAllUsers(): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Forwards the name and a fixed true second argument to getUserVOExtended; null is returned on
   * any failure.
   */
  public ExtendedUserVO getUserVOExtended(String name) {
    ExtendedUserVO returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getUserVOExtended(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getUserVOExtended(" + name + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getUserVOExtended(name, true);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getUserVOExtended(" + name + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getUserVOExtended(" + name + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getUserVOExtended(" + name + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the collection from getKeysOfUser for the given name, or null when there is no remote
   * or the call fails.
   */
  public Collection getKeysOfUser(String name) {
    Collection returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getKeysOfUser(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getKeysOfUser(" + name + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getKeysOfUser(name);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getKeysOfUser(" + name + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getKeysOfUser(" + name + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getKeysOfUser(" + name + "): " + returnValue + ".");
    }

    return returnValue;
  }

  public Collection getGroupsOfUser(String username) {
    Collection returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getGroupsOfUser(): " + ERROR_NULL_REMOTE);
      return(returnValue);
    }
    long startTime = 0L;

    if(logging) {
      log("Calling getGroupsOfUser(" + username + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getGroupsOfUser(" + username + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getGroupsOfUser(" + username + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getGroupsOfUser(" + username + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Forwards all four arguments unchanged; value is traced through its toString(), so a null value
   * shows as "null" in the log. Returns false on any failure.
   */
  public boolean addPropertyToUser(String name, int type, String key, Object value) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in addPropertyToUser(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.addPropertyToUser(name, type, key, value);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from addPropertyToUser(" + name + ", " + type + ", " + key + ", " + value + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Only the password is masked in the trace; periode, strong and sendMail are printed as given.
   * Null is returned when the remote is missing or the call throws.
   */
  public MessageBean setPassword(String name, String password, String periode, boolean strong, boolean sendMail) {
    MessageBean returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in setPassword(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling setPassword(" + name + ", ****, " + periode + ", " + strong + ", " + sendMail + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.setPassword(name, password, periode, strong, sendMail);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: setPassword(" + name + ", ****, " + periode + ", " + strong + ", " + sendMail + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: setPassword(" + name + ", ****, " + periode + ", " + strong + ", " + sendMail + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from setPassword(" + name + ", ****, " + periode + ", " + strong + ", " + sendMail + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the Vector from getApplicationsForUser, or null on a missing remote or an exception.
   */
  public Vector getApplicationsForUser(String username) {
    Vector returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getApplicationsForUser(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getApplicationsForUser(" + username + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getApplicationsForUser(username);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getApplicationsForUser(" + username + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getApplicationsForUser(" + username + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getApplicationsForUser(" + username + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns false both when the server answers false and when the call fails, so a false result
   * does not by itself mean the user was kept.
   */
  public boolean deleteUser(String username) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in deleteUser(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling deleteUser(" + username + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.deleteUser(username);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: deleteUser(" + username + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: deleteUser(" + username + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from deleteUser(" + username + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * The value object is traced through its toString(), so what appears in the log depends on
   * ExtendedUserVO and is cut at 100 characters by log().
   */
  public boolean setUserVO(ExtendedUserVO vo, boolean isAdmin) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in setUserVO(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling setUserVO(" + vo + ", " + isAdmin + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.setUserVO(vo, isAdmin);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: setUserVO(" + vo + ", " + isAdmin + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: setUserVO(" + vo + ", " + isAdmin + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from setUserVO(" + vo + ", " + isAdmin + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * The Long ID is passed through as given, including null; string concatenation prints a null ID
   * as "null" without throwing.
   */
  public ExtendedUserVO getUserByIDExtended(Long ID) {
    ExtendedUserVO returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getUserByIDExtended(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getUserByIDExtended(" + ID + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getUserByIDExtended(ID);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getUserByIDExtended(" + ID + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getUserByIDExtended(" + ID + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getUserByIDExtended(" + ID + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the UserVO for the name, or null if no remote exists, the call throws, or the server
   * itself returns null.
   */
  public UserVO getUserVO(String name) {
    UserVO returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getUserVO(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getUserVO(" + name + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getUserVO(name);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getUserVO(" + name + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getUserVO(" + name + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getUserVO(" + name + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Same pattern as getUserVO but keyed by a Long id.
   */
  public UserVO getUserByID(Long id) {
    UserVO returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getUserByID(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getUserByID(" + id + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getUserByID(id);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getUserByID(" + id + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getUserByID(" + id + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getUserByID(" + id + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Forwards username, full name and e-mail to existsUser and returns its MessageFromServer
   * result, or null on failure.
   */
  public MessageFromServer existsUser(String username, String fullname, String email) {
    MessageFromServer returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in existsUser(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling existsUser(" + username + ", " + fullname + ", " + email + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.existsUser(username, fullname, email);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: existsUser(" + username + ", " + fullname + ", " + email + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: existsUser(" + username + ", " + fullname + ", " + email + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from existsUser(" + username + ", " + fullname + ", " + email + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the Long ID for a user name, or null when the remote is missing or the call throws.
   */
  public Long getUserIDFromName(String name) {
    Long returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getUserIDFromName(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getUserIDFromName(" + name + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getUserIDFromName(name);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getUserIDFromName(" + name + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getUserIDFromName(" + name + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getUserIDFromName(" + name + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * The password is masked in every trace line; because an exception also yields false, a false
   * result may mean either rejection or a failed call.
   */
  public boolean checkPassword(String username, String password) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in checkPassword(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling checkPassword(" + username + ", ****)");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.checkPassword(username, password);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: checkPassword(" + username + ", ****)");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: checkPassword(" + username + ", ****)");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from checkPassword(" + username + ", ****): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the boolean from setUserChangePassword for the given user, or false on any failure.
   */
  public boolean setUserChangePassword(String username) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in setUserChangePassword(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling setUserChangePassword(" + username + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.setUserChangePassword(username);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: setUserChangePassword(" + username + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: setUserChangePassword(" + username + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from setUserChangePassword(" + username + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Calls getAllUsersExtended with a fixed true argument; the whole Vector is traced through
   * toString() and truncated by log().
   */
  public Vector getAllUsersExtended() {
    Vector returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getAllUsersExtended(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getAllUsersExtended()");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getAllUsersExtended(true);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getAllUsersExtended()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getAllUsersExtended()");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getAllUsersExtended(): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * The regex and realm strings are passed unchanged; this client does not compile or check the
   * pattern, so any syntax problem surfaces only as a remote exception caught below.
   */
  public Collection findUserVOByRegEx(String regex, String realm) {
    Collection returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in findUserVOByRegEx(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling findUserVOByRegEx(" + regex + ", " + realm + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.findUserVOByRegEx(regex, realm);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: findUserVOByRegEx(" + regex + ", " + realm + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: findUserVOByRegEx(" + regex + ", " + realm + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from findUserVOByRegEx(" + regex + ", " + realm + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Same as findUserVOByRegEx but calls findUserVOExtendedByRegEx, returning null on any failure.
   */
  public Collection findUserVOExtendedByRegEx(String regex, String realm) {
    Collection returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in findUserVOExtendedByRegEx(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling findUserVOExtendedByRegEx(" + regex + ", " + realm + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.findUserVOExtendedByRegEx(regex, realm);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: findUserVOExtendedByRegEx(" + regex + ", " + realm + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: findUserVOExtendedByRegEx(" + regex + ", " + realm + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from findUserVOExtendedByRegEx(" + regex + ", " + realm + "): " + returnValue + ".");
    }

    return returnValue;
  }

  public boolean setLDAPdata(String username, String logindirectory, String loginShell, Long uid, String groupname) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in setLDAPdata(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from setLDAPdata(" + username + ", " + logindirectory + ", " + loginShell + ", " + uid + ", " + groupname + "): " + returnValue + ".");
    }

    return returnValue;
  }

  public boolean setSambaData(String username, String domain, String logonScript, String profilePath, String winHomeDir, String sambaHomeDir, String dirDrive, String userSid) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in setSambaData(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from setSambaData(" + username + ", " + domain + ", " + logonScript + ", " + profilePath + ", " + winHomeDir + ", " + sambaHomeDir + ", " + dirDrive + ", " + userSid + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * The argument order here is (username, propertyKey, type), unlike addPropertyToUser which takes
   * (name, type, key, value); swapping them at a call site would still compile only if the types
   * matched, so keep the order in mind when editing.
   */
  public boolean deleteProperty(String username, String propertyKey, int type) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in deleteProperty(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling deleteProperty(" + username + ", " + propertyKey + ", " + type + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.deleteProperty(username, propertyKey, type);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: deleteProperty(" + username + ", " + propertyKey + ", " + type + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: deleteProperty(" + username + ", " + propertyKey + ", " + type + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from deleteProperty(" + username + ", " + propertyKey + ", " + type + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Forwards the user name and status flag; returns false when the remote is missing or the call
   * throws.
   */
  public boolean setStatusOfUserForApplicationLogin(String username, boolean status) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in setStatusOfUserForApplicationLogin(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling setStatusOfUserForApplicationLogin(" + username + ", " + status + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.setStatusOfUserForApplicationLogin(username, status);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: setStatusOfUserForApplicationLogin(" + username + ", " + status + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: setStatusOfUserForApplicationLogin(" + username + ", " + status + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from setStatusOfUserForApplicationLogin(" + username + ", " + status + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Has no return value, so unlike the other wrappers it logs no "Return value" line; a failure is
   * visible only through the Failed line and the stack trace.
   */
  public void buildCache() {
    if(userManagement == null) {
      System.out.println("Error in buildCache(): " + ERROR_NULL_REMOTE);
      return;
    }
    long startTime = 0L;

    if(logging) {
      log("Calling buildCache()");
      startTime = System.currentTimeMillis();
    }
    try {
      userManagement.buildCache();
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: buildCache()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: buildCache()");
      }
      e.printStackTrace();
    }
  }

  /**
   * Returns the collection from getSambaGroups, or null on a missing remote or an exception.
   */
  public Collection getSambaGroups() {
    Collection returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getSambaGroups(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getSambaGroups()");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getSambaGroups();
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getSambaGroups()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getSambaGroups()");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getSambaGroups(): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the SambaParameters from getSambaInitialProperties, or null when the call cannot be
   * made or fails.
   */
  public SambaParameters getSambaInitialProperties() {
    SambaParameters returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getSambaInitialProperties(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getSambaInitialProperties()");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getSambaInitialProperties();
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getSambaInitialProperties()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getSambaInitialProperties()");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getSambaInitialProperties(): " + returnValue + ".");
    }

    return returnValue;
  }

  public boolean addSambaProject(SambaProjectVO projectVO) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in addSambaProject(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling addSambaProject(" + projectVO + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: addSambaProject(" + projectVO + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: addSambaProject(" + projectVO + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from addSambaProject(" + projectVO + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Forwards the project value object to editSambaProject and returns its boolean, or false on any
   * failure.
   */
  public boolean editSambaProject(SambaProjectVO projectVO) {
    boolean returnValue = false;

    if(userManagement == null) {
      System.out.println("Error in editSambaProject(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling editSambaProject(" + projectVO + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.editSambaProject(projectVO);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: editSambaProject(" + projectVO + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: editSambaProject(" + projectVO + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from editSambaProject(" + projectVO + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Returns the SambaProjectVO for the given id, or null if there is no remote, the call throws,
   * or nothing is returned for the id.
   */
  public SambaProjectVO getSambaProject(Long id) {
    SambaProjectVO returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getSambaProject(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getSambaProject(" + id + ")");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getSambaProject(id);
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getSambaProject(" + id + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getSambaProject(" + id + ")");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getSambaProject(" + id + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * The remote operation called here is getAllSambaProjects, while the trace lines use the
   * wrapper's own name getSambaProjects.
   */
  public Collection getSambaProjects() {
    Collection returnValue = null;

    if(userManagement == null) {
      System.out.println("Error in getSambaProjects(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }
    long startTime = 0L;
    if(logging) {
      log("Calling getSambaProjects()");
      startTime = System.currentTimeMillis();
    }
    try {
      returnValue = userManagement.getAllSambaProjects();
      if(logging) {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getSambaProjects()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    } catch (Exception e) {
      if(logging) {
        log("Failed: getSambaProjects()");
      }
      e.printStackTrace();
    }

    if (logging) {
      log("Return value from getSambaProjects(): " + returnValue + ".");
    }

    return returnValue;
  }


  // --- METHODS (PRIVATE) ---
  private void log(String message) {
    // A null message prints "-- null" instead of throwing on length(); every message passed by
    // this class is built by concatenation and so is never null.
    if(message == null) {
      System.out.println("-- null");
      return;
    }
    // Messages longer than the cap are cut, for example a 130-character message prints "-- " plus
    // its first 100 characters plus " ...", while a 100-character message prints in full.
    if(message.length() > MAX_OUTPUT_LINE_LENGTH) {
      System.out.println("-- " + message.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
    } else {
      System.out.println("-- " + message);
    }
  }

  // --- MAIN ---
  public static void main(String[] args) {
    UserManagementTestClient2 client = new UserManagementTestClient2();
    // The returned remote is not checked here; if create() failed, the following wrappers each
    // print ERROR_NULL_REMOTE and return null.
    client.create();

      // A null result covers both a missing remote and a failed call, and either way the wrapper
      // has already printed why.
      Collection coll=client.getSambaProjects();
      // the failure is printed above
      if (coll == null)
        return;

      Iterator it=coll.iterator();
       SambaProjectVO smbPRJ;
      while(it.hasNext()){
          // The cast assumes every element is a SambaProjectVO; any other element type throws
          // ClassCastException and ends main.
          smbPRJ=(SambaProjectVO)it.next();
          System.out.println("Users:"+smbPRJ.getUsersRead());
          System.out.println("Groups:"+smbPRJ.getGroupsRead());

      }

       // Fetches the project with id 1002 whether or not the loop above printed anything.
       smbPRJ=client.getSambaProject(new Long(1002));

        // String concatenation tolerates a null result, so a failed lookup prints "smbPRJnull"
        // rather than throwing.
        System.out.println("smbPRJ"+smbPRJ);

  }

}
