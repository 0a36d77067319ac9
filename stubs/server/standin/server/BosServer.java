/*
 * Stand-in for the app's backend: the Baidu BOS endpoint that its id 16 reply names. A plain HTTP
 * server that takes the requests com.baidubce's BosClient sends (HEAD bucket, PUT bucket, PUT
 * object, path style under /v1/ or without it), keeps the objects in memory, answers with an ETag
 * (the MD5 of the bytes) and serves the objects back by GET, so the URLs the app builds load.
 */
package standin.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

final class BosServer {
    private final HttpServer http;
    private final Store store;

    private BosServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    static BosServer start(int port, Store store) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress(port), 0);
        BosServer bos = new BosServer(http, store);
        http.createContext("/", bos::serve);
        http.setExecutor(Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "standin-bos");
            t.setDaemon(true);
            return t;
        }));
        http.start();
        return bos;
    }

    void stop() {
        http.stop(0);
    }

    /** Keeps a picture or page that a reply names, in the "standin" bucket. */
    static void putAsset(Store store, String key, byte[] bytes) {
        store.buckets.computeIfAbsent("standin", b -> new ConcurrentHashMap<>()).put(key, bytes);
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/v1/", "/");
        String[] parts = path.substring(1).split("/", 2);
        String bucket = parts[0], key = parts.length > 1 ? parts[1] : "";
        String method = ex.getRequestMethod();
        byte[] body = read(ex.getRequestBody());
        if (bucket.isEmpty()) {
            error(ex, 400, "InvalidURI", "no bucket");
            return;
        }
        // Writes need the access key that an id 16 reply issued; objects are read publicly.
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        // Real BOS verifies the bce-auth-v1 signature with the secret key and applies the bucket's
        // access control to reads; this stub checks only that the access key id was issued, and
        // serves every GET and HEAD without any check.
        if (!method.equals("GET") && !method.equals("HEAD") && (auth == null || !store.bosKeys.contains(accessKey(auth)))) {
            error(ex, 403, "AccessDenied", "unknown access key");
            return;
        }
        Map<String, byte[]> objects = store.buckets.get(bucket);
        switch (method) {
            case "PUT":
                if (key.isEmpty()) {
                    store.buckets.putIfAbsent(bucket, new ConcurrentHashMap<>());
                    reply(ex, 200, null, null);
                } else if (objects == null) {
                    error(ex, 404, "NoSuchBucket", "bucket " + bucket + " does not exist");
                } else {
                    objects.put(key, body);
                    reply(ex, 200, "\"" + md5(body) + "\"", null);
                }
                return;
            case "HEAD":
            case "GET":
                if (key.isEmpty()) {
                    reply(ex, objects == null ? 404 : 200, null, null);
                    return;
                }
                byte[] obj = objects == null ? null : objects.get(key);
                if (obj == null) {
                    error(ex, 404, "NoSuchKey", key);
                } else {
                    // BOS returns the Content-Type stored with the object at upload; this stub
                    // ignores the uploaded header and picks the type from the key's ending,
                    // falling back to application/octet-stream.
                    ex.getResponseHeaders().set("Content-Type", key.endsWith(".html") ? "text/html; charset=utf-8"
                            : key.endsWith(".png") ? "image/png" : "application/octet-stream");
                    reply(ex, 200, "\"" + md5(obj) + "\"", method.equals("GET") ? obj : null);
                }
                return;
            case "DELETE":
                if (objects != null) {
                    objects.remove(key);
                }
                reply(ex, 204, null, null);
                return;
            default:
                error(ex, 405, "MethodNotAllowed", method);
        }
    }

    /** The access key id of a "bce-auth-v1/{ak}/{time}/{expiry}/{headers}/{signature}" header. */
    private static String accessKey(String auth) {
        String[] p = auth.split("/");
        return p.length > 1 ? p[1] : "";
    }

    private static void reply(HttpExchange ex, int status, String etag, byte[] body) throws IOException {
        ex.getResponseHeaders().set("x-bce-request-id", Store.hex(8));
        if (etag != null) {
            ex.getResponseHeaders().set("ETag", etag);
        }
        boolean head = ex.getRequestMethod().equals("HEAD");
        ex.sendResponseHeaders(status, body == null || head ? -1 : body.length);
        if (body != null && !head) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(body);
            }
        }
        ex.close();
    }

    private static void error(HttpExchange ex, int status, String code, String message) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        String json = "{\"code\":\"" + code + "\",\"message\":\"" + message.replace("\"", "'") + "\",\"requestId\":\"" + Store.hex(8) + "\"}";
        reply(ex, status, null, ex.getRequestMethod().equals("HEAD") ? null : json.getBytes(StandardCharsets.UTF_8));
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] b = new byte[8192];
        for (int n; (n = in.read(b)) > 0; ) {
            buf.write(b, 0, n);
        }
        return buf.toByteArray();
    }

    static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
