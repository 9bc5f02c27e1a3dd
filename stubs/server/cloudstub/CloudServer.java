/*
 * Keeps its sessions only in memory, for one secret id and key, so they vanish when the process
 * stops.
 */
package cloudstub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the cloud QoS API server, used by the tests and the example: an HTTPS server that
 * checks signed form requests and keeps acceleration sessions, per secret id, in memory.
 */
public class CloudServer {

    private static final Gson GSON = new Gson();
    private static final char[] PASSWORD = "changeit".toCharArray();

    private static final class Session {
        String secretId;
        long duration;
        long startMillis;
        boolean stopped;
        String srcPublicIpv4;
        List<String> destIps;
        String qosMenu;

        boolean active() {
            return !stopped && startMillis + duration * 1000 > System.currentTimeMillis();
        }
    }

    private final String secretId;
    private final String secretKey;
    private final Map<String, Object> qosConfig;
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, List<Map<String, String>>> received = new HashMap<>();
    private HttpsServer server;
    private ExecutorService executor;

    public CloudServer(String secretId, String secretKey, Map<String, Object> qosConfig) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.qosConfig = new LinkedHashMap<>(qosConfig);
    }

    public void start(int port) throws Exception {
        KeyStore store = KeyStore.getInstance("JKS");
        try (InputStream in = new FileInputStream(System.getProperty("cloud.keystore"))) {
            store.load(in, PASSWORD);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(store, PASSWORD);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        server = HttpsServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        executor = Executors.newCachedThreadPool();
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            executor.shutdownNow();
        }
    }

    /**
     * Extra to the cloud API: returns copies of every parameter map recorded for the action,
     * oldest first, so a test can inspect requests without changing the record.
     */
    public synchronized List<Map<String, String>> received(String action) {
        List<Map<String, String>> copies = new ArrayList<>();
        for (Map<String, String> params : received.getOrDefault(action, List.of())) {
            copies.add(new HashMap<>(params));
        }
        return copies;
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject response;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Map<String, String> params = parseForm(body);
            String host = exchange.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            if (!signatureOk(host, params)) {
                response = error("AuthFailure.SignatureFailure", "The provided credentials could not be validated.");
            } else {
                response = dispatch(params, exchange.getRemoteAddress().getAddress().getHostAddress());
            }
        } catch (RuntimeException e) {
            response = error("InternalError", String.valueOf(e));
        }
        response.addProperty("RequestId", UUID.randomUUID().toString());
        JsonObject root = new JsonObject();
        root.add("Response", response);
        byte[] reply = root.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(200, reply.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> params = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return params;
    }

    /**
     * Only a form-field Signature made with HmacSHA256 or HmacSHA1 passes. A TC3-HMAC-SHA256
     * Authorization header, which the cloud API accepts, fails here as
     * AuthFailure.SignatureFailure. An unknown SecretId fails the same way, though the cloud
     * reports it as AuthFailure.SecretIdNotFound.
     */
    private boolean signatureOk(String host, Map<String, String> params) {
        String method = params.get("SignatureMethod");
        String signature = params.get("Signature");
        if (!secretId.equals(params.get("SecretId")) || signature == null
                || !("HmacSHA256".equals(method) || "HmacSHA1".equals(method))) {
            return false;
        }
        // Timestamp and Nonce enter the signed text but are never checked, so an old or repeated
        // request still passes, whereas the cloud API rejects a timestamp more than five minutes
        // off.
        StringBuilder text = new StringBuilder("POST").append(host).append("/?");
        boolean first = true;
        for (Map.Entry<String, String> e : new TreeMap<>(params).entrySet()) {
            if (e.getKey().equals("Signature")) {
                continue;
            }
            text.append(first ? "" : "&").append(e.getKey()).append('=').append(e.getValue());
            first = false;
        }
        try {
            Mac mac = Mac.getInstance(method);
            mac.init(new SecretKeySpec(secretKey.getBytes(StandardCharsets.UTF_8), method));
            byte[] expected = mac.doFinal(text.toString().getBytes(StandardCharsets.UTF_8));
            return MessageDigest.isEqual(expected, Base64.getDecoder().decode(signature));
        } catch (Exception e) {
            return false;
        }
    }

    private synchronized JsonObject dispatch(Map<String, String> params, String clientIp) {
        // Version is neither required nor checked here, unlike the cloud API, which answers a
        // request without it with an error.
        String action = params.getOrDefault("Action", "");
        received.computeIfAbsent(action, a -> new ArrayList<>()).add(new HashMap<>(params));
        JsonObject reply = new JsonObject();
        switch (action) {
            case "CreateQos": {
                long duration;
                try {
                    duration = Long.parseLong(params.getOrDefault("Duration", ""));
                } catch (NumberFormatException e) {
                    duration = 0;
                }
                if (duration <= 0) {
                    return error("InvalidParameterValue.Duration", "Duration must be a positive number of seconds.");
                }
                TreeMap<Integer, String> byIndex = new TreeMap<>();
                for (Map.Entry<String, String> e : params.entrySet()) {
                    if (e.getKey().matches("DestAddressInfo\\.DestIp\\.\\d+")) {
                        byIndex.put(Integer.valueOf(e.getKey().substring("DestAddressInfo.DestIp.".length())), e.getValue());
                    }
                }
                List<String> destIps = new ArrayList<>(byIndex.values());
                if (destIps.isEmpty()) {
                    return error("InvalidParameterValue.DestIp", "At least one destination IP is required.");
                }
                String caller = params.get("SecretId");
                for (Map.Entry<String, Session> e : sessions.entrySet()) {
                    if (e.getValue().secretId.equals(caller) && e.getValue().active()) {
                        return error("FailedOperation.SessionExists",
                                "There is a similar successful acceleration without cancellation, the sessionId is " + e.getKey());
                    }
                }
                Session s = new Session();
                s.secretId = caller;
                s.duration = duration;
                s.startMillis = System.currentTimeMillis();
                s.srcPublicIpv4 = params.get("SrcAddressInfo.SrcPublicIpv4");
                s.destIps = destIps;
                s.qosMenu = params.get("QosMenu");
                String id = UUID.randomUUID().toString().replace("-", "");
                sessions.put(id, s);
                reply.addProperty("SessionId", id);
                reply.addProperty("Duration", duration);
                return reply;
            }
            case "DeleteQos":
            case "DescribeQos": {
                String id = params.get("SessionId");
                Session s = id == null ? null : sessions.get(id);
                if (s == null) {
                    return error("ResourceNotFound.SessionId", "The session " + id + " does not exist.");
                }
                if (action.equals("DeleteQos")) {
                    s.stopped = true;
                    reply.addProperty("SessionId", id);
                    reply.addProperty("Duration", s.duration);
                    return reply;
                }
                if (s.active()) {
                    long remainingMillis = s.startMillis + s.duration * 1000 - System.currentTimeMillis();
                    reply.addProperty("Status", 1);
                    reply.addProperty("Duration", Math.max(1, (remainingMillis + 999) / 1000));
                } else {
                    reply.addProperty("Status", 2);
                    reply.addProperty("Duration", 0);
                }
                reply.addProperty("SrcPublicIpv4", s.srcPublicIpv4);
                JsonArray dest = new JsonArray();
                s.destIps.forEach(dest::add);
                reply.add("DestIpv4", dest);
                reply.addProperty("QosMenu", s.qosMenu);
                return reply;
            }
            case "GetQosConfig":
                for (Map.Entry<String, Object> e : qosConfig.entrySet()) {
                    reply.add(e.getKey(), GSON.toJsonTree(e.getValue()));
                }
                reply.addProperty("ClientIp", clientIp);
                return reply;
            case "GetNode": {
                JsonObject node = new JsonObject();
                Object ip = qosConfig.get("QosMeasureIP");
                node.addProperty("NodeIp", ip == null ? null : ip.toString());
                JsonArray nodes = new JsonArray();
                nodes.add(node);
                reply.addProperty("ResultCode", 0);
                reply.add("Nodes", nodes);
                return reply;
            }
            case "SpeedTest":
                reply.addProperty("ResultCode", 0);
                return reply;
            default:
                return error("InvalidAction", "The action " + action + " is not supported.");
        }
    }

    private static JsonObject error(String code, String message) {
        JsonObject err = new JsonObject();
        err.addProperty("Code", code);
        err.addProperty("Message", message);
        JsonObject response = new JsonObject();
        response.add("Error", err);
        return response;
    }

    public static void main(String[] args) throws Exception {
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("QosEnabled", true);
        config.put("PingByte", 56);
        config.put("PingInterval", 0.2);
        config.put("MeasureDuration", 2);
        config.put("UploadInterval", 2);
        config.put("QosMeasureIP", "127.0.0.1");
        int port = Integer.parseInt(args[2]);
        new CloudServer(args[0], args[1], config).start(port);
        System.out.println("Cloud QoS stand-in listening on https://127.0.0.1:" + port + "/");
    }
}
