/*
 * Two static string helpers: a check for plain unsigned decimal numbers and a SHA-256 hex digest.
 */
package diagnostics;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class NumberUtils {

    /**
     * True for a plain integer or decimal such as "12" or "23.4".
     */
    public static boolean isNumeric(String str) {
        // Rejects signs, exponents, ".5", "5." and the empty string, because matches needs the
        // whole string to fit the pattern.
        return str != null && str.matches("\\d+(\\.\\d+)?");
    }

    /**
     * The SHA-256 digest of the UTF-8 text as lower-case hex.
     */
    public static String sha256(String text) throws NoSuchAlgorithmException {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            // Two hex digits per byte keep leading zeros, so the result is always 64 characters.
            sb.append(String.format("%02x", b));
        }
        return sb.toString();
    }
}
