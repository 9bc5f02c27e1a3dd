/*
 * Turns one batch of ping records into a NetworkData snapshot wrapped in a ThresholdResponse. It
 * compares the batch's mean RTT, loss percentage and jitter against optional high and low limits.
 * A single degraded flag gives hysteresis: crossing any high limit reports loss once, and only a
 * batch within every low limit reports recovery once, so values between the two limits change
 * nothing. Thresholds and the listener are set independently, may be null, and are read again at
 * each detect call.
 */
package app.network.monitor;

import app.mna.logging.DebugLog;
import app.mna.model.HighThreshold;
import app.mna.model.LowThreshold;
import app.mna.model.NetworkData;
import app.mna.model.ThresholdResponse;
import app.solmevan.report.SpeedRecord;

import android.content.Context;

import java.util.ArrayList;

/**
 * Turns ping records into the measured network context that CreateQos needs, and tells the
 * listener when the quality breaks the high threshold and when it is back within the low one.
 */
public class NetworkInfoDetector {
    private final Context context;
    private HighThreshold expectedHighThreshold;
    private LowThreshold expectedLowThreshold;
    private NetworkStateCallback listener;
    /**
     * Set once onNetworkLost was called, cleared by onNetworkRestored, so each fires once per
     * change.
     */
    private boolean degraded = false;

    public NetworkInfoDetector(Context context) {
        this.context = context;
    }

    public void setExpectedHighThreshold(HighThreshold expectedHighThreshold) {
        this.expectedHighThreshold = expectedHighThreshold;
    }

    public void setExpectedLowThreshold(LowThreshold expectedLowThreshold) {
        this.expectedLowThreshold = expectedLowThreshold;
    }

    public void setListener(NetworkStateCallback listener) {
        this.listener = listener;
    }

    /**
     * Returns null without records. Records with latency -1 count as lost; RTT holds the others,
     * and jitter is the mean difference between consecutive RTTs.
     */
    public ThresholdResponse detect(ArrayList<SpeedRecord> records, String serverIp, int subscriptionId) {
        if (records == null || records.isEmpty()) {
            return null;
        }
        ArrayList<Float> rtts = new ArrayList<>();
        for (SpeedRecord record : records) {
            // A record with latency -1 got no reply. It is left out of rtts but still counts in
            // records.size(), which is how it raises the loss percentage.
            if (record.getLatency() != -1f) {
                rtts.add(record.getLatency());
            }
        }
        float rttSum = 0;
        float jitterSum = 0;
        for (int i = 0; i < rtts.size(); i++) {
            rttSum += rtts.get(i);
            if (i > 0) {
                jitterSum += Math.abs(rtts.get(i) - rtts.get(i - 1));
            }
        }
        // Example: latencies 10, -1, 20, 14 give rtts 10, 20, 14, so rtt = 44/3 ≈ 14.7, jitter =
        // (10 + 6)/2 = 8 and loss = 1 × 100 / 4 = 25. When every record is lost, rtt and jitter
        // are 0 and loss is 100.
        float rtt = rtts.isEmpty() ? 0 : rttSum / rtts.size();
        float jitter = rtts.size() < 2 ? 0 : jitterSum / (rtts.size() - 1);
        float loss = (records.size() - rtts.size()) * 100f / records.size();

        NetworkData data = new NetworkData();
        // The array holds each answered RTT, not the mean; the mean rtt is only used in the
        // threshold checks below.
        data.setRtt(rtts.toArray(new Float[0]));
        data.setLoss(loss);
        data.setJitter(jitter);
        // Seconds since the epoch.
        data.setTimestamp(System.currentTimeMillis() / 1000);
        data.setClientIp(NetworkPreferences.getClientIp(context));
        DebugLog.log("NetworkInfoDetector", "detect serverIp:" + serverIp + " subscriptionId:" + subscriptionId + " " + data);

        // Read once, so the comparisons and the returned response use the same pair of thresholds.
        HighThreshold high = expectedHighThreshold;
        LowThreshold low = expectedLowThreshold;
        // Only a state that is not yet degraded can become lost. This needs a high threshold, and
        // any one of its set limits being exceeded is enough.
        if (!degraded && high != null && (above(rtt, high.getRtt()) || above(loss, high.getLoss()) || above(jitter, high.getJitter()))) {
            degraded = true;
            if (listener != null) {
                listener.onNetworkLost();
            }
        } else if (degraded && (low == null || !(above(rtt, low.getRtt()) || above(loss, low.getLoss()) || above(jitter, low.getJitter())))) {
            degraded = false;
            if (listener != null) {
                listener.onNetworkRestored();
            }
        }

        ThresholdResponse response = new ThresholdResponse();
        response.setNetworkData(data);
        response.setExpectedHighThreshold(high);
        response.setExpectedLowThreshold(low);
        return response;
    }

    /**
     * An unset limit is never passed.
     */
    private static boolean above(float value, Float limit) {
        return limit != null && value > limit;
    }
}
