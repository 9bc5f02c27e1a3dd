/*
 * Runs NetworkService end to end against the local CloudServer. setUp resets the library
 * singletons, starts the server and creates the client before the collector. It then starts
 * collection with an endpoint whose thresholds the tests change in place. The callback only counts
 * lost and restored events in atomic counters, since they arrive on the collector's threads. Tests
 * treat a non-null getQosStatus2 as the sign that a measurement finished, and they read the
 * private tester fields by reflection to see whether those testers stopped. tearDown resets first,
 * which stops the running service before the server goes away.
 */
package app.network.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import app.mna.MnaFactory;
import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;
import app.mna.network.QosStatusManager;
import app.qos.client.model.QosRequestParams;
import cloudstub.CloudServer;
import testsupport.Cloud;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class NetworkServiceTest {
    private final AtomicInteger lost = new AtomicInteger();
    private final AtomicInteger restored = new AtomicInteger();
    private final NetworkStateCallback callback = new NetworkStateCallback() {
        public void onNetworkLost() {
            lost.incrementAndGet();
        }

        public void onNetworkRestored() {
            restored.incrementAndGet();
        }
    };
    /**
     * The tests change these thresholds after start and expect the running collector to judge
     * later measurements by the new values.
     */
    private final HighThreshold high = new HighThreshold();
    private final LowThreshold low = new LowThreshold();
    private Application context;
    private CloudServer server;
    private MnaFactory factory;
    private NetworkService collector;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        context = RuntimeEnvironment.getApplication();
        server = Cloud.start();
        factory = new MnaFactory(context, Cloud.SECRET_ID, Cloud.SECRET_KEY);
        // The client has to exist before the collector starts, because the config request fails
        // without one.
        factory.createClient();
        collector = factory.createCollector();
        collector.start(callback, Cloud.endpoint(high, low));
    }

    @After
    public void tearDown() throws Exception {
        Cloud.reset();
        server.stop();
    }

    /**
     * Reads a private NetworkInfoTester field of the collector by its name, such as speedTester or
     * userTester.
     */
    private NetworkInfoTester tester(String name) throws Exception {
        return (NetworkInfoTester) Cloud.get(NetworkService.class, collector, name);
    }

    @Test
    public void measuresWhileQosIsOffAndReportsWhileItIsOn() throws Exception {
        Cloud.await("a measurement", () -> collector.getQosStatus2() != null);
        // The server's MeasureDuration of 1 was stored locally by the config fetch, and the
        // template id sent is the endpoint's token.
        assertEquals(1, NetworkPreferences.getMeasureDuration(context));
        assertEquals("template", server.received("GetQosConfig").get(0).get("TemplateId"));
        assertTrue(collector.getQosStatus2().getNetworkData().getRtt().length > 0);
        assertEquals("127.0.0.1", collector.getQosStatus2().getNetworkData().getClientIp());

        QosRequestParams params = new QosRequestParams();
        params.setDuration(600);
        params.setDestIps(new String[]{"127.0.0.1"});
        factory.createClient().createQos(params);
        Cloud.await("a report", () -> !server.received("SpeedTest").isEmpty());
        Map<String, String> report = server.received("SpeedTest").get(0);
        // SDKQosOpen is 1 because QoS is on when the report is built.
        assertEquals("1", report.get("SDKQosOpen"));
        assertEquals("template", report.get("TemplId"));
        assertEquals("10.64.0.2", report.get("BaseHead.NetWorkInfo.SrcIpv4"));
        // both testers ping: the speed tester (node type 1) the config's QosMeasureIP, the user
        // tester (3) the endpoint's address
        Map<String, String> pinged = new HashMap<>();
        // Report rows are flattened as Data0.*, Data1.* and so on. The loop walks the indexes
        // until one has no Latency key and maps each node type to the address it pinged.
        for (int i = 0; report.containsKey("Data" + i + ".Latency"); i++) {
            pinged.put(report.get("Data" + i + ".NodeType"), report.get("Data" + i + ".NodeIp"));
        }
        assertEquals(Map.of("1", "127.0.0.2", "3", "127.0.0.1"), pinged);

        factory.createClient().stopQos();
        Object before = collector.getQosStatus2();
        // Once stopQos turns QoS off, detection resumes, which shows up as a status object
        // different from the one seen before.
        Cloud.await("detection again", () -> collector.getQosStatus2() != null && collector.getQosStatus2() != before);
    }

    @Test
    public void tellsTheCallbackWhenQualityBreaksAndReturns() throws Exception {
        // With both rtt thresholds at 0, the measured rtt breaks them and onNetworkLost fires.
        // Raising them to 10000 then counts as restored.
        high.setRtt(0f);
        low.setRtt(0f);
        Cloud.await("onNetworkLost", () -> lost.get() == 1);
        high.setRtt(10_000f);
        low.setRtt(10_000f);
        Cloud.await("onNetworkRestored", () -> restored.get() == 1);
        // The loss count stays at 1, so the restore does not trigger a second loss callback.
        assertEquals(1, lost.get());
    }

    @Test
    public void losingTheCellularNetworkDuringQosStopsTheTesters() throws Exception {
        Cloud.await("a measurement", () -> collector.getQosStatus2() != null);
        QosStatusManager.getInstance().startForSeconds(60);
        Cloud.await("the report loop", () -> !server.received("SpeedTest").isEmpty());
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network callback registered with the shadow ConnectivityManager receives onLost
        // for the active network, which imitates the cellular link going away.
        for (ConnectivityManager.NetworkCallback networkCallback : shadowOf(cm).getNetworkCallbacks()) {
            networkCallback.onLost(cm.getActiveNetwork());
        }

        // These checks run right after the loop without waiting, so the loss must be handled
        // synchronously inside onLost.
        assertEquals(1, lost.get());
        assertNull(collector.getQosStatus2());
        assertFalse(tester("speedTester").isRunning());
        assertFalse(tester("userTester").isRunning());
    }

    @Test
    public void startsAgainAfterAStartBeforeTheClientExisted() throws Exception {
        Cloud.await("a measurement", () -> collector.getQosStatus2() != null);
        // reset also clears the MnaClient singleton, so the new collector starts while no client
        // exists.
        Cloud.reset();
        collector = factory.createCollector();
        collector.start(callback, Cloud.endpoint(high, low));
        // the config request throws while no client exists
        Thread.sleep(500);

        factory.createClient();
        // A second start on the same collector must retry the config fetch now that a client
        // exists.
        collector.start(callback, Cloud.endpoint(high, low));
        Cloud.await("a measurement", () -> collector.getQosStatus2() != null);
    }

    @Test
    public void stopEndsTheTesters() throws Exception {
        Cloud.await("both testers", () -> {
            try {
                // tester() throws checked exceptions, which a BooleanSupplier cannot, so they are
                // rethrown as AssertionError.
                return tester("speedTester").isRunning() && tester("userTester").isRunning();
            } catch (Exception e) {
                throw new AssertionError(e);
            }
        });
        collector.stop();

        // stop is synchronous: both testers report not running, and the status is already cleared,
        // when it returns.
        assertFalse(tester("speedTester").isRunning());
        assertFalse(tester("userTester").isRunning());
        assertNull(collector.getQosStatus2());
    }
}
