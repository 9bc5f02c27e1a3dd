/*
 * Has no getRequestId getter, unlike the SDK's exception.
 */
package com.tencentcloudapi.common.exception;

/**
 * Stand-in for the cloud SDK's error: a message, and for a refusal by the cloud its request id
 * and error code.
 */
public class TencentCloudSDKException extends Exception {
    private final String requestId;
    private final String errorCode;

    public TencentCloudSDKException(String message) {
        this(message, "", "");
    }

    public TencentCloudSDKException(String message, String requestId, String errorCode) {
        super(message);
        this.requestId = requestId;
        this.errorCode = errorCode;
    }

    public String getErrorCode() {
        return errorCode;
    }

    @Override
    public String toString() {
        return super.toString() + (errorCode.isEmpty() ? "" : " (" + errorCode + ", requestId " + requestId + ")");
    }
}
