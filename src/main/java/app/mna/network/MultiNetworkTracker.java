/*
 * Finds the device's cellular data path in two ways. One scans network interfaces for a
 * cellular-named one with an IPv4 address; the other asks the ConnectivityManager for a connected
 * mobile Network. A single process-wide instance holds the ConnectivityManager taken from the
 * application context. Both lookups return the first match and give null when nothing matches or
 * an exception occurs, so callers must handle null.
 */
package app.mna.network;

import app.mna.logging.DebugLog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.Build;
import android.util.Log;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Enumeration;

/**
 * 查找移动网络接口及可用的移动数据网络
 */
public class MultiNetworkTracker {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance; the
     * object keeps only the manager, not a Context.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile MultiNetworkTracker instance;
    private final ConnectivityManager connectivityManager;

    private MultiNetworkTracker(Context context) {
        connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    public static MultiNetworkTracker getInstance(Context context) {
        if (MultiNetworkTracker.instance == null) {
            synchronized (MultiNetworkTracker.class) {
                if (MultiNetworkTracker.instance == null) {
                    // The application context ties the cached manager to the application, not the
                    // caller's component; contexts passed on later calls are ignored.
                    MultiNetworkTracker.instance = new MultiNetworkTracker(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Returns the first IPv4 address on the first matching interface in enumeration order;
     * interfaces with only IPv6 addresses are passed over, and null comes back if none match or
     * enumeration fails.
     */
    public MobileInterface findCellularInterface() {
        try {
            Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
            if (interfaces == null) {
                return null;
            }
            for (NetworkInterface networkInterface : Collections.list(interfaces)) {
                // ccmni、rmnet 为移动网络接口
                if (networkInterface.getDisplayName().startsWith("ccmni") || networkInterface.getDisplayName().startsWith("rmnet")) {
                    for (InetAddress inetAddress : Collections.list(networkInterface.getInetAddresses())) {
                        if (inetAddress instanceof Inet4Address) {
                            DebugLog.log("MultiNetworkTracker", "interface Inet4Address name:" + networkInterface.getName() + " ip:" + inetAddress);
                            MobileInterface mobileInterface = new MobileInterface();
                            mobileInterface.hostAddress = inetAddress.getHostAddress();
                            mobileInterface.name = networkInterface.getName();
                            return mobileInterface;
                        }
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    // 排除 IMS 专用网络
    private static final String EXTRA_IMS = "ims";

    /**
     * Needs API 23 or later; on older versions it returns null without looking. It takes the first
     * network that is mobile, available and connected, and whose extra info is present and not
     * "ims" in any letter case.
     */
    public Network getMobileNetwork() {
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                Network[] networks = connectivityManager.getAllNetworks();
                if (networks == null || networks.length == 0) {
                    return null;
                }
                for (Network network : networks) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    // A mobile network with null extra info is skipped, because the IMS check
                    // below reads that value.
                    if (networkInfo != null
                            && networkInfo.getExtraInfo() != null
                            && networkInfo.getType() == ConnectivityManager.TYPE_MOBILE
                            && networkInfo.isAvailable()
                            && networkInfo.isConnected()
                            && !networkInfo.getExtraInfo().equalsIgnoreCase(EXTRA_IMS)
                    ) {
                        DebugLog.log("MultiNetworkTracker", "getMobileNetwork: " + connectivityManager.getNetworkInfo(network).toString());
                        return network;
                    }
                }
                return null;
            }
        } catch (Exception e) {
            Log.e("MultiNetworkTracker", "getMobileNetwork: " + e.toString());
            return null;
        }
        return null;
    }

    /**
     * Result holder whose fields only the enclosing tracker fills; outside code can only read
     * them.
     */
    public static class MobileInterface {
        private String hostAddress;
        private String name;

        public String getHostAddress() {
            return hostAddress;
        }

        public String getName() {
            return name;
        }

        @Override
        public String toString() {
            return "MobileInterface{" +
                    "hostAddress='" + hostAddress + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
