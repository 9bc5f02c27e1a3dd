/*
 * Sits between TelephonyInfoImpl and request building. Each getter makes one platform read through
 * the wrapped object, catches any exception, logs it and returns a neutral value. getSrcIpv4 goes
 * through the tracker's cellular interface, getOperatorCarrier maps the SIM's operator code to a
 * small carrier number, and getCtToken passes the subscriber id to CtccSignIn.
 */
package telephony;

import app.mna.network.MultiNetworkTracker;
import carrier.ctcc.CtccSignIn;

import android.util.Log;

/**
 * Turns the platform readings into the values a QoS request carries; a failed read (a missing
 * permission, no SIM) gives null or 0 instead of throwing.
 */
public class TelephonyInfoWrapper {
    private final TelephonyInfoImpl info;

    public TelephonyInfoWrapper(TelephonyInfoImpl info) {
        this.info = info;
    }

    /**
     * The IPv4 address of the cellular data interface, null when there is none.
     */
    public String getSrcIpv4() {
        try {
            MultiNetworkTracker.MobileInterface mobileInterface = info.getCellularInterface();
            // A missing interface and a failed lookup both give null, so callers cannot tell them
            // apart.
            return mobileInterface == null ? null : mobileInterface.getHostAddress();
        } catch (Exception e) {
            Log.e("TelephonyInfoWrapper", "getSrcIpv4: " + e.toString());
            return null;
        }
    }

    /**
     * 1 China Mobile, 2 China Telecom, 3 China Unicom, 0 any other or unknown carrier.
     */
    public int getOperatorCarrier() {
        try {
            String operator = info.getSimOperator();
            // Without this check a null operator would reach the switch, which throws
            // NullPointerException on a null String.
            if (operator == null) {
                return 0;
            }
            // Codes must match exactly; an unlisted code falls to default and gives 0.
            switch (operator) {
                case "46000":
                case "46002":
                case "46004":
                case "46007":
                case "46008":
                    return 1;
                case "46003":
                case "46005":
                case "46011":
                    return 2;
                case "46001":
                case "46006":
                case "46009":
                    return 3;
                default:
                    return 0;
            }
        } catch (Exception e) {
            Log.e("TelephonyInfoWrapper", "getOperatorCarrier: " + e.toString());
            return 0;
        }
    }

    /**
     * The China Telecom token for the SIM's subscriber, null when it cannot be had.
     */
    public String getCtToken() {
        try {
            String subscriberId = info.getSubscriberId();
            // With no subscriber id no token is requested. An exception from issueToken also ends
            // in null through the catch.
            return subscriberId == null ? null : CtccSignIn.issueToken(subscriberId);
        } catch (Exception e) {
            Log.e("TelephonyInfoWrapper", "getCtToken: " + e.toString());
            return null;
        }
    }
}
