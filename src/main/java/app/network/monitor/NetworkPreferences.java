/*
 * Static accessors over one SharedPreferences file, each pair reading and writing a single key.
 * Getters return built-in defaults when a key was never written: 56 bytes per ping, a 1-second
 * ping interval, a 10-second measurement and a 10-second upload interval. The client and node
 * addresses default to null. Writes use apply(), so the disk write happens in the background, but
 * a following get in the same process already sees the new value.
 */
package app.network.monitor;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the QoS config from the cloud in the private "mna_sp" preferences, beside SessionStore's
 * values. Defaults keep the ping and report loops working before any config is stored.
 */
public class NetworkPreferences {

    private static SharedPreferences preferences(Context context) {
        // Each call looks the file up by name again; the platform caches SharedPreferences per
        // name, so every accessor shares one instance.
        return context.getSharedPreferences("mna_sp", Context.MODE_PRIVATE);
    }

    public static int getPingByte(Context context) {
        return preferences(context).getInt("ping_byte", 56);
    }

    public static void setPingByte(Context context, int pingByte) {
        preferences(context).edit().putInt("ping_byte", pingByte).apply();
    }

    /**
     * In seconds.
     */
    public static float getPingInterval(Context context) {
        return preferences(context).getFloat("ping_interval", 1f);
    }

    public static void setPingInterval(Context context, float pingInterval) {
        preferences(context).edit().putFloat("ping_interval", pingInterval).apply();
    }

    /**
     * In seconds.
     */
    public static int getMeasureDuration(Context context) {
        return preferences(context).getInt("measure_duration", 10);
    }

    public static void setMeasureDuration(Context context, int measureDuration) {
        preferences(context).edit().putInt("measure_duration", measureDuration).apply();
    }

    /**
     * In seconds.
     */
    public static int getUploadInterval(Context context) {
        return preferences(context).getInt("upload_interval", 10);
    }

    public static void setUploadInterval(Context context, int uploadInterval) {
        preferences(context).edit().putInt("upload_interval", uploadInterval).apply();
    }

    public static void setQosEnabled(Context context, boolean qosEnabled) {
        preferences(context).edit().putBoolean("qos_enabled", qosEnabled).apply();
    }

    public static String getClientIp(Context context) {
        // Null until setClientIp is called; NetworkInfoDetector and NetworkMonitor pass it on as
        // is.
        return preferences(context).getString("client_ip", null);
    }

    public static void setClientIp(Context context, String clientIp) {
        preferences(context).edit().putString("client_ip", clientIp).apply();
    }

    /**
     * The address the speed tester pings, from the config's QosMeasureIP.
     */
    public static String getNodeIp(Context context) {
        // Getter and setter must use the same "note_ip" spelling, or stored addresses would no
        // longer be found.
        return preferences(context).getString("note_ip", null);
    }

    public static void setNodeIp(Context context, String nodeIp) {
        preferences(context).edit().putString("note_ip", nodeIp).apply();
    }
}
