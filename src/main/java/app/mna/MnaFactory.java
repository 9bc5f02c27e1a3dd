/*
 * Starts a one-time QoS check in the background as soon as a factory is built, and hands out the
 * shared API client and network collector. The background task first picks a cloud domain by ping
 * and stores it. It then reads the saved session, asks the service whether QoS should be on, and
 * drives the shared QosStatusManager to match. Failures are printed and swallowed, so construction
 * never throws and a failed check leaves the QoS state as it was.
 */
package app.mna;

import app.qos.client.MnaClient;
import app.qos.client.RequestBuilder;
import app.qos.client.SessionStore;
import app.qos.client.model.DescribeQosResponse;
import diagnostics.PingChecker;
import app.mna.network.QosStatusManager;
import app.network.monitor.NetworkService;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import java.util.concurrent.Executors;

public class MnaFactory {
    private final String secretId;
    private final Context context;
    private final String secretKey;
    QosStatusManager statusManager;

    public MnaFactory(Context context, String secretId, String secretKey) {
        Log.i("MnaFactory", "com.tencentcloudapi.mna:mna-1.4.7");
        this.context = context;
        this.secretId = secretId;
        this.secretKey = secretKey;
        try {
            statusManager = QosStatusManager.getInstance();
            // statusManager is assigned before the task is submitted because runQosCheck uses it;
            // each construction submits another check on a new cached pool.
            Executors.newCachedThreadPool().execute(this::runQosCheck);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void runQosCheck() {
        try {
            // 选择域名
            selectDomain();
            MnaClient client = createClient();
            RequestBuilder requestBuilder = new RequestBuilder(context);
            String sessionId = SessionStore.getSessionId(context);
            // Without a session the service is never queried: QoS is forced off and any pending
            // timed stop is cancelled.
            if (TextUtils.isEmpty(sessionId)) {
                statusManager.stopNow();
                return;
            }
            DescribeQosResponse response = client.describeQos(requestBuilder.buildDescribeRequest());
            // A null reply returns without touching the manager, so whatever state it had stays.
            if (response == null) {
                return;
            }
            // Status 1 turns QoS on for the returned duration in seconds, e.g. 60 schedules the
            // stop 60000 ms later; any other status turns it off at once.
            if (response.getStatus() == 1) {
                statusManager.startForSeconds(response.getDuration());
            } else {
                statusManager.stopNow();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    private void selectDomain() {
        if (PingChecker.ping("mna.tencentcloudapi.cn")) {
            // 国内域名可用
            SessionStore.saveCloudUrl(context,"mna.tencentcloudapi.cn");
        } else {
            // 国内不可用时回退海外域名
            SessionStore.saveCloudUrl(context,"mna.tencentcloudapi.com");
        }
    }

    public MnaClient createClient() {
        try {
            return MnaClient.getOrCreate(context.getApplicationContext(), secretId, secretKey);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public NetworkService createCollector() {
        try {
            return NetworkService.getInstance(context.getApplicationContext());
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
