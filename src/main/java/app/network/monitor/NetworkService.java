/*
 * Runs a QoS latency monitor as one shared instance. start fetches the QoS configuration; if it is
 * enabled, it registers QoS and mobile-network listeners, requests a node list and starts two ping
 * testers on the cellular interface. While QoS is off, a detect loop passes recent user-tester
 * results to the detector and keeps its answer. While QoS is on, a report loop sends recent
 * results from both testers through the monitor. Long jobs run on one cached thread pool, and QoS
 * and network events resubmit the node task, which picks the loop for the current QoS state.
 */
package app.network.monitor;

import app.mna.logging.DebugLog;
import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;
import app.mna.model.QosResponse;
import app.mna.model.ThresholdResponse;
import app.mna.network.MultiNetworkTracker;
import app.mna.network.QosListener;
import app.mna.network.QosStatusManager;
import app.solmevan.report.GetNodeResponse;
import app.solmevan.report.NodeEndpoint;
import app.solmevan.report.SpeedRecord;
import app.qos.client.MnaClient;
import app.qos.client.RequestBuilder;
import app.core.exception.QosException;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetworkService {
    @SuppressLint("StaticFieldLeak")
    private static volatile NetworkService instance;
    /**
     * A cached pool lets both blocking ping tasks and a loop run at the same time.
     */
    private final ExecutorService executor = Executors.newCachedThreadPool();
    private final AtomicBoolean started = new AtomicBoolean(false);
    private final QosStatusManager qosManager;
    private final Context context;
    private final NetworkInfoDetector detector;
    private final NetworkInfoTester speedTester;
    private final NetworkInfoTester userTester;
    private final NetworkMonitor mobileMonitor;
    private final QosChangeListener qosListener;
    /**
     * Each flag is claimed by compareAndSet when its task starts, so a second submission returns
     * at once; the task clears it when it ends.
     */
    private final AtomicBoolean fetchingNode = new AtomicBoolean(false);
    private final AtomicBoolean reporting = new AtomicBoolean(false);
    private final AtomicBoolean initializingQos = new AtomicBoolean(false);
    private final AtomicBoolean detecting = new AtomicBoolean(false);
    /**
     * The same Runnable objects are resubmitted on every event.
     */
    private final Runnable detectTask = this::detectSafely;
    private final Runnable reportTask = this::reportSafely;
    private final Runnable qosInitTask = this::initQosSafely;
    private final Runnable nodeTask = this::fetchNodeSafely;
    private String serverIp;
    private String templateId;
    private NetworkStateCallback callback;
    /**
     * Set by the QoS start event and consumed by the report loop, which then sends one 300-second
     * batch.
     */
    private boolean qosOpen = false;
    /**
     * Written by each detect pass, cleared by stopTests and read by getQosStatus2.
     */
    private ThresholdResponse qosStatus;

    private NetworkService(Context context) throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        this.context = context;
        this.qosManager = QosStatusManager.getInstance();
        this.detector = new NetworkInfoDetector(context);
        this.speedTester = new NetworkInfoTester(context);
        this.userTester = new NetworkInfoTester(context);
        this.mobileMonitor = new NetworkMonitor(context);
        this.qosListener = new QosChangeListener();
    }

    private void setServerIp(String ip) {
        this.serverIp = ip;
    }

    private void applyHighThreshold(HighThreshold highThreshold) {
        this.detector.setExpectedHighThreshold(highThreshold);
    }

    private void applyLowThreshold(LowThreshold lowThreshold) {
        this.detector.setExpectedLowThreshold(lowThreshold);
    }

    private void applyCallback(NetworkStateCallback callback) {
        this.detector.setListener(callback);
    }

    private void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    private void registerQosListener() {
        this.qosManager.addListener(qosListener);
    }

    private void unregisterQosListener() {
        if (qosListener != null) {
            this.qosManager.removeListener(qosListener);
        }
    }

    private void reportNetworkInfos() {
        //The report task is running.
        if (!reporting.compareAndSet(false, true)) {
            Log.i("NetworkService", "mIsStartTakeNetworkInfoProgress progress:" + reporting.get());
            return;
        }
        //Upload report interval, unit s.
        int interval = NetworkPreferences.getUploadInterval(context);
        DebugLog.log("NetworkService", "takeNetworkInfosAndReprot time:" + interval + " getQosStatus:" + qosManager.isRunning() + " isMobileNetworkAvailable:" + mobileMonitor.isMobileConnected());

        // Each pass either sends the pending 300-second batch right after QoS opens, or sleeps one
        // interval and sends the last 10 seconds from both testers.
        while (qosManager.isRunning() && started.get() && mobileMonitor.isMobileConnected()) {
            //Right after QoS opens, report the results of the last 300 seconds at once.
            if (qosOpen) {
                ArrayList<SpeedRecord> pingRecords = speedTester.getRecentResults(300);
                ArrayList<SpeedRecord> userRecords = userTester.getRecentResults(300);

                mobileMonitor.reportNodeInfo(pingRecords, userRecords, templateId, qosOpen);
                // Reset after the first send, so later passes sleep and send 10-second windows.
                qosOpen = false;
            } else {
                try {
                    // The long multiply keeps a large interval from overflowing int; for example,
                    // 30 gives 30000 ms.
                    Thread.sleep(interval * 1000L);
                } catch (InterruptedException e) {
                    // An interrupt only cuts the sleep short; the checks below still decide
                    // whether the loop goes on.
                    e.printStackTrace();
                }

                //Stop when QoS closes, the mobile network is gone or the service has stopped.
                if (!qosManager.isRunning() || !mobileMonitor.isMobileConnected() || !started.get()) {
                    reporting.set(false);
                    return;
                }
                // Get the ping result in 10 seconds.
                ArrayList<SpeedRecord> speedRecords = speedTester.getRecentResults(10);
                // Get the ping result in 10 seconds.
                ArrayList<SpeedRecord> userRecords = userTester.getRecentResults(10);

                mobileMonitor.reportNodeInfo(speedRecords, userRecords, templateId, qosOpen);
            }
        }
        // Reached when the loop condition fails at the top of a pass; the return above covers a
        // failure found after a sleep.
        reporting.set(false);
    }

    /**
     * Only the node request is guarded: the flag is released as soon as the request returns,
     * before tests or loops start. A null response or a nonzero result code ends the call without
     * starting tests.
     */
    private void fetchNodeAndTest() {
        if (!fetchingNode.compareAndSet(false, true)) {
            Log.i("NetworkService", "startGetNode progress:" + fetchingNode.get());
            return;
        }
        GetNodeResponse response = mobileMonitor.requestNodeList();
        fetchingNode.set(false);
        if (response == null || response.getResultCode() != 0) {
            Log.e("NetworkService", "NodeResponse is invalid value");
            return;
        }
        MultiNetworkTracker.MobileInterface mobileInterface = MultiNetworkTracker.getInstance(context).findCellularInterface();
        if (mobileInterface != null) {
            // A stop during the node request leaves the tests unstarted.
            if (!started.get()) {
                return;
            }
            // The user tester pings the configured server address; the speed tester pings the
            // address from getNodeIp.
            startUserTest(serverIp, mobileInterface);
            startSpeedTest(NetworkPreferences.getNodeIp(context), mobileInterface);
            // The QoS state at this moment picks the loop; QoS events resubmit this task so that
            // the other loop starts after a change.
            if (qosManager.isRunning()) {
                executor.execute(reportTask);
            } else {
                executor.execute(detectTask);
            }
        } else {
            Log.e("NetworkService", "mobile Interface is null");
            // With no cellular interface, both testers are stopped and their lists cleared.
            stopTests();
        }
    }

    /**
     * Runs until QoS opens, mobile data drops or stop is called. Each pass sleeps for the measure
     * duration, then passes the last 30 seconds of user-tester results to the detector.
     */
    private void detectNetworkStatus() {
        if (!detecting.compareAndSet(false, true)) {
            Log.i("NetworkService", "mIsDetectNetworkInfoProgress progress:" + detecting.get());
            return;
        }
        //QoS detection interval, unit s.
        int interval = NetworkPreferences.getMeasureDuration(context);
        DebugLog.log("NetworkService", "detectNetworkStatus time:" + interval + " getQosStatus():" + qosManager.isRunning() + " isMobileNetworkAvailable:" + mobileMonitor.isMobileConnected());
        while (!qosManager.isRunning() && mobileMonitor.isMobileConnected() && started.get()) {
            try {
                Thread.sleep(interval * 1000L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            //Stop when QoS opens, the mobile network is gone or the service has stopped.
            if (qosManager.isRunning() || !mobileMonitor.isMobileConnected() || !started.get()) {
                detecting.set(false);
                return;
            }
            ArrayList<SpeedRecord> pingResponses = userTester.getRecentResults(30);
            qosStatus = detector.detect(pingResponses, serverIp, mobileMonitor.getSubscriptionId());
        }
        detecting.set(false);
    }

    /**
     * Double-checked locking on the volatile field creates a single instance. It keeps the
     * application context, and the context passed on any later call is ignored.
     */
    public static NetworkService getInstance(Context context) throws KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        if (instance == null) {
            synchronized (NetworkService.class) {
                if (instance == null) {
                    instance = new NetworkService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private void registerMobileCallback() {
        mobileMonitor.setListener(new NetworkMonitor.NetworkChangeListener() {
            @Override
            public void onDisconnected() {
                DebugLog.log("NetworkService", "mobileNetworkUnavailable");
                if (callback != null) {
                    // onNetworkLost fires only while started, with QoS on and some network still
                    // connected. The tests stop in every case.
                    if (started.get() && qosManager.isRunning() && mobileMonitor.isNetworkConnected()) {
                        callback.onNetworkLost();
                    }
                }
                stopTests();
            }

            @Override
            public void onConnected() {
                DebugLog.log("NetworkService", "mobileNetworkAvailable");

                // A reconnect while started reruns the node fetch, which restarts the tests.
                if (started.get()) {
                    executor.execute(nodeTask);
                }
            }
        });
    }

    /**
     * The finally block clears the flag before the config is checked, including on a throw, so a
     * later start can try again.
     */
    private void initQosConfig() throws QosException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException {
        if (!initializingQos.compareAndSet(false, true)) {
            Log.i("NetworkService", "mIsStartGetQosConfigInfoProgress progress:" + initializingQos.get());
            return;
        }
        QosResponse qosResponse;
        try {
            qosResponse = MnaClient.getInstance().getQosConfig(new RequestBuilder(context).buildConfigRequest(templateId));
        } finally {
            // Released on a throw too (no client yet), so a later start can try again.
            initializingQos.set(false);
        }
        if (qosResponse == null) {
            return;
        }
        // A disabled config ends init with no listeners registered and no monitoring started.
        if (!qosResponse.isQosEnabled()) {
            Log.e("NetworkService", "initQosConfig:QosEnabled value is false,Please reconfigure the template");
            return;
        }
        registerQosListener();
        registerMobileCallback();
        applyCallback(callback);
        // If QoS is already on at init, no 300-second batch is pending, so the report loop starts
        // with 10-second windows.
        if (qosManager.isRunning()) {
            qosOpen = false;
        }
        mobileMonitor.startMonitoring();
        // The listener and monitoring stay in place after this return, so a later onConnected can
        // still submit the node task.
        if (!mobileMonitor.isMobileConnected()) {
            Log.e("NetworkService", "initQosConfig: The current network is not a mobile network or unavailable");
            return;
        }
        fetchNodeAndTest();
    }

    /**
     * Each wrapper prints any exception, so a failure does not propagate out of the pool thread.
     */
    private void detectSafely() {
        try {
            detectNetworkStatus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void reportSafely() {
        try {
            reportNetworkInfos();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initQosSafely() {
        try {
            initQosConfig();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void fetchNodeSafely() {
        try {
            fetchNodeAndTest();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void setStarted(boolean start) {
        started.set(start);
    }

    protected void startSpeedTest(String testIp, MultiNetworkTracker.MobileInterface mobileInterface) {
        // Skips a tester that is still in its read loop; its running flag is set inside startTest
        // on the pool thread.
        if (speedTester.isRunning()) {
            DebugLog.log("NetworkService", "startSpeedIpNetworkTest is running");
            return;
        }
        // The 1 selects the speed tester in ProbeTask and is stored as each record's node type.
        executor.execute(new ProbeTask(testIp, mobileInterface, 1));
    }

    protected void startUserTest(String testIp, MultiNetworkTracker.MobileInterface mobileInterface) {
        if (userTester.isRunning()) {
            DebugLog.log("NetworkService", "startUserIpNetworkTest is running");
            return;
        }
        executor.execute(new ProbeTask(testIp, mobileInterface, 3));
    }

    /**
     * Clears the detector result and ends both pings, emptying their lists.
     */
    protected void stopTests() {
        qosStatus = null;
        speedTester.stop();
        userTester.stop();
    }

    /**
     * The callback and config are set before QoS init is queued; init runs on the pool, so start
     * returns at once.
     */
    public void start(NetworkStateCallback callback, NodeEndpoint nodeEndpoint) {
        this.callback = callback;
        setStarted(true);
        applyNetworkConfig(nodeEndpoint);
        executor.execute(qosInitTask);
    }

    /**
     * Clearing started ends the loops at their next check after a sleep, while stopTests ends the
     * pings at once.
     */
    public void stop() throws QosException {
        setStarted(false);
        stopTests();
        unregisterQosListener();
        mobileMonitor.stopMonitoring();
    }

    /**
     * The latest detector result, or null before the first detect pass or after stopTests.
     */
    public ThresholdResponse getQosStatus2() {
        return qosStatus;
    }

    protected void applyNetworkConfig(NodeEndpoint networkConfig) {
        // A null config leaves the previous server address, thresholds and template id untouched.
        if (networkConfig == null) {
            Log.e("NetworkService", "networkConfig is empty value");
            return;
        }
        setServerIp(networkConfig.getAddress());
        applyHighThreshold(networkConfig.getPeerStatus());
        applyLowThreshold(networkConfig.getPeerProfile());
        // The token is the template id, sent with the config request and each report.
        setTemplateId(networkConfig.getToken());
    }

    /**
     * Mode 1 runs the speed tester and mode 3 the user tester; any other value runs neither.
     * startTest blocks this pool thread until its ping ends.
     */
    private class ProbeTask implements Runnable {
        MultiNetworkTracker.MobileInterface selectedInterface;
        private final String host;
        private final int mode;

        private ProbeTask(String host, MultiNetworkTracker.MobileInterface mobileInterface, int measurementType) {
            this.host = host;
            this.selectedInterface = mobileInterface;
            this.mode = measurementType;
        }

        @Override
        public void run() {
            try {
                if (mode == 1) {
                    speedTester.startTest(host, mode, selectedInterface);
                }
                if (mode == 3) {
                    userTester.startTest(host, mode, selectedInterface);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * On QoS stop, results are cleared and the node task is queued, which then starts the detect
     * loop. On start, qosOpen is set first, so the report loop sends the 300-second batch.
     */
    private class QosChangeListener implements QosListener {
        @Override
        public void onStop() {
            Log.i("NetworkService", "onQosClose");
            qosOpen = false;
            speedTester.clearResults();
            userTester.clearResults();
            if (mobileMonitor.isMobileConnected() && started.get()) {
                executor.execute(nodeTask);
            }
        }

        @Override
        public void onStart() {
            Log.i("NetworkService", "onQosOpen");
            qosOpen = true;
            if (started.get()) {
                if (mobileMonitor.isMobileConnected()) {
                    executor.execute(nodeTask);
                }
            }
        }
    }
}
