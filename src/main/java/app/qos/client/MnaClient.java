/*
 * Keeps one process-wide client for the QoS acceleration service and turns each service call into
 * a string, a model or null, so callers never need to catch exceptions. getOrCreate must succeed
 * once before getInstance returns a usable object. That first call builds the signed SDK client
 * and a RequestBuilder, using the stored endpoint or the default one. createQos and stopQos drive
 * the shared QosStatusManager timer and the session id kept by SessionStore, and the stop and
 * describe requests read that id back. When a create fails because a session is already running,
 * handleSessionError recovers that session's id and remaining time through describeQos.
 */
package app.qos.client;

import app.qos.client.model.CreateQosRequest;
import app.qos.client.model.CreateQosResponse;
import app.qos.client.model.DescribeQosRequest;
import app.qos.client.model.DescribeQosResponse;
import app.qos.client.model.QosRequestParams;
import app.qos.client.model.QosSessionResult;
import app.qos.client.model.SessionRequest;
import app.mna.config.DebugConfig;
import app.mna.model.DeviceTemplate;
import app.mna.model.QosResponse;
import app.mna.network.MultiNetworkTracker;
import app.mna.network.QosStatusManager;
import app.solmevan.report.GetNodeRequest;
import app.solmevan.report.GetNodeResponse;
import app.solmevan.report.SpeedTestRequest;

import android.content.Context;
import android.net.Network;
import android.os.Build;
import android.util.Log;

import com.tencentcloudapi.common.AbstractModel;
import com.tencentcloudapi.common.Credential;
import com.tencentcloudapi.common.profile.ClientProfile;
import com.tencentcloudapi.common.profile.HttpProfile;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;

public class MnaClient {

    // Volatile ensures visibility of changes to other threads.
    private static volatile MnaClient instance;

    /**
     * The context is assigned before init runs because init reads the stored endpoint through it.
     */
    private MnaClient(Context applicationContext, String secretId, String secretKey) throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        this.context = applicationContext;
        init(secretId, secretKey);
    }

    /**
     * Returns null until getOrCreate has succeeded once, so callers must create the client first.
     */
    public static MnaClient getInstance() {
        return instance;
    }

    // Double-checked locking
    public static MnaClient getOrCreate(Context context, String secretId, String secretKey) throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        if (instance == null) {
            synchronized (MnaClient.class) {  // Synchronization on the class's monitor
                if (instance == null) {
                    instance = new MnaClient(context, secretId, secretKey);
                }
            }
        }
        return instance;
    }

    private final Context context;
    private RequestBuilder requestBuilder;
    private QosClient client = null;
    /**
     * Field initializers run before the constructor body, so statusManager is ready before init and
     * before any request.
     */
    private final QosStatusManager statusManager = QosStatusManager.getInstance();

    /**
     * Configures POST requests with a 5-second connect timeout and HmacSHA256 signing, and points
     * both the profile and the client at the same endpoint.
     */
    private void init(String secretId, String secretKey) throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        Credential cred = new Credential(secretId, secretKey);
        HttpProfile httpProfile = new HttpProfile();
        httpProfile.setReqMethod("POST");
        httpProfile.setConnTimeout(5);

        String url = SessionStore.getCloudUrl(context);
        // An empty URL, which is also what SessionStore returns when none was saved, falls back to
        // the public service endpoint.
        if (url.isEmpty()) {
            url = "mna.tencentcloudapi.cn";
        }
        httpProfile.setEndpoint(url);

        //clientProfile
        ClientProfile clientProfile = new ClientProfile();

        clientProfile.setSignMethod("HmacSHA256");
        clientProfile.setHttpProfile(httpProfile);

        client = new QosClient(url, cred, "", clientProfile);

        // Created last, so if any earlier step throws, the constructor fails and no instance is
        // published.
        requestBuilder = new RequestBuilder(context);
    }

    /**
     * Reacts only to the "similar successful acceleration" message and ignores every other error.
     * Exceptions raised during recovery are printed and dropped.
     */
    private void handleSessionError(Exception ex) {
        try {
            // The service reports an already running acceleration together with its sessionId in the message.
            if (ex.getMessage().contains("similar successful acceleration without cancellation, the sessionId is ")) {
                // Splits the error message into two segments. Segment 1 contains the error format description, while Segment 2 includes the sessionId that needs to be extracted.
                String[] parts = ex.getMessage().split("similar successful acceleration without cancellation, the sessionId is ");
                // Example: for a message ending in "the sessionId is abc", parts[1] is "abc". Any
                // text after the id stays attached to it.
                if (parts == null || parts.length < 2) {
                    return;
                }
                // The sessionId retrieved from exception is stored in the Shared Preferences.
                SessionStore.saveSessionId(context, parts[1]);
                // Retrieves the remaining lifespan of the service and starts the local timer with it.
                DescribeQosResponse resp = describeQos(requestBuilder.buildDescribeRequest());
                if (resp == null) {
                    return;
                }
                // Status 1 is the only value that restarts the local timer, using the remaining
                // duration the service reported.
                if (resp.getStatus() == 1) {
                    statusManager.startForSeconds(resp.getDuration());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns the response as JSON on success and the exception text on failure, so callers can
     * tell the two apart only by content.
     */
    public String createQos(QosRequestParams params) {
        try {
            CreateQosRequest req = requestBuilder.buildCreateRequest(params);
            CreateQosResponse resp = client.createQos(req);
            // Save the sessionId in the Shared Preferences.
            SessionStore.saveSessionId(context, resp.getSessionId());
            // Start the local status timer for 1800 seconds.
            statusManager.startForSeconds(1800);

            return AbstractModel.toJsonString(resp);
        } catch (Exception ex) {
            // Gives a conflicting earlier session the chance to be adopted before the error text
            // is returned.
            handleSessionError(ex);
            return ex.toString();
        }
    }

    /**
     * Uses the session id last saved by createQos or handleSessionError. If none was saved, the
     * request carries an empty id.
     */
    public String stopQos() {
        try {
            SessionRequest req = requestBuilder.buildStopRequest();
            QosSessionResult resp = client.stopQos(req);
            // Reached only after the service call returns, so a failed stop leaves the local timer
            // running.
            statusManager.stopNow();

            return AbstractModel.toJsonString(resp);
        } catch (Exception ex) {
            return ex.toString();
        }
    }

    /**
     * Returns null on any failure, which handleSessionError treats as nothing to restore.
     */
    public DescribeQosResponse describeQos(DescribeQosRequest req) {
        try {
            return client.describeQos(req);
        } catch (Exception ex) {
            Log.e("MnaClient", "describeQos Exception: " + ex.toString());
            return null;
        }
    }

    /**
     * Returns null on any failure.
     */
    public GetNodeResponse getNode(GetNodeRequest req) {
        try {
            return client.getNode(req);
        } catch (Exception ex) {
            Log.e("MnaClient", "getNode Exception: " + ex.toString());
            return null;
        }
    }

    /**
     * Returns the reply as JSON on success or the exception text on failure.
     */
    public String reportSpeedTest(SpeedTestRequest req) {
        try {
            // Uses the reply's own toString rather than AbstractModel.toJsonString, so the text
            // format depends on the reply class.
            return client.speedTest(req).toString();
        } catch (Exception ex) {
            Log.e("MnaClient", "reportSpeedTest Exception: " + ex.toString());
            return ex.toString();
        }
    }

    public QosResponse getQosConfig(DeviceTemplate model) {
        try {
            Network network = null;
            // The request is bound to the mobile network only when debug mode is on and the API
            // level is 21 or higher. Otherwise network stays null.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && DebugConfig.enabled) {
                MultiNetworkTracker networkTracker = MultiNetworkTracker.getInstance(context);
                if (networkTracker != null) {
                    network = networkTracker.getMobileNetwork();
                }
            }
            QosResponse resp = client.getQosConfig(model, network);
            // Stores the returned thresholds and addresses in NetworkPreferences before handing
            // the response back.
            requestBuilder.applyQosConfig(resp);
            return resp;
        } catch (Exception ex) {
            Log.e("MnaClient", "getQosConfig: " + ex.toString());
            return null;
        }
    }

}
