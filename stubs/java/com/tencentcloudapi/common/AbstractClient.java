package com.tencentcloudapi.common;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencentcloudapi.common.exception.TencentCloudSDKException;
import com.tencentcloudapi.common.profile.ClientProfile;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the cloud SDK's base client: POSTs a model's parameters, signed with the secret
 * key, to https://endpoint/ under an action and reads the reply {"Response":{...}}.
 */
public abstract class AbstractClient {

    /**
     * Opens the connection for a request; a caller may route it over a given network.
     */
    public interface ConnectionOpener {
        /**
         * The Tencent Cloud SDK's AbstractClient has no such hook and sends requests through its
         * own HTTP client. Here every request opens its connection through the opener passed to
         * internalRequest.
         */
        URLConnection open(URL url) throws IOException;
    }

    private static final SecureRandom RANDOM = new SecureRandom();
    private final String endpoint;
    private final String version;
    private final Credential credential;
    private final String region;
    private final ClientProfile profile;

    public AbstractClient(String endpoint, String version, Credential credential, String region, ClientProfile profile) {
        this.endpoint = endpoint;
        this.version = version;
        this.credential = credential;
        this.region = region;
        this.profile = profile;
    }

    /**
     * Sends the request under the action and reads the reply into type; an error reply throws
     * with its message, request id and code.
     */
    protected <T> T internalRequest(AbstractModel request, String action, Class<T> type, ConnectionOpener opener) throws TencentCloudSDKException {
        TreeMap<String, String> params = new TreeMap<>();
        HashMap<String, String> fields = new HashMap<>();
        request.toMap(fields, "");
        params.putAll(fields);
        params.put("Action", action);
        params.put("Version", version);
        if (region != null && !region.isEmpty()) {
            params.put("Region", region);
        }
        params.put("Timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        params.put("Nonce", String.valueOf(RANDOM.nextInt(Integer.MAX_VALUE)));
        params.put("SecretId", credential.getSecretId());
        params.put("SignatureMethod", profile.getSignMethod());
        params.put("Signature", sign(profile.getSignMethod(), credential.getSecretKey(), "POST" + endpoint + "/?" + join(params, false)));

        String reply;
        try {
            HttpURLConnection conn = (HttpURLConnection) opener.open(new URL("https://" + endpoint + "/"));
            int timeout = profile.getHttpProfile().getConnTimeout() * 1000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod(profile.getHttpProfile().getReqMethod());
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = conn.getOutputStream()) {
                out.write(join(params, true).getBytes(StandardCharsets.UTF_8));
            }
            InputStream in = conn.getResponseCode() < 400 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            in.transferTo(body);
            in.close();
            reply = body.toString(StandardCharsets.UTF_8);
        } catch (IOException e) {
            throw new TencentCloudSDKException(e.toString());
        }

        JsonObject response;
        try {
            response = JsonParser.parseString(reply).getAsJsonObject().getAsJsonObject("Response");
        } catch (RuntimeException e) {
            response = null;
        }
        if (response == null) {
            throw new TencentCloudSDKException("Invalid reply: " + reply);
        }
        if (response.has("Error")) {
            JsonObject error = response.getAsJsonObject("Error");
            String requestId = response.has("RequestId") ? response.get("RequestId").getAsString() : "";
            throw new TencentCloudSDKException(error.get("Message").getAsString(), requestId, error.get("Code").getAsString());
        }
        return new Gson().fromJson(response, type);
    }

    private static String join(TreeMap<String, String> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode ? URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8) : e.getKey()).append('=');
            sb.append(encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        }
        return sb.toString();
    }

    private static String sign(String method, String key, String text) throws TencentCloudSDKException {
        try {
            // The sign method goes straight to Mac.getInstance, so only Mac algorithm names such
            // as HmacSHA256 work. The SDK's TC3-HMAC-SHA256 method, which the SDK signs with its
            // own scheme, has no such algorithm and fails here with "Sign failed".
            Mac mac = Mac.getInstance(method);
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), method));
            return Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new TencentCloudSDKException("Sign failed: " + e);
        }
    }
}
