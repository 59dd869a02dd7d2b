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
     * Marks the token as failed and appends the message to the error messages.
     */
    public void concatError(String message)
    {
        error_ = true;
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

    public void setAuthenticationID(String authenticationID)
    {
        authenticationID_ = authenticationID;
    }

    public void setInformativeMessage_(String informativeMessage)
    {
        informativeMessage_ = informativeMessage;
    }
}
