/*
 * Holds no session token, unlike the SDK's Credential.
 */
package com.tencentcloudapi.common;

/**
 * Stand-in for the cloud SDK's credential: the secret id sent with each request and the key
 * that signs it.
 */
public class Credential {
    private final String secretId;
    private final String secretKey;

    public Credential(String secretId, String secretKey) {
        this.secretId = secretId;
        this.secretKey = secretKey;
    }

    public String getSecretId() {
        return secretId;
    }

    public String getSecretKey() {
        return secretKey;
    }
}
