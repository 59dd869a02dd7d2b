package at.ixdavan.genome.usermanagement.server.authentication;

import java.io.Serializable;

/**
 * The result of a login: the authentication ID, or the error messages of the failed checks.
 */
public class AuthenticationToken implements Serializable
{
    private boolean error_;
    private String errorMessage_ = "";
    private String authenticationID_;
    private String informativeMessage_;

    public AuthenticationToken()
    {
    }

    /**
     * A failed login with the given error message.
     */
    public AuthenticationToken(String errorMessage)
    {
        error_ = true;
        errorMessage_ = errorMessage;
    }

    /**
     * Marks the token as failed and appends the message, if there is one, to the error messages.
     */
    public void concatError(String message)
    {
        error_ = true;
        if (message != null)
            errorMessage_ = errorMessage_.length() == 0 ? message : errorMessage_ + " " + message;
    }

    public boolean isError()
    {
        return error_;
    }

    public String getErrorMessage()
    {
        return errorMessage_;
    }

    /**
     * @return the authentication ID of a successful login, "0" when one of the realm's
     *         rules fails, null when the login is refused before the rules are checked
     *         (e.g. an unknown realm, a user disabled in the realm, a realm without rules)
     */
    public String getAuthenticationID()
    {
        return authenticationID_;
    }

    public void setAuthenticationID(String authenticationID)
    {
        authenticationID_ = authenticationID;
    }

    /**
     * @return the note of a successful login, e.g. that the last session was not logged out
     */
    public String getInformativeMessage()
    {
        return informativeMessage_;
    }

    public void setInformativeMessage_(String informativeMessage)
    {
        informativeMessage_ = informativeMessage;
    }
}
