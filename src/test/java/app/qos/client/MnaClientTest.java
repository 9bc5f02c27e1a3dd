/*
 * Checks MnaClient's QoS calls against the local CloudServer. Each test starts from reset
 * singletons and a fresh client, and measure() runs a collector until it has a status, which
 * createQos needs first. The server records every request as a flat parameter map, and lastCreate
 * reads those maps to see what the client sent. Local QoS time is advanced through Robolectric's
 * main looper, while session state and status live on the server.
 */
package app.qos.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import app.mna.MnaFactory;
import app.mna.config.DebugConfig;
import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;
import app.mna.network.MultiNetworkTrackerTest;
import app.mna.network.QosStatusManager;
import app.network.monitor.NetworkPreferences;
import app.network.monitor.NetworkService;
import app.network.monitor.NetworkStateCallback;
import app.qos.client.model.DescribeQosResponse;
import app.qos.client.model.QosRequestParams;
import cloudstub.CloudServer;
import testsupport.Cloud;
import testsupport.ShadowMobileNetwork;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MnaClientTest {
    private Application context;
    private CloudServer server;
    private MnaFactory factory;
    private MnaClient client;
    private QosStatusManager qos;

    @Before
    public void setUp() throws Exception {
        Cloud.reset();
        // The instance is taken after reset, so it is the same new singleton the library will use.
        qos = QosStatusManager.getInstance();
        context = RuntimeEnvironment.getApplication();
        server = Cloud.start();
        factory = new MnaFactory(context, Cloud.SECRET_ID, Cloud.SECRET_KEY);
        client = factory.createClient();
    }

    @After
    public void tearDown() throws Exception {
        Cloud.reset();
        server.stop();
    }

    /**
     * The collector is left running; the next reset stops it.
     */
    private void measure() throws Exception {
        NetworkService collector = factory.createCollector();
        collector.start(new NetworkStateCallback() {
            public void onNetworkLost() {
            }

            public void onNetworkRestored() {
            }
        }, Cloud.endpoint(new HighThreshold(), new LowThreshold()));
        Cloud.await("a measurement", () -> collector.getQosStatus2() != null);
    }

    private static QosRequestParams params(int duration) {
        QosRequestParams params = new QosRequestParams();
        params.setDuration(duration);
        params.setDestIps(new String[]{"127.0.0.1"});
        return params;
    }

    private Map<String, String> lastCreate() {
        // Takes the last CreateQos request recorded, since a test may send several.
        return server.received("CreateQos").get(server.received("CreateQos").size() - 1);
    }

    @Test
    public void createQosRefusesUntilMeasuredThenStoresTheSessionAndAdoptsARunningOne() throws Exception {
        // Duration 0 is refused before the measurement check. With a valid duration the refusal is
        // that nothing has been measured. Both come back as text rather than as exceptions.
        assertTrue(client.createQos(params(0)).contains("duration is invalid value"));
        assertTrue(client.createQos(params(600)).contains("The network must be measured"));

        measure();
        String reply = client.createQos(params(600));
        String sessionId = SessionStore.getSessionId(context);
        // The reply is the server's JSON, and its SessionId is the one SessionStore now holds.
        assertTrue(reply, reply.contains("\"SessionId\":\"" + sessionId + "\""));
        assertTrue(qos.isRunning());
        Map<String, String> sent = lastCreate();
        assertEquals("10.64.0.2", sent.get("SrcAddressInfo.SrcIpv4"));
        // The public source address matches the client ip that the config fetch stores.
        assertEquals("127.0.0.1", sent.get("SrcAddressInfo.SrcPublicIpv4"));
        assertEquals("127.0.0.1", sent.get("DestAddressInfo.DestIp.0"));
        assertEquals(64, sent.get("Extern").length());
        // No carrier token is sent without the SIM operator, subscriber id and permission that the
        // next test sets.
        assertNull(sent.get("Capacity.CTCCToken"));

        // the local window is 1800 s
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1799));
        assertTrue(qos.isRunning());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(qos.isRunning());

        // the cloud session still runs: a new create adopts it
        SessionStore.saveSessionId(context, "");
        // With no stored id the client creates again. The server answers that a session is
        // running, and the client takes the id from that text, stores it and turns QoS back on.
        assertTrue(client.createQos(params(600)).contains("the sessionId is " + sessionId));
        assertEquals(sessionId, SessionStore.getSessionId(context));
        assertTrue(qos.isRunning());
    }

    @Test
    public void createQosCarriesTheTokenOnChinaTelecom() throws Exception {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(telephony).setSimOperator("46011");
        shadowOf(telephony).setSubscriberId("460110123456789");
        // The token path needs the operator code 46011 and a readable subscriber id, and reading
        // that id needs READ_PHONE_STATE.
        shadowOf(context).grantPermissions(Manifest.permission.READ_PHONE_STATE);
        measure();

        client.createQos(params(600));

        assertNotNull(lastCreate().get("Capacity.CTCCToken"));
    }

    @Test
    public void describeAndStopTheStoredSession() throws Exception {
        measure();
        client.createQos(params(600));

        DescribeQosResponse running = client.describeQos(new RequestBuilder(context).buildDescribeRequest());
        assertEquals(1L, (long) running.getStatus());
        // The duration is checked against a range because the server reports it from the requested
        // 600 s and it may have dropped a little since.
        assertTrue(running.getDuration() > 590 && running.getDuration() <= 600);

        String reply = client.stopQos();
        assertTrue(reply, reply.contains(SessionStore.getSessionId(context)));
        assertFalse(qos.isRunning());
        // After stop, the server reports status 2 for the same session.
        assertEquals(2L, (long) client.describeQos(new RequestBuilder(context).buildDescribeRequest()).getStatus());

        SessionStore.saveSessionId(context, "unknown");
        // An id the server does not know gives null rather than an exception.
        assertNull(client.describeQos(new RequestBuilder(context).buildDescribeRequest()));
    }

    @Test
    public void backgroundCheckFollowsTheStoredSession() throws Exception {
        measure();
        client.createQos(params(600));
        // stopNow turns only the local flag off; the server session keeps running.
        qos.stopNow();

        // Building a factory starts a background check of the stored session. With a session
        // running, QoS comes back on and the cloud host is stored.
        new MnaFactory(context, Cloud.SECRET_ID, Cloud.SECRET_KEY);
        Cloud.await("QoS on for the running session", qos::isRunning);
        assertEquals("mna.tencentcloudapi.cn", SessionStore.getCloudUrl(context));

        SessionStore.saveSessionId(context, "");
        new MnaFactory(context, Cloud.SECRET_ID, Cloud.SECRET_KEY);
        // Without a stored id, the same check turns QoS off.
        Cloud.await("QoS off without a session", () -> !qos.isRunning());
    }

    @Test
    public void getQosConfigStoresTheSettings() throws Exception {
        // The fetch stores the server's config in NetworkPreferences: a 0.2 s ping interval, a
        // measure duration and upload interval of 1, QosMeasureIP as the node ip, and the client
        // ip.
        assertNotNull(client.getQosConfig(new RequestBuilder(context).buildConfigRequest("template")));

        assertEquals(0.2f, NetworkPreferences.getPingInterval(context), 0.001);
        assertEquals(1, NetworkPreferences.getMeasureDuration(context));
        assertEquals(1, NetworkPreferences.getUploadInterval(context));
        assertEquals("127.0.0.2", NetworkPreferences.getNodeIp(context));
        assertEquals("127.0.0.1", NetworkPreferences.getClientIp(context));
        assertEquals("template", server.received("GetQosConfig").get(0).get("TemplateId"));
    }

    @Test
    @Config(shadows = ShadowMobileNetwork.class)
    public void debugModeFetchesTheConfigOverTheMobileNetwork() throws Exception {
        // The flag is static, so finally turns it off again for the tests that follow.
        DebugConfig.enabled = true;
        try {
            MultiNetworkTrackerTest.addMobileNetwork(102, "internet");
            assertNotNull(client.getQosConfig(new RequestBuilder(context).buildConfigRequest("template")));
            // With a mobile network present, debug mode opens the config request through
            // Network.openConnection exactly once.
            assertEquals(1, ShadowMobileNetwork.opened);
        } finally {
            DebugConfig.enabled = false;
        }
    }

    @Test
    public void aWrongSecretGivesTheErrorText() throws Exception {
        // reset clears the client singleton, so the new factory's client really uses the wrong
        // key.
        Cloud.reset();
        MnaClient wrong = new MnaFactory(context, Cloud.SECRET_ID, "wrong-key").createClient();

        // The signature check fails on the server, and stopQos returns the error code as text.
        assertTrue(wrong.stopQos().contains("AuthFailure.SignatureFailure"));
    }
}
