package app.network.monitor;

/**
 * A callback interface for network status changes.
 *
 *  Methods:
 *  - onNetworkLost(): Called when the network connection is lost.
 *  - onNetworkRestored(): Called when the network connection is restored.
 */
public interface NetworkStateCallback {
    /**
     * Callback when the network connection is lost
     */
    void onNetworkLost();

    /**
     * Callback when the network connection is restored
     */
    void onNetworkRestored();
}
