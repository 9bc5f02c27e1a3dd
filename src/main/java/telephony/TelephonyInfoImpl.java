/*
 * Thin pass-throughs to TelephonyManager and MultiNetworkTracker with no error handling. A refused
 * permission therefore reaches the caller as an exception, and TelephonyInfoWrapper is the layer
 * that catches it.
 */
package telephony;

import app.mna.network.MultiNetworkTracker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.TelephonyManager;

/**
 * Reads the phone's telephony facts from the platform; a refused read throws to the caller.
 */
public class TelephonyInfoImpl {
    private final Context context;
    private final TelephonyManager telephonyManager;

    public TelephonyInfoImpl(Context context) {
        this.context = context;
        this.telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
    }

    /**
     * MCC+MNC of the SIM, e.g. "46011".
     */
    public String getSimOperator() {
        return telephonyManager.getSimOperator();
    }

    /**
     * Needs READ_PHONE_STATE.
     */
    @SuppressLint({"MissingPermission", "HardwareIds"})
    public String getSubscriberId() {
        return telephonyManager.getSubscriberId();
    }

    /**
     * Null when the phone has no cellular interface.
     */
    public MultiNetworkTracker.MobileInterface getCellularInterface() {
        // Looks up the shared tracker for this context on every call instead of keeping a
        // reference.
        return MultiNetworkTracker.getInstance(context).findCellularInterface();
    }
}
