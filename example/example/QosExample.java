/*
 * Drives the library end to end inside a Robolectric test. One factory builds a client and a
 * collector. The collector is started with high and low limits and a ping endpoint, and the test
 * waits for its first measurement. It then creates, describes and stops a QoS session, and finally
 * tries a zero-length one. main runs the test through JUnitCore so it can be started as a plain
 * program, and each step only prints its result. The collector's work goes on until stop() is
 * called at the end, which is why the process is ended with System.exit.
 */
package example;

import android.content.Context;

import app.mna.MnaFactory;
import app.mna.logging.DebugLog;
import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;
import app.mna.network.QosListener;
import app.mna.network.QosStatusManager;
import app.network.monitor.NetworkService;
import app.network.monitor.NetworkStateCallback;
import app.qos.client.MnaClient;
import app.qos.client.RequestBuilder;
import app.qos.client.model.DescribeQosResponse;
import app.qos.client.model.QosRequestParams;
import app.solmevan.report.NodeEndpoint;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Uses the library the way an app does, printing what each job gives back. Robolectric stands in
 * for the phone: JUnit only launches it, and nothing here is asserted. Run it with example/run.sh.
 */
@RunWith(RobolectricTestRunner.class)
public class QosExample {

    public static void main(String[] args) {
        // runClasses runs the @Test method under the Robolectric runner named by @RunWith, which
        // supplies the application Context that run() needs.
        Result result = JUnitCore.runClasses(QosExample.class);
        for (Failure failure : result.getFailures()) {
            System.out.println(failure.getTrace());
        }
        // the collector's threads would keep the JVM alive
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // DebugLogTest shows nothing reaches the listener until setEnabled(true), so both calls
        // are needed for the debug lines to appear.
        DebugLog.setListener(msg -> System.out.println("  [debug] " + msg));
        DebugLog.setEnabled(true);

        MnaFactory factory = new MnaFactory(context, "example-id", "example-key");
        MnaClient client = factory.createClient();

        HighThreshold high = new HighThreshold();
        high.setRtt(100f);
        high.setLoss(20f);
        LowThreshold low = new LowThreshold();
        low.setRtt(50f);
        low.setLoss(5f);
        NodeEndpoint endpoint = new NodeEndpoint();
        endpoint.setAddress("127.0.0.1");
        // The high limits go in through setPeerStatus and the low ones through setPeerProfile,
        // alongside the address and token the collector is started with.
        endpoint.setPeerStatus(high);
        endpoint.setPeerProfile(low);
        endpoint.setToken("example-template");
        NetworkService collector = factory.createCollector();
        collector.start(new NetworkStateCallback() {
            @Override
            public void onNetworkLost() {
                System.out.println("callback: onNetworkLost");
            }

            @Override
            public void onNetworkRestored() {
                System.out.println("callback: onNetworkRestored");
            }
        }, endpoint);

        // There is no time limit here: the loop only ends once getQosStatus2 returns a non-null
        // status, checking every 200 ms.
        while (collector.getQosStatus2() == null) {
            Thread.sleep(200);
        }
        System.out.println("measurement: " + collector.getQosStatus2());

        // Listeners sit on the shared QosStatusManager singleton, so this one hears start and stop
        // changes from any caller, not only from this client.
        QosStatusManager.getInstance().addListener(new QosListener() {
            @Override
            public void onStop() {
                System.out.println("QoS stopped");
            }

            @Override
            public void onStart() {
                System.out.println("QoS started");
            }
        });
        QosRequestParams params = new QosRequestParams();
        // The duration is in seconds, matching the "s left" that describeQos prints below.
        params.setDuration(600);
        params.setDestIps(new String[]{"127.0.0.1"});
        System.out.println("createQos: " + client.createQos(params));
        // describeQos takes a request built from the context by RequestBuilder, not from the
        // params used for createQos.
        DescribeQosResponse described = client.describeQos(new RequestBuilder(context).buildDescribeRequest());
        System.out.println("describeQos: status " + described.getStatus() + ", " + described.getDuration() + " s left");
        System.out.println("stopQos: " + client.stopQos());

        // The same params object is reused with only the duration changed, to print how createQos
        // answers a zero-length request.
        params.setDuration(0);
        System.out.println("createQos with duration 0: " + client.createQos(params));
        // Stopping the collector ends its measuring; without this call its threads keep running
        // until System.exit.
        collector.stop();
    }
}
