/*
 * Computes both hashes of a password once, in the constructor, and keeps them as upper-case hex
 * strings for the two getters. The NT value runs the UTF-16LE bytes through the local md4; lmHash
 * cuts the padded password into two 7-byte DES keys with desKey and encrypts LM_MAGIC under each.
 * toHex turns each 16-byte result into 32 digits; LM_MAGIC is the only state shared between
 * instances.
 */
package server.Management.user.passwd;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * The Windows password hashes of a password, as Samba stores them: the NT hash (MD4 of the
 * UTF-16LE password) and the LM hash (DES of "KGS!@#$%" under the upper-cased password, padded
 * to 14 bytes), both as 32 upper-case hex digits.
 */
public class NTPasswd
{
    /**
     * Eight ASCII bytes make exactly one DES block, so the NoPadding cipher in lmHash takes it
     * without error.
     */
    private static final byte[] LM_MAGIC = "KGS!@#$%".getBytes(StandardCharsets.US_ASCII);

    private String ntPassword_;
    private String lmPassword_;

    public NTPasswd(String password)
    {
        ntPassword_ = toHex(md4(password.getBytes(StandardCharsets.UTF_16LE)));
        lmPassword_ = toHex(lmHash(password));
    }

    public String getNtPassword()
    {
        return ntPassword_;
    }

    public String getLmPassword()
    {
        return lmPassword_;
    }

    /**
     * LM hash; only the first 14 characters of the password count.
     */
    private static byte[] lmHash(String password)
    {
        // Characters outside ISO-8859-1 become '?' bytes; copyOf pads with zero bytes to 14 or
        // drops the rest, so "abc" turns into "ABC" and 11 zeros.
        byte[] pwd = Arrays.copyOf(password.toUpperCase().getBytes(StandardCharsets.ISO_8859_1), 14);
        byte[] hash = new byte[16];
        try
        {
            Cipher des = Cipher.getInstance("DES/ECB/NoPadding");
            // Half 0 keys on password bytes 0 to 6 and fills hash bytes 0 to 7; half 1 keys on
            // bytes 7 to 13 and fills bytes 8 to 15.
            for (int half = 0; half != 2; half++)
            {
                des.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(desKey(pwd, half * 7), "DES"));
                System.arraycopy(des.doFinal(LM_MAGIC), 0, hash, half * 8, 8);
            }
        }
        catch (GeneralSecurityException ex)
        {
            throw new IllegalStateException("DES is not available: " + ex);
        }
        return hash;
    }

    /**
     * Spreads 7 bytes (56 bits) over the upper 7 bits of 8 key bytes.
     */
    private static byte[] desKey(byte[] b, int off)
    {
        byte[] key = new byte[8];
        // Key byte i holds bits 7i to 7i+6 of the 56-bit stream in its upper seven bits; the low
        // bit that key[1] to key[6] pick up from the next source byte sits in the DES parity
        // position, which the cipher ignores.
        key[0] = (byte) (b[off] & 0xFE);
        key[1] = (byte) ((b[off] << 7) | ((b[off + 1] & 0xFF) >>> 1));
        key[2] = (byte) ((b[off + 1] << 6) | ((b[off + 2] & 0xFF) >>> 2));
        key[3] = (byte) ((b[off + 2] << 5) | ((b[off + 3] & 0xFF) >>> 3));
        key[4] = (byte) ((b[off + 3] << 4) | ((b[off + 4] & 0xFF) >>> 4));
        key[5] = (byte) ((b[off + 4] << 3) | ((b[off + 5] & 0xFF) >>> 5));
        key[6] = (byte) ((b[off + 5] << 2) | ((b[off + 6] & 0xFF) >>> 6));
        key[7] = (byte) (b[off + 6] << 1);
        return key;
    }

    /**
     * MD4 message digest (RFC 1320).
     */
    private static byte[] md4(byte[] msg)
    {
        // padding: 0x80, zeros up to 56 mod 64, then the bit length little-endian
        int len = ((msg.length + 8) / 64 + 1) * 64;
        // len is the smallest multiple of 64 with room for msg, the 0x80 byte and 8 length bytes:
        // an empty or 55-byte message gives 64, a 56-byte one 128.
        byte[] buf = Arrays.copyOf(msg, len);
        buf[msg.length] = (byte) 0x80;
        long bits = (long) msg.length * 8;
        for (int i = 0; i != 8; i++)
            buf[len - 8 + i] = (byte) (bits >>> (8 * i));

        int a = 0x67452301, b = 0xefcdab89, c = 0x98badcfe, d = 0x10325476;
        int[] x = new int[16];
        for (int block = 0; block != len; block += 64)
        {
            for (int i = 0; i != 16; i++)
                x[i] = (buf[block + 4 * i] & 0xFF) | (buf[block + 4 * i + 1] & 0xFF) << 8
                        | (buf[block + 4 * i + 2] & 0xFF) << 16 | (buf[block + 4 * i + 3] & 0xFF) << 24;
            int aa = a, bb = b, cc = c, dd = d;
            int[] s1 = { 3, 7, 11, 19 };
            for (int i = 0; i != 16; i++)
            {
                int t = a + ((b & c) | (~b & d)) + x[i];
                // Shifting the roles a←d←c←b makes each step update the next register in turn;
                // after 16 steps, a multiple of four, every register is back under its own name.
                a = d; d = c; c = b; b = Integer.rotateLeft(t, s1[i % 4]);
            }
            int[] s2 = { 3, 5, 9, 13 };
            for (int i = 0; i != 16; i++)
            {
                // Round two reads the words column by column: i = 0, 1, 2, 3, 4 picks x[0], x[4],
                // x[8], x[12], x[1].
                int k = (i % 4) * 4 + i / 4;
                int t = a + ((b & c) | (b & d) | (c & d)) + x[k] + 0x5a827999;
                a = d; d = c; c = b; b = Integer.rotateLeft(t, s2[i % 4]);
            }
            int[] s3 = { 3, 9, 11, 15 };
            int[] k3 = { 0, 8, 4, 12, 2, 10, 6, 14, 1, 9, 5, 13, 3, 11, 7, 15 };
            for (int i = 0; i != 16; i++)
            {
                int t = a + (b ^ c ^ d) + x[k3[i]] + 0x6ed9eba1;
                a = d; d = c; c = b; b = Integer.rotateLeft(t, s3[i % 4]);
            }
            // Adding the saved values chains the blocks, so the digest depends on every block.
            a += aa; b += bb; c += cc; d += dd;
        }
        byte[] digest = new byte[16];
        int[] abcd = { a, b, c, d };
        // Little-endian output: digest bytes 0 to 3 are the low to high bytes of a.
        for (int i = 0; i != 16; i++)
            digest[i] = (byte) (abcd[i / 4] >>> (8 * (i % 4)));
        return digest;
    }

    private static String toHex(byte[] bytes)
    {
        StringBuffer hex = new StringBuffer();
        for (int i = 0; i != bytes.length; i++)
            hex.append(String.format("%02X", bytes[i] & 0xFF));
        return hex.toString();
    }
}
