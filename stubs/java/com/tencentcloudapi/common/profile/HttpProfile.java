package com.tencentcloudapi.common.profile;

/**
 * Stand-in for the cloud SDK's HTTP settings: method, endpoint host and connection timeout.
 */
public class HttpProfile {
    private String reqMethod = "POST";
    private String endpoint;
    private int connTimeout = 60;

    public String getReqMethod() {
        return reqMethod;
    }

    public void setReqMethod(String reqMethod) {
        this.reqMethod = reqMethod;
    }

    /**
     * Stored only: there is no getEndpoint, unlike the SDK's HttpProfile.
     */
    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    /**
     * In seconds.
     */
    public int getConnTimeout() {
        return connTimeout;
    }

    public void setConnTimeout(int connTimeout) {
        this.connTimeout = connTimeout;
    }
}
