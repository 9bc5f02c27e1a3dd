/*
 * Runs a command through Runtime.exec and blocks the caller until it exits, turning any exception
 * into false.
 */
package diagnostics;

import android.util.Log;

/**
 * Runs shell commands such as ping and reports whether they succeeded.
 */
public class PingChecker {

    /**
     * Waits for the command to finish; true only when it exits with 0.
     */
    public static boolean executeCommand(String command) {
        try {
            // exec splits the string on whitespace and uses no shell, so pipes or quotes in
            // command are passed on as plain arguments.
            Process process = Runtime.getRuntime().exec(command);
            // A ping with no reply exits non-zero, so it gives false just as an exception does.
            return process.waitFor() == 0;
        } catch (Exception e) {
            Log.e("PingChecker", "executeCommand: " + e.toString());
            return false;
        }
    }

    /**
     * One ping with a two-second deadline; true when the host answered.
     */
    public static boolean ping(String host) {
        return executeCommand("ping -c 1 -W 2 " + host);
    }
}
