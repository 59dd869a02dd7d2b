/*
 * Hands out random longs for AuthenticationHandler's ids through a lazily created singleton; each
 * getID call builds a new SecureRandom and returns its next long.
 */
package server.security;

import java.security.SecureRandom;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class AuthenticationIDGenerator
{

  private static final Log logger_ = LogFactory.getLog(
      AuthenticationIDGenerator.class);

  private static AuthenticationIDGenerator generator_ = null;

  private AuthenticationIDGenerator()
  {
  }

    public static AuthenticationIDGenerator getInstance()
    {
        if (generator_ == null)
        {
            generator_ = new AuthenticationIDGenerator();
        }
        return generator_;
    }

    public static long getID()
    {
        // random authentication id
        SecureRandom random = new SecureRandom();
       // Any long value can come back, negative or zero included, with no check against ids
       // already issued.
       return random.nextLong();
    }
}
