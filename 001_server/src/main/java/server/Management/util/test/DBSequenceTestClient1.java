package server.Management.util.test;

import java.util.Hashtable;

import javax.naming.Context;
import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.rmi.PortableRemoteObject;

import server.Management.util.DBSequence;
import server.Management.util.DBSequenceHome;

public class DBSequenceTestClient1
{

  private static final String ERROR_NULL_REMOTE = "Remote interface reference is null.  It must be created by calling one of the Home interface methods first.";

  /**
   * The maximum number of characters of a message printed
   * to the console.
   */
  private static final int MAX_OUTPUT_LINE_LENGTH = 100;

  /**
   * If set to true there will log messages to console.
   */
  private boolean logging = true;

  private DBSequenceHome dBSequenceHome = null;
  private DBSequence dBSequence = null;


  public DBSequenceTestClient1()
  {
    initialize();
  }


  /**
   * Get a InitialContext for jboss.
   * @return a jboss <code>InitialContext</code>.
   * @throws javax.naming.NamingException if it is impossible to get an InitialContext.
   */
  private Context getJBossInitialContext() throws NamingException
  {
    Hashtable JNDIParm = new Hashtable();
    JNDIParm.put(Context.PROVIDER_URL, "localhost:15099");
    JNDIParm.put(Context.INITIAL_CONTEXT_FACTORY, "org.jnp.interfaces.NamingContextFactory");
    return new InitialContext(JNDIParm);
  }

  public void initialize()
  {
    long startTime = 0;

    if (logging)
    {
      log ("Initializing bean access.");
      startTime = System.currentTimeMillis();
    }

    try
    {
      Context context = this.getJBossInitialContext();
      Object ref = context.lookup("DBSequence");
      dBSequenceHome = (DBSequenceHome) PortableRemoteObject.narrow(ref, DBSequenceHome.class);

      if (logging)
      {
        long endTime = System.currentTimeMillis();
        log("Succeeded initializing bean access through Home interface.");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    }
    catch (Exception e)
    {
      if (logging)
      {
        log("Failed initializing bean access.");
      }
      e.printStackTrace();
    }
  }
  /**
   * Creates the remote interface reference through the Home interface
   * and keeps it in a field.
   */
  public DBSequence create()
  {
    long startTime = 0;

    if (logging)
    {
      log("Calling create()");
      startTime = System.currentTimeMillis();
    }

    try
    {
      dBSequence = dBSequenceHome.create();
      if (logging)
      {
        long endTime = System.currentTimeMillis();
        log("Succeeded: create()");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    }
    catch (Exception e)
    {
      if (logging)
      {
        log("Failed: create()");
      }
      e.printStackTrace();
    }
    if (logging)
    {
      log("Return value from create(): " + dBSequence + ".");
    }
    return dBSequence;
  }

  public java.lang.Long getSequence(String name)
  {
    // If there is no remote reference return without doing anything.
    java.lang.Long returnValue = null;
    if (dBSequence == null)
    {
      System.out.println("Error in getSequence(): " + ERROR_NULL_REMOTE);
      return returnValue;
    }

    long startTime = 0;

    if (logging)
    {
      log("Calling getSequence(" + name + ")");
      startTime = System.currentTimeMillis();
    }

    try
    {
      returnValue = dBSequence.getSequence(name);
      if (logging)
      {
        long endTime = System.currentTimeMillis();
        log("Succeeded: getSequence(" + name + ")");
        log("Execution time: " + (endTime - startTime) + " ms.");
      }
    }
    catch (Exception e)
    {
      if (logging)
      {
        log("Failed: getSequence(" + name + ")");
      }
      e.printStackTrace();
    }
    if (logging)
    {
      log("Return value from getSequence(" + name + "): " + returnValue + ".");
    }

    return returnValue;
  }

  /**
   * Log the message to system out.  If the message is null, writes
   * the string "-- null".  If the string is longer then
   * MAX_OUTPUT_LINE_LENGTH, outputs only the first
   * MAX_OUTPUT_LINE_LENGTH characters, followed by "...".
   * @param message   Message to log.
   */
  private void log(String message)
  {
    if (message == null)
    {
      System.out.println("-- null");
    }
    else
    {
      if (message.length() > MAX_OUTPUT_LINE_LENGTH)
      {
        System.out.println("-- " + message.substring(0, MAX_OUTPUT_LINE_LENGTH) + " ...");
      }
      else
      {
        System.out.println("-- " + message);
      }
    }
  }


  public static void main(String[] args)
  {
    DBSequenceTestClient1 client = new DBSequenceTestClient1();

 client.create();
 System.out.println("ID " + client.getSequence("tets"));

  }
}
