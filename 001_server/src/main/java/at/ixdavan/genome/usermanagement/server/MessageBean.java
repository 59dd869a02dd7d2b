package at.ixdavan.genome.usermanagement.server;

import java.io.Serializable;

/**
 * The answer of a server action: an error flag and a message.
 */
public class MessageBean implements Serializable
{
    private boolean error_;
    private String message_;

    /**
     * A successful answer without message.
     */
    public MessageBean()
    {
        error_ = false;
    }

    /**
     * An error answer with the given message.
     */
    public MessageBean(String message)
    {
        error_ = true;
        message_ = message;
    }

    public void setError(boolean error)
    {
        error_ = error;
    }

    public void setMessage(String message)
    {
        message_ = message;
    }

    public String toString()
    {
        return (error_ ? "error" : "ok") + (message_ == null ? "" : ": " + message_);
    }
}
