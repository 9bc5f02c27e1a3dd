/*
 * Tests MultiNetworkTracker against Robolectric's ConnectivityManager shadow. Cloud.reset() runs
 * before each test to restore shared state, and the tracker is the singleton for the application
 * context. addMobileNetwork builds a connected TYPE_MOBILE network with a given APN as its extra
 * info, so a test can set up exactly which mobile networks exist.
 */
package app.mna.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowNetwork;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.Cloud;

@RunWith(RobolectricTestRunner.class)
public class MultiNetworkTrackerTest {
    private MultiNetworkTracker tracker;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        tracker = MultiNetworkTracker.getInstance(RuntimeEnvironment.getApplication());
    }

    /**
     * A connected mobile network with the given APN, added to the shadow's networks.
     */
    public static Network addMobileNetwork(int id, String extraInfo) {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Arguments in order: detailed state CONNECTED, type mobile, subtype 0, available true,
        // state CONNECTED.
        NetworkInfo info = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED);
        // The APN goes into the extra info, which decides whether getMobileNetwork may choose this
        // network.
        info.setExtraInfo(extraInfo);
        Network network = ShadowNetwork.newInstance(id);
        shadowOf(cm).addNetwork(network, info);
        return network;
    }

    @Test
    public void findsTheFirstIpv4OfTheCellularInterface() {
        // No networks are added in this test; the expected name and address must already be
        // present in the environment that setUp prepares.
        MultiNetworkTracker.MobileInterface mobile = tracker.findCellularInterface();

        assertEquals("rmnet0", mobile.getName());
        assertEquals("10.64.0.2", mobile.getHostAddress());
    }

    @Test
    public void mobileNetworkIsTheConnectedOneThatIsNotIms() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadow = shadowOf(cm);
        // Cleared first so that only the networks added below can be chosen.
        shadow.clearAllNetworks();
        addMobileNetwork(101, "ims");
        // With only the IMS network present, there is no mobile network to return.
        assertNull(tracker.getMobileNetwork());

        Network internet = addMobileNetwork(102, "internet");
        // Adding a network with the "internet" APN makes it the result, even though the IMS one is
        // still there.
        assertEquals(internet, tracker.getMobileNetwork());
    }
}
