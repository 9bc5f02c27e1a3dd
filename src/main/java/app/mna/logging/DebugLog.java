/*
 * Static debug logger: while the flag is on, each message goes to logcat and to the one registered
 * listener, if any; otherwise log does nothing.
 */
package app.mna.logging;

import android.util.Log;

public class DebugLog {
    private static boolean enabled = false;

    public interface LogListener {
        void onMessage(String msg);
    }

    private static LogListener listener;

    public static void setEnabled(boolean enabled) {
        DebugLog.enabled = enabled;
    }

    public static void setListener(LogListener listener) {
        DebugLog.listener = listener;
    }

    public static void log(String tag, String msg) {
        if (enabled) {
            Log.d(tag, msg);
            // Read once into a local so a concurrent setListener(null) can't slip in between the
            // null check and the call.
            LogListener current = listener;
            if (current != null) {
                current.onMessage(msg);
            }
        }
    }

}
