/*
 * Checks a string property of a user against a value passed in to initalize. initalize loads the
 * user, takes the value from its third argument and reads the single action element. That element
 * gives the comparison name, the expected result and the property key. makeAuthentication supports
 * isEqual (exact match) and contains (substring), each checked against the expected result.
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

public class StringToken extends Management implements AuthToken {
  private String errorMsg_;
  private String username_;
  private String value_;
  private String key_;
  private boolean result_;
  private String action_;
  private User user_;

  public void initalize(Element node, Object username,
                        Object result) throws TokenException {
    // The third argument is the string compared with the property; the expected outcome comes from
    // the result attribute instead.
    this.value_ = (String) result;
    this.username_ = (String) username;
    NodeList children = node.getChildNodes();
    userManager_ = getUserManager();
    try {
      this.user_ = userManager_.getUser(username_);
    }catch (EntityNotFoundException ex1) {
     ex1.printStackTrace();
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
    String back = user_.getPropertySet().getString(this.key_);
    // A case-sensitive exact match of the stored property against value_.
    return back.equals(this.value_);
  }

  public boolean contains() throws TokenException {
    String back = user_.getPropertySet().getString(this.key_);
    // indexOf finds value_ anywhere in the property: property "admin,user" with value "user" gives
    // 6, so contains is true. An empty value_ is found at 0 and therefore matches any property.
    if (back.indexOf(this.value_) == -1)
      return false;
    else
      return true;
  }

  public String toString() {
    return "Action: " + this.action_ + ", Result must be: " +
        this.result_ + ", with Key: " + this.key_;
  }

  public boolean makeAuthentication() throws TokenException {

    // Each branch passes only when the comparison agrees with result_, e.g. contains true with
    // result false gives !(false ^ true) = false.
    if (action_.equals("isEqual"))
      return !(result_ ^ this.isEqual());
    else if (action_.equals("isLower"))
      return !(result_ ^ this.isLower());
    else if (action_.equals("isGreater"))
      return !(result_ ^ this.isGreater());
    else if (action_.equals("contains"))
      return !(result_ ^ this.contains());
    // Only an unknown action sets a message; a failed comparison returns false and leaves
    // errorMsg_ as it was.
    errorMsg_="string token wrong";
    return false;
  }
  
  public String getErrorMessage(){
   return this.errorMsg_; 
  }
}
