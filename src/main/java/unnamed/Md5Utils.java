/*
 * Returns the 32-character lowercase hex MD5 digest of the string's bytes in the platform default
 * charset, or "" for null input or when MD5 is unavailable.
 */
package unnamed;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Md5Utils
{
    public static String md5(String string)
    {
        if (string == null)
        {
            return "";
        }
        String result = "";
        try
        {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(string.getBytes(), 0, string.getBytes().length);
            byte[] digest = md.digest();
            if (digest == null)
            {
                return result;
            }
            final char HEX_DIGITS[] = {'0', '1', '2', '3', '4', '5', '6', '7',
                    '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
            StringBuffer hexString = new StringBuffer(2 * digest.length);
            // Each byte gives two hex digits, high nibble first. The & 0x0f drops the sign bits
            // that the shift keeps, so 0xA7 (-89) gives 'a' then '7'.
            for (int i = 0; i < digest.length; i++)
            {
                byte curByte = digest[i];
                hexString
                        .append(HEX_DIGITS[(curByte >> 4) & 0x0f]);
                hexString.append(HEX_DIGITS[curByte & 0x0f]);
            }
            result = hexString.toString();
        } catch (NoSuchAlgorithmException e)
        {
            e.printStackTrace();
        }
        return result;
    }
}
