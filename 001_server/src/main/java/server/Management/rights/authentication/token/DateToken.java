/*
 * Checks a date property of a user against the moment the token was configured. initalize records
 * the current time, loads the user and reads the single action element: the comparison name, the
 * expected result attribute and the property key from its text. makeAuthentication runs the named
 * comparison and matches it against the expected result. On a mismatch it stores a message that
 * getErrorMessage returns.
 */
package server.Management.rights.authentication.token;

import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;

import java.sql.Timestamp;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import server.Management.Management;
import server.Management.rights.authentication.exception.TokenException;

/**
 * compares the user's date property named in the xml config
 * with the current time
 */
public class DateToken
    extends Management
    implements AuthToken {

private String errorMsg_;
  private String username_;
  private Timestamp stamp_;
  private String key_;
  private boolean result_;
  private String action_;
  private User user_;

  private final static Log logger_ = LogFactory.getLog(DateToken.class);

  public void initalize(Element node, Object username,Object result) throws
      TokenException {
    // The reference time is captured once here, so every comparison uses the initalize moment
    // rather than the moment makeAuthentication runs.
    this.stamp_ = new Timestamp(System.currentTimeMillis());
    this.username_ = (String) username;
    NodeList children = node.getChildNodes();
    userManager_ = getUserManager();
    try {
      this.user_ = userManager_.getUser(username_);
    }
    catch (EntityNotFoundException ex1) {
     logger_.error(ex1);
     // The logged cause is replaced by a TokenException naming the user, so callers see only the
     // token error.
     throw new TokenException("user not found: " + username_);
    }

    /*
     * only one allowed
     */
    if (children.getLength() == 1) {
      Node child = children.item(0);
      if (child.hasAttributes()) {
        this.action_ = child.getNodeName();
        if ( ( (Element) child).getAttribute("result").equals("true")) {
          result_ = true;
        } else if ( ( (Element) child).getAttribute("result").equals("false")) {
          result_ = false;
        } else {
          throw new TokenException("Invalid Result of this Token");
        }

        key_ = ( (CharacterData) child.getFirstChild()).getData();
      }
    }
    else {
      throw new TokenException("Action:: exactly one action allowed");
    }

  }

  /**
   * True when the stored date lies after the reference time, that is, still in the future; an
   * absent property throws instead of returning false.
   */
  public boolean isGreater() throws TokenException {
    java.util.Date date = user_.getPropertySet().getDate(this.key_);
    if(date==null)
        throw new TokenException("no date for user available");
    Timestamp actualStamp = new Timestamp(  date.getTime());
    return actualStamp.after(this.stamp_);
  }

  /**
   * True when the stored date lies before the reference time, i.e. already reached.
   */
  public boolean isLower() throws TokenException {

    java.util.Date date = user_.getPropertySet().getDate(this.key_);
    if(date==null)
        throw new TokenException("no date for user available");
    Timestamp actualStamp = new Timestamp( date.getTime());
    return actualStamp.before(this.stamp_);
  }

  /**
   * Timestamp equality is exact to the millisecond, so this holds only if the stored date is the
   * very instant captured in initalize.
   */
  public boolean isEqual() throws TokenException {
    java.util.Date date = user_.getPropertySet().getDate(this.key_);
    if(date==null)
        throw new TokenException("no date for user available");
    Timestamp actualStamp = new Timestamp( date.getTime());
    return actualStamp.equals(this.stamp_);
  }

  public boolean contains() throws TokenException {
    throw new TokenException("Not supported by this Token");
  }

 public String toString(){
    return "Date Action: "+this.action_+", Result must be: "+this.result_ +", with Key: "+this.key_;
  }

  public boolean makeAuthentication()
      throws TokenException {

    boolean res=false;
    if (this.action_.equals("isEqual")){

      res=!(this.result_ ^ this.isEqual());
      if(!res)errorMsg_="account don't match with date";
      return res;
    }
    else if (this.action_.equals("isLower")){

      res= !(this.result_ ^ this.isLower());
      if(!res)errorMsg_="account will start in future";
      return res;
  }
    else if (this.action_.trim().equals("isGreater")){
      // Expiry example: isGreater with result true and a stored date in the future gives !(true ^
      // true) = true and passes; a past date gives false and records "account expired".
      res= !(this.result_ ^ this.isGreater());
      if(!res)errorMsg_="account expired";
        return res;
    }
    else if (this.action_.equals("contains")){
      // contains throws, so this branch never reaches the message assignment and the exception
      // reaches the caller.
      res= !(this.result_ ^ this.contains());
      if(!res)errorMsg_="account contains wrong date";
        return res;
      }
    // An action name matching none of the four comparisons fails with a generic message.
    errorMsg_="date token wrong";
    
    return false;
  }
  
  public String getErrorMessage(){
   return this.errorMsg_; 
  }
}
