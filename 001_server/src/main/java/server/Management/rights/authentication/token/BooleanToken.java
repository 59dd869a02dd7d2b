/*
 * Checks a boolean property of a user against a rule read from XML. initalize loads the user from
 * the user manager and reads the single child element. The child's name chooses the comparison,
 * its result attribute gives the expected outcome, and its text gives the property key.
 * makeAuthentication then runs that comparison and passes only when the outcome matches the
 * expected result.
 */
package server.Management.rights.authentication.token;

import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import server.Management.Management;
import server.Management.rights.authentication.exception.TokenException;

/**
 * Compares a boolean property of the user, named by the element text, with true.
 */
public class BooleanToken extends Management implements AuthToken {
  private String errorMsg_;
  private String username_;
  private boolean value_;
  private String key_;
  private boolean result_;
  private String action_;
  private User user_;

  private final static Log logger_ = LogFactory.getLog(BooleanToken.class);

  public void initalize(Element node, Object username,Object result) throws
      TokenException {
       
    // the property is compared with true; the result attribute says whether it must be set
    this.value_ = true;
    this.username_ = (String) username;
    NodeList children = node.getChildNodes();
    userManager_ = getUserManager();
    try {
      // A missing user is logged and turned into a TokenException, so initalize either continues
      // with user_ set or throws.
      this.user_ = userManager_.getUser(username_);
    }
    catch (EntityNotFoundException ex) {
        logger_.error("user not found "+ex.toString());
        throw new TokenException("user not found: " + username_);
    }

    /*
     * only one allowed
     */
    if (children.getLength() == 1) {
      Node child = children.item(0);
      // Only a child that carries attributes is read; otherwise action_, result_ and key_ keep
      // their defaults.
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

  public boolean isGreater() throws TokenException {
    throw new TokenException("Not supported by this Token");
  }

  public boolean isLower() throws TokenException {
    throw new TokenException("Not supported by this Token");
  }

  public boolean isEqual() throws TokenException {
    // Reads the property named by key_ and compares it with value_, which initalize fixes at true.
    boolean back =user_.getPropertySet().getBoolean(this.key_);
    if (back == this.value_)
      return true;
    else
      return false;
  }

  public boolean contains() throws TokenException {
    // Holds unconditionally, so a contains action passes with result="true" and fails with
    // result="false".
    return true;
  }

 public String toString(){
    return "Action: "+this.action_+", Result must be: "+this.result_ +", with Key: "+this.key_;
  }

  public boolean makeAuthentication()
      throws TokenException {

    // !(a ^ b) is true when both sides agree: with result true the comparison must hold, with
    // result false it must fail. For example, property false and result false gives !(true ^
    // false) = false.
    if (this.action_.equals("isEqual"))
      return !(this.result_ ^ this.isEqual());
    else if (this.action_.equals("isLower"))
      return !(this.result_ ^ this.isLower());
    else if (this.action_.equals("isGreater"))
      return !(this.result_ ^ this.isGreater());
    else if (this.action_.equals("contains"))
      return !(this.result_ ^ this.contains());

    // An unknown action name fails without throwing and without setting errorMsg_.
    return false;
  }
  
  public String getErrorMessage(){
   return this.errorMsg_; 
  }
}
