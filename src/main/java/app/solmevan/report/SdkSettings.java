/*
 * Plain settings object holding connection, key, timing and retry values for the SDK, filled
 * through setters and read back through getters. It does no validation, defaulting or derivation:
 * each value is returned exactly as it was stored.
 */
package app.solmevan.report;

@SuppressWarnings("unused")
public class SdkSettings {

    /**
     * Unset fields read as null for strings and 0 for ints, so getPort, getTimeoutMs, getMaxRetry
     * and getReportIntervalSec return 0 until their setters run.
     */
    private String serverHost;
    private String serverPath;
    private String sessionKey;
    private String channel;
    private int timeoutMs;
    private int port;
    private String secret;
    private int maxRetry;
    private String region;
    private String appKey;
    private String userAgent;

    /**
     * Any int is accepted, so a zero or negative interval reaches callers unchanged.
     */
    private int reportIntervalSec;

    /**
     * No field is final or volatile and no method synchronizes, so an instance changed on one
     * thread needs outside synchronization before another thread reads it.
     */
    public SdkSettings() {
    }

    public String getChannel() {
        return channel;
    }

    public String getUserAgent() {
        return userAgent;
    }

    public String getSecret() {
        return secret;
    }

    public int getReportIntervalSec(){
        return  reportIntervalSec;
    }
    public int getPort() {
        return port;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public int getTimeoutMs() {
        return timeoutMs;
    }

    public String getRegion() {
        return region;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setUserAgent(String userAgent) {
        this.userAgent = userAgent;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setServerHost(String serverHost) {
        this.serverHost = serverHost;
    }

    public void setReportIntervalSec(int reportIntervalSec) {
        this.reportIntervalSec = reportIntervalSec;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setServerPath(String serverPath) {
        this.serverPath = serverPath;
    }

    public void setTimeoutMs(int timeoutMs) {
        this.timeoutMs = timeoutMs;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }
}
