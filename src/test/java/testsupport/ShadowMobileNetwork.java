/*
 * Replaces Network.openConnection under Robolectric, so a request routed over a network opens as
 * an ordinary connection and is counted.
 */
package testsupport;

import android.net.Network;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowNetwork;

import java.io.IOException;
import java.net.URL;
import java.net.URLConnection;

/**
 * Robolectric's Network cannot open a connection on the JVM (it needs the phone's resolver):
 * this one opens it over the namespace's only route and counts it.
 */
@Implements(Network.class)
public class ShadowMobileNetwork extends ShadowNetwork {
    public static int opened;

    @Implementation
    protected URLConnection openConnection(URL url) throws IOException {
        opened++;
        // The URL is opened directly, whatever Network it was called on. The count is static, so
        // it adds up across all Network objects.
        return url.openConnection();
    }
}
