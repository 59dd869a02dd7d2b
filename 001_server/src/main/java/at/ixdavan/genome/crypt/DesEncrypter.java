package at.ixdavan.genome.crypt;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * Encrypts and decrypts strings with DES. The key is made from a key string: the first 8 bytes
 * of the MD5 digest of its UTF-8 bytes, so every character of the string counts.
 */
public class DesEncrypter
{
    private SecretKey key_;

    public DesEncrypter(String key)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            key_ = SecretKeyFactory.getInstance("DES").generateSecret(new DESKeySpec(digest));
        }
        catch (GeneralSecurityException ex)
        {
            throw new IllegalStateException("DES is not available: " + ex);
        }
    }

    /**
     * @return the encrypted text in Base64, null if it cannot be encrypted
     */
    public String encrypt(String str)
    {
        if (str == null)
            return null;
        try
        {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, key_);
            return Base64.getEncoder().encodeToString(cipher.doFinal(str.getBytes(StandardCharsets.UTF_8)));
        }
        catch (GeneralSecurityException ex)
        {
            return null;
        }
    }

    /**
     * @param str Base64 text made by encrypt with the same key string
     * @return the plain text, null if str is null or was not encrypted with this key
     */
    public String decrypt(String str)
    {
        if (str == null)
            return null;
        try
        {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, key_);
            return new String(cipher.doFinal(Base64.getDecoder().decode(str)), StandardCharsets.UTF_8);
        }
        catch (GeneralSecurityException ex)
        {
            return null;
        }
        catch (IllegalArgumentException ex)
        {
            // not Base64
            return null;
        }
    }
}
