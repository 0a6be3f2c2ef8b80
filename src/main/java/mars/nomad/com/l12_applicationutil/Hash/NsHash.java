/*
 * Hashes text to a fixed 64-character hex string; any failure, such as null text, is logged and
 * gives null.
 */
package mars.nomad.com.l12_applicationutil.Hash;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import mars.nomad.com.l0_base.Logger.ErrorController;

public class NsHash
{
    /**
     * SHA-256 of the UTF-8 bytes of the text, as lower case hex.
     */
    public static String getHashKey(String text)
    {
        try
        {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest)
            {
                // The & 0xff keeps negative bytes from sign-extending, and %02x pads to two
                // digits: byte -1 gives "ff" and byte 10 gives "0a".
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        }catch (Exception e)
        {
            ErrorController.showError(e);
            return null;
        }
    }
}
