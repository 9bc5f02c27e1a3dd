package carrier.ctcc;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Base64;

/**
 * Stand-in for China Telecom's sign-in service, which issues the token that a QoS request carries
 * on that carrier and which no machine here reaches. It issues a token for the subscriber: the
 * subscriber's identity and the issue time, sealed with a digest of both.
 */
public class CtccSignIn {

    public static String issueToken(String subscriberId) throws NoSuchAlgorithmException {
        String claim = subscriberId + ":" + System.currentTimeMillis() / 1000;
        byte[] seal = MessageDigest.getInstance("SHA-256").digest(claim.getBytes(StandardCharsets.UTF_8));
        Base64.Encoder encoder = Base64.getUrlEncoder().withoutPadding();
        return encoder.encodeToString(claim.getBytes(StandardCharsets.UTF_8)) + "." + encoder.encodeToString(seal);
    }
}
