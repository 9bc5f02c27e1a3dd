/*
 * Callbacks that QosStatusManager fires when QoS turns on or off.
 */
package app.mna.network;

public interface QosListener {
    void onStop();
    void onStart();
}
