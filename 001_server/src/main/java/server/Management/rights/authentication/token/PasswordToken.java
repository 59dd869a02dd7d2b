/*
 * Checks a user's password through the user manager. initalize keeps the username and the password
 * supplied by the caller and reads the single action element; unlike the other tokens, it does not
 * load the user there. makeAuthentication supports only isEqual, which asks the user object to
 * authenticate the password; the other comparisons throw.
 */
package server.Management.rights.authentication.token;

import com.opensymphony.module.user.EntityNotFoundException;
import com.opensymphony.module.user.User;

import org.w3c.dom.CharacterData;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import server.Management.Management;
import server.Management.rights.authentication.exception.TokenException;

/**
 * PasswordToken is configured like:
 * <Password>
 *  <isEqual result="true" >
 * 	 xworker
 *	</isEqual>
 *</Password>
 */
public class PasswordToken extends Management implements AuthToken {

  private String errorMsg_;
  private String username_;
  private String passwordFromUser_;
  private String key_;
  private boolean result_;
  private String action_;
  private User user_;
  private final static String ERROR_MESSAGE ="username or password wrong";

  public void initalize(Element node, Object username,
                        Object password) throws
      TokenException {
    // Here the third argument is the password to verify, not an expected value.
    passwordFromUser_ = (String) password;
    username_ = (String) username;
    NodeList children = node.getChildNodes();
    userManager_ = getUserManager();

    /*
     * only one allowed
     */
    if (children.getLength() == 1) {
      Node child = children.item(0);
      if (child.hasAttributes()) {
        this.action_ = child.getNodeName();
        if ( ( (Element) child).getAttribute("result").equals("true")) {
          result_ = true;
        }
        else if ( ( (Element) child).getAttribute("result").equals("false")) {
          result_ = false;
        }
        else {
          throw new TokenException("Invalid Result of this Token");
        }
        key_ = ( (CharacterData) child.getFirstChild()).getData();
      }
    }else {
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
    // An empty username throws rather than returning false, so the caller gets an error instead of
    // a failed check.
    if(username_.length()==0)throw new TokenException("no user given");
    try {
      // The user is looked up on every call; an unknown user returns false, so a wrong name and a
      // wrong password both end in the same message.
      return userManager_.getUser(username_).authenticate(passwordFromUser_);
    }
    catch (EntityNotFoundException ex) {
     return false;
    }
  }

  public boolean contains() throws TokenException {
    throw new TokenException("Not supported by this Token");
  }

 public String toString(){
    return "Action: "+this.action_+", Result must be: "+this.result_ +", with Key: "+this.key_;
  }

  public boolean makeAuthentication()
      throws TokenException {

    if (action_.equals("isEqual")){

      // With result="true", a correct password gives !(true ^ true) = true; a wrong one gives
      // false and sets the shared message.
      boolean result=!(result_ ^ this.isEqual());
      if(!result)
        errorMsg_=ERROR_MESSAGE;
      return result;
    }
    else if (action_.equals("isLower"))
      return !(result_ ^ this.isLower());
    else if (action_.equals("isGreater"))
      return !(result_ ^ this.isGreater());
    else if (action_.equals("contains"))
      return !(result_ ^ this.contains());

    // An unknown action fails and leaves errorMsg_ as it was.
    return false;
  }
  
  public String getErrorMessage(){
   return this.errorMsg_; 
  }


}
