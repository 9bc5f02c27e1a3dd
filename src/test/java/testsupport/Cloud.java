/*
 * Shared test harness. start launches the CloudServer with a fixed secret pair and a config that
 * the tests assert on, and endpoint builds the node the collector pings. reset stops any running
 * NetworkService and then nulls the library singletons by reflection. get reads any private field,
 * and await polls a condition every 100 ms for up to 20 s.
 */
package testsupport;

import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;
import app.mna.network.MultiNetworkTracker;
import app.mna.network.QosStatusManager;
import app.network.monitor.NetworkService;
import app.qos.client.MnaClient;
import app.solmevan.report.NodeEndpoint;
import cloudstub.CloudServer;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The stand-in cloud on port 443 (inside the phone namespace both cloud domains resolve to
 * 127.0.0.1), and a fresh start for the library's singletons between tests.
 */
public final class Cloud {
    public static final String SECRET_ID = "test-id";
    public static final String SECRET_KEY = "test-key";

    public static CloudServer start() throws Exception {
        // getQosConfig returns these values; tests check that the ping interval, measure duration,
        // upload interval and QosMeasureIP arrive in NetworkPreferences.
        CloudServer server = new CloudServer(SECRET_ID, SECRET_KEY, Map.of("QosEnabled", true, "PingByte", 56,
                "PingInterval", 0.2, "MeasureDuration", 1, "UploadInterval", 1, "QosMeasureIP", "127.0.0.2"));
        server.start(443);
        return server;
    }

    public static NodeEndpoint endpoint(HighThreshold high, LowThreshold low) {
        NodeEndpoint endpoint = new NodeEndpoint();
        endpoint.setAddress("127.0.0.1");
        endpoint.setPeerStatus(high);
        endpoint.setPeerProfile(low);
        endpoint.setToken("template");
        return endpoint;
    }

    public static void reset() throws Exception {
        // The service is stopped before its static field is cleared; otherwise its threads would
        // keep running with nothing left to reach them.
        NetworkService service = (NetworkService) get(NetworkService.class, null, "instance");
        if (service != null) {
            service.stop();
        }
        for (Class<?> type : new Class<?>[]{NetworkService.class, MnaClient.class, MultiNetworkTracker.class, QosStatusManager.class}) {
            Field field = type.getDeclaredField("instance");
            field.setAccessible(true);
            field.set(null, null);
        }
    }

    /**
     * A null owner reads a static field, which is how reset finds the instance.
     */
    public static Object get(Class<?> type, Object owner, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    public static void await(String what, BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 20_000;
        // The condition is checked before the first sleep, so one that already holds returns at
        // once. Otherwise it fails with the given description once 20 s have passed.
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out waiting for " + what);
            }
            Thread.sleep(100);
        }
    }
}
