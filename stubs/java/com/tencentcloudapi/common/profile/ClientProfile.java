package com.tencentcloudapi.common.profile;

/**
 * Stand-in for the cloud SDK's client settings: the signature method and the HTTP settings.
 */
public class ClientProfile {
    /**
     * Defaults to HmacSHA256, where the SDK defaults to TC3-HMAC-SHA256.
     */
    private String signMethod = "HmacSHA256";
    private HttpProfile httpProfile = new HttpProfile();

    public String getSignMethod() {
        return signMethod;
    }

    public void setSignMethod(String signMethod) {
        this.signMethod = signMethod;
    }

    public HttpProfile getHttpProfile() {
        return httpProfile;
    }

    public void setHttpProfile(HttpProfile httpProfile) {
        this.httpProfile = httpProfile;
    }
}
