/*
 * Holds one login record as a serializable value object: user, realm, login time, an outcome code,
 * a message, and an optional logout time and realm. Times are stored as epoch milliseconds and the
 * outcome as a number. The setters take these raw values, but the date and outcome getters return
 * display text, and equals and hashCode are built on that text.
 */
package at.ixdavan.genome.usermanagement.server.logging.VO;

import java.io.Serializable;
import java.util.Date;

public class LoggingVO implements Serializable
{

   private Long id;
   private String username;
   private String realm;
   /**
    * Epoch milliseconds. getLogindate unboxes it, and equals and hashCode call getLogindate, so it
    * must be set before any of them runs; the same holds for success and getSuccess.
    */
   private Long logindate;
   private Long success;
   private String message;

   /**
    * Optional epoch milliseconds; null is allowed and shows as an empty string.
    */
   private Long logoutdate;
   private String logoutrealm;


   public LoggingVO()
   {

   }

   public LoggingVO(Long id, String username, String realm, Long date, Long success, String message, Long logoutDate, String logoutRealm)
   {
      this.id = id;
      this.username = username;
      this.realm = realm;
      this.logindate = date;
      this.success = success;
      this.message = message;
      this.logoutdate = logoutDate;
      this.logoutrealm = logoutRealm;
   }


   public Long getId()
   {
      return id;
   }

   public void setId(Long id)
   {
      this.id = id;
   }


   public String getUsername()
   {
      return username;
   }

   public void setUsername(String username)
   {
      this.username = username;
   }

   public String getRealm()
   {
      return realm;
   }

   public void setRealm(String realm)
   {
      this.realm = realm;
   }

   /**
    * Formats with Date.toString, so the text uses the JVM default time zone and drops
    * milliseconds. Two login times within the same second therefore give the same string and
    * compare equal.
    */
   public String getLogindate()
   {
      return new Date(logindate.longValue()).toString();
   }

   public void setLogindate(Long logindate)
   {
      this.logindate = logindate;
   }

   /**
    * Maps the code to a label: 1 gives loggedIn, anything above 1 (for example 3) gives
    * successfully, and 0 or a negative code gives failure.
    */
   public String getSuccess()
   {
      if (success.longValue() == 1L)
         return "loggedIn";
      if (success.longValue() > 1L)
         return "successfully";
      return "failure";
   }

   public void setSuccess(Long success)
   {
      this.success = success;
   }

   public String getMessage()
   {
      return message;
   }

   public void setMessage(String message)
   {
      this.message = message;
   }


   /**
    * Compares the formatted date and the success label, so success codes 2 and 5 count as equal
    * here, and hashCode is built from the same values. The logout date and logout realm take no
    * part in equality.
    */
   public boolean equals(Object obj)
   {
      if ((obj != null) && (this.getClass().equals(obj.getClass())))
      {
         LoggingVO that = (LoggingVO) obj;
         return ((this.getId() == null && that.getId() == null) || (this.getId() != null && this.getId().equals(that.getId())))
               && ((this.getUsername() == null && that.getUsername() == null) || (this.getUsername() != null && this.getUsername().equals(that.getUsername())))
               && ((this.getRealm() == null && that.getRealm() == null) || (this.getRealm() != null && this.getRealm().equals(that.getRealm())))
               && ((this.getLogindate() == null && that.getLogindate() == null) || (this.getLogindate() != null && this.getLogindate().equals(that.getLogindate())))
               && ((this.getSuccess() == null && that.getSuccess() == null) || (this.getSuccess() != null && this.getSuccess().equals(that.getSuccess())))
               && ((this.getMessage() == null && that.getMessage() == null) || (this.getMessage() != null && this.getMessage().equals(that.getMessage())));
      }
      return false;
   }

   /**
    * Hashes the concatenation of the six values equals compares, using the formatted date and the
    * label, so equal objects hash alike; null fields append as the text null and the empty appends
    * add nothing.
    */
   public int hashCode()
   {
      return new StringBuffer().append(id).append("").append(username).append(realm).append(getLogindate()).append("").append(getSuccess()).append(message).toString().hashCode();
   }

   /**
    * Unlike the getters, shows the raw epoch milliseconds and outcome code, and leaves out both
    * logout fields.
    */
   public String toString()
   {
      return new StringBuffer().append(id).append(", ")
            .append(username).append(", ")
            .append(realm).append(", ")
            .append(logindate).append(", ")
            .append(success).append(", ")
            .append(message).toString();
   }

   public String getLogoutdate()
   {
      // No logout recorded yields an empty string rather than null.
      if (logoutdate == null)
         return "";
      return new Date(logoutdate.longValue()).toString();
   }

   public void setLogoutdate(Long logoutdate)
   {
      this.logoutdate = logoutdate;
   }

   public String getLogoutrealm()
   {
      if (logoutrealm == null)
         return "";
      return logoutrealm;
   }

   public void setLogoutrealm(String logoutrealm)
   {
      this.logoutrealm = logoutrealm;
   }

}
