package app.core.exception;

/**
 * Raised when the QoS collector cannot be set up or stopped.
 */
public class QosException extends Exception {
}
