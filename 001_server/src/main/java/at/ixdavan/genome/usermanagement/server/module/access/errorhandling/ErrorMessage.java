/*
 * Collects error text together with a flag that tells whether any error has been recorded.
 */
package at.ixdavan.genome.usermanagement.server.module.access.errorhandling;

import java.io.Serializable;

public class ErrorMessage implements Serializable
{
    private boolean error_ = false;
    private String errorMessage_;

    public ErrorMessage()
    {
        this.error_ = false;
        this.errorMessage_ = "";
    }

    public ErrorMessage(String msg)
    {
        this.errorMessage_ = msg;
        this.error_ = true;
    }

    public boolean isError()
    {
        return error_;
    }

    public void setError(boolean err)
    {
        this.error_ = err;
    }

    public String getErrorMessage()
    {
        return errorMessage_;
    }

    public void setErrorMessage(String msg)
    {
        this.errorMessage_ = msg;
    }

    /**
     * Sets the flag and appends without a separator, so "a" followed by concatError("b") gives
     * "ab"; the stored text must be non-null or concat throws NullPointerException.
     */
    public void concatError(String msg)
    {
        this.error_ = true;
        this.errorMessage_ = errorMessage_.concat(msg);
    }


}
