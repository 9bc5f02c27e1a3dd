/*
 * Wraps ConnectivityManager and TelephonyManager for the QoS code. It answers connectivity
 * questions, forwards cellular network callbacks to one NetworkChangeListener, and builds the
 * GetNode and SpeedTest requests sent through the shared MnaClient. Both requests carry a BaseHead
 * assembled fresh on each call from device, signal and network readings, plus a random request id
 * and a timestamp in seconds. At most one platform callback is registered at a time;
 * startMonitoring and stopMonitoring pair up on it, and the listener may be set before or after
 * monitoring starts because the callback reads the field at each event.
 */
package app.network.monitor;

import app.mna.logging.DebugLog;
import app.qos.client.MnaClient;
import app.qos.client.SessionStore;
import app.solmevan.report.BaseHead;
import app.solmevan.report.CellRegionInfo;
import app.solmevan.report.DeviceInfo;
import app.solmevan.report.GetNodeRequest;
import app.solmevan.report.GetNodeResponse;
import app.solmevan.report.NetworkInfo2;
import app.solmevan.report.SpeedRecord;
import app.solmevan.report.SpeedTestRequest;
import telephony.TelephonyInfoImpl;
import telephony.TelephonyInfoWrapper;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.os.Build;
import android.provider.Settings;
import android.telephony.CellSignalStrength;
import android.telephony.CellSignalStrengthLte;
import android.telephony.SignalStrength;
import android.telephony.SubscriptionManager;
import android.telephony.TelephonyManager;
import android.util.Log;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Watches the cellular network, and sends the node-list request and the ping reports to the cloud.
 */
public class NetworkMonitor {

    /**
     * Calls arrive from the ConnectivityManager callback registered in startMonitoring, not on the
     * thread that set the listener.
     */
    public interface NetworkChangeListener {
        void onDisconnected();

        void onConnected();
    }

    private final Context context;
    private final ConnectivityManager connectivityManager;
    private final TelephonyManager telephonyManager;
    private final TelephonyInfoWrapper telephonyInfo;
    private NetworkChangeListener listener;
    /**
     * Non-null exactly while a callback is registered; startMonitoring uses it to avoid
     * registering twice.
     */
    private ConnectivityManager.NetworkCallback networkCallback;

    public NetworkMonitor(Context context) {
        this.context = context;
        this.connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        this.telephonyInfo = new TelephonyInfoWrapper(new TelephonyInfoImpl(context));
    }

    public boolean isMobileConnected() {
        // Asks about the mobile network type alone, whichever network is active; a null info means
        // no such network and gives false.
        NetworkInfo info = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    public boolean isNetworkConnected() {
        // The active network of any transport, so Wi-Fi alone also gives true.
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public int getSubscriptionId() {
        // The system-wide default data subscription, which is INVALID_SUBSCRIPTION_ID when none is
        // set.
        return SubscriptionManager.getDefaultDataSubscriptionId();
    }

    public void setListener(NetworkChangeListener listener) {
        this.listener = listener;
    }

    /**
     * Tells the listener when a cellular network becomes available and when it is lost.
     */
    public void startMonitoring() {
        // A second registration would leave the first callback with no field pointing to it, so
        // stopMonitoring could never unregister it; the early return prevents that.
        if (networkCallback != null) {
            return;
        }
        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                // The listener field is read at each event, so a listener set later still gets
                // calls and a null one drops them.
                if (listener != null) {
                    listener.onConnected();
                }
            }

            @Override
            public void onLost(Network network) {
                if (listener != null) {
                    listener.onDisconnected();
                }
            }
        };
        // Only networks with the cellular transport reach onAvailable and onLost, so Wi-Fi changes
        // are not reported.
        NetworkRequest request = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR).build();
        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    public void stopMonitoring() {
        if (networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
            // Clearing the field lets a later startMonitoring register again.
            networkCallback = null;
        }
    }

    /**
     * Returns null when there is no client yet or the request fails.
     */
    public GetNodeResponse requestNodeList() {
        // MnaClient is a shared instance created elsewhere; until it exists nothing is sent.
        MnaClient client = MnaClient.getInstance();
        if (client == null) {
            Log.e("NetworkMonitor", "requestNodeList: MnaClient is not created");
            return null;
        }
        GetNodeRequest request = new GetNodeRequest();
        request.setBaseHead(buildBaseHead());
        // A fresh random UUID on each call, so repeated requests do not share an id.
        request.setRequestId(UUID.randomUUID().toString());
        request.setTimestamp(System.currentTimeMillis() / 1000);
        return client.getNode(request);
    }

    /**
     * Sends both record lists, either of which may be null, with the stored session id.
     */
    public void reportNodeInfo(ArrayList<SpeedRecord> speedRecords, ArrayList<SpeedRecord> userRecords, String templateId, boolean qosOpen) {
        MnaClient client = MnaClient.getInstance();
        if (client == null) {
            Log.e("NetworkMonitor", "reportNodeInfo: MnaClient is not created");
            return;
        }
        // Speed records come first, then user records, in one array. With both lists null or
        // empty, a request with an empty data array is still sent.
        ArrayList<SpeedRecord> data = new ArrayList<>();
        if (speedRecords != null) {
            data.addAll(speedRecords);
        }
        if (userRecords != null) {
            data.addAll(userRecords);
        }
        SpeedTestRequest request = new SpeedTestRequest();
        request.setBaseHead(buildBaseHead());
        request.setRequestId(UUID.randomUUID().toString());
        request.setAppName(context.getPackageName());
        request.setTemplId(templateId);
        request.setTimestamp(System.currentTimeMillis() / 1000);
        request.setData(data.toArray(new SpeedRecord[0]));
        // The flag goes out as 1 or 0, not as a boolean.
        request.setSdkQosOpen(qosOpen ? 1 : 0);
        // Ties the report to the session id that SessionStore keeps for this context.
        request.setSpeedSessionId(SessionStore.getSessionId(context));
        // The reply is only logged; nothing about its outcome is returned to the caller.
        DebugLog.log("NetworkMonitor", "reportNodeInfo: " + client.reportSpeedTest(request));
    }

    /**
     * The phone's own values; one the platform refuses (a missing permission) stays unset.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    private BaseHead buildBaseHead() {
        DeviceInfo deviceInfo = new DeviceInfo();
        deviceInfo.setDeviceId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        // setOs receives the numeric API level and setSdkVersion the release name string.
        deviceInfo.setOs(Build.VERSION.SDK_INT);
        deviceInfo.setSdkVersion(Build.VERSION.RELEASE);
        deviceInfo.setBrand(Build.BRAND);
        deviceInfo.setClientApkName(context.getPackageName());
        try {
            // getLine1Number can throw SecurityException without the phone-number permission. The
            // catch leaves misdn unset, and the rest of the head is still built.
            deviceInfo.setMisdn(telephonyManager.getLine1Number());
        } catch (Exception e) {
            Log.e("NetworkMonitor", "getLine1Number: " + e.toString());
        }

        CellRegionInfo regionInfo = new CellRegionInfo();
        // getSignalStrength exists only from API 29 (Q), so older devices send the region info
        // without RSSI or SINR.
        SignalStrength signalStrength = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? telephonyManager.getSignalStrength() : null;
        if (signalStrength != null) {
            // Each LTE entry overwrites the previous one, so with several LTE cells the last one
            // listed wins; RSSNR is what fills the SINR field.
            for (CellSignalStrength strength : signalStrength.getCellSignalStrengths(CellSignalStrengthLte.class)) {
                regionInfo.setRssi(((CellSignalStrengthLte) strength).getRssi());
                regionInfo.setSinr(((CellSignalStrengthLte) strength).getRssnr());
            }
        }

        NetworkInfo2 networkInfo = new NetworkInfo2();
        try {
            // Can throw, for instance without phone-state permission; the network type then stays
            // unset.
            networkInfo.setNetworkType(telephonyManager.getDataNetworkType());
        } catch (Exception e) {
            Log.e("NetworkMonitor", "getDataNetworkType: " + e.toString());
        }
        // The wrapper turns failed reads into 0 or null, so these two lines do not throw.
        networkInfo.setVendor(telephonyInfo.getOperatorCarrier());
        networkInfo.setSrcIpv4(telephonyInfo.getSrcIpv4());
        // The public address is the client_ip stored in NetworkPreferences, null until one is
        // saved.
        networkInfo.setPublicIpv4(NetworkPreferences.getClientIp(context));

        BaseHead baseHead = new BaseHead();
        baseHead.setDevInfo(deviceInfo);
        baseHead.setBsRegionInfo(regionInfo);
        baseHead.setNetWorkInfo(networkInfo);
        return baseHead;
    }
}
