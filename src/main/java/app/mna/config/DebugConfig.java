/*
 * Process-wide mutable debug switch, off until code sets it true.
 */
package app.mna.config;

public class DebugConfig {
    public static boolean enabled = false;
}
