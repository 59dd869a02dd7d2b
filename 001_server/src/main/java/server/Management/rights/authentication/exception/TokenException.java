/*
 * Checked exception that carries an optional message and no other state.
 */
package server.Management.rights.authentication.exception;

public class TokenException
    extends Exception
{
    public TokenException()
    {
    }


    public TokenException(String msg)
    {
        super(msg);
    }
}
