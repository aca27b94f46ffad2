// Stand-in for the app's backend HTTP server (also Qiniu's upload host and Amap's input-tips service): a JDK HttpServer on 127.0.0.1 answering every endpoint of app.net.ApiClient from the state in Backend.
package stub.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.*;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import app.main2.AppConfig;

/**
 * start() listens on a free port of 127.0.0.1; tests set AppConfig.BASE_URL = server.baseUrl(). Endpoints answer
 * {code, message, data} ("0" = success). A multipart POST to "/" is Qiniu's form upload; uploads are served at
 * files/KEY, the bundled images, video and apk at media/NAME; v3/assistant/inputtips answers place tips.
 */
public class BackendServer {
    public static final String SESSION_COOKIE = "xz_session";

    public final HttpServer http;
    public final Backend backend = new Backend();
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>()); // "METHOD path", in order
    public final Map<String, com.sun.net.httpserver.Headers> headers = new java.util.concurrent.ConcurrentHashMap<>(); // path -> its latest request's headers
    final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    final Gson gson = new GsonBuilder().disableHtmlEscaping().create();

    BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(pool);
        http.start();
    }

    public static BackendServer start() {
        return start(0);
    }

    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on port " + port, e);
        }
    }

    public static void main(String[] args) {
        System.out.println("[backend] " + start(args.length > 0 ? Integer.parseInt(args[0]) : 8080).baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The latest SMS code sent to mobile (null: none, or used) */
    public String smsCode(String mobile) {
        synchronized (backend) {
            return backend.smsCodes.get(mobile);
        }
    }

    /** The state; hold its lock while reading or changing it */
    public Backend state() {
        return backend;
    }

    void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(1);
            requests.add(ex.getRequestMethod() + " " + path);
            headers.put(path, ex.getRequestHeaders());
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = Objects.toString(ex.getRequestHeaders().getFirst("Content-Type"), "");
            if (path.startsWith("media/") || path.startsWith("files/")) {
                InputStream in = path.matches("media/[\\w.-]+") ? getClass().getResourceAsStream("/backend/" + path.substring(6)) : null;
                byte[] file;
                synchronized (backend) {
                    file = in != null ? in.readAllBytes() : backend.files.get(path.startsWith("files/") ? path.substring(6) : null);
                }
                send(ex, file == null ? 404 : 200, file == null ? new byte[0] : file, null);
            } else if (path.isEmpty() && type.startsWith("multipart/form-data")) {
                upload(ex, multipart(body, type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1")));
            } else {
                Map<String, String> params = form(ex.getRequestURI().getRawQuery());
                if (type.startsWith("application/x-www-form-urlencoded")) params.putAll(form(new String(body, StandardCharsets.UTF_8)));
                Object out;
                synchronized (backend) {
                    backend.base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
                    backend.appVersion = Objects.toString(ex.getRequestHeaders().getFirst("app_version"), "");
                    backend.cookie = null;
                    try {
                        backend.me = null;
                        backend.me = session(ex);
                        out = path.equals("v3/assistant/inputtips") ? backend.tips(params)
                                : Backend.map("code", "0", "message", "success", "data", backend.handle(path, params));
                    } catch (Backend.Fail f) {
                        out = Backend.map("code", f.code, "message", f.getMessage());
                    }
                    if (backend.cookie != null) ex.getResponseHeaders().add("Set-Cookie", SESSION_COOKIE + "=" + backend.cookie + "; Path=/; HttpOnly");
                }
                send(ex, 200, gson.toJson(out).getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, new byte[0], null);
        } finally {
            ex.close();
        }
    }

    /**
     * The user: the user_id header, else the session cookie of a login. An app_sign header (AES of {user_id, ...}
     * with AppConfig.CIPHER_KEY, hex) must name the same user as the header.
     */
    Backend.User session(HttpExchange ex) {
        String uid = Objects.toString(ex.getRequestHeaders().getFirst("user_id"), "");
        String sign = ex.getRequestHeaders().getFirst("app_sign");
        if (sign != null && !sign.isEmpty()) {
            String signed;
            try {
                String[] keyIv = AppConfig.CIPHER_KEY.split(":", 2);
                Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
                cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(keyIv[0].getBytes(StandardCharsets.UTF_8), "AES"),
                        new IvParameterSpec(keyIv[1].getBytes(StandardCharsets.UTF_8)));
                JsonObject json = JsonParser.parseString(new String(cipher.doFinal(HexFormat.of().parseHex(sign)), StandardCharsets.UTF_8)).getAsJsonObject();
                signed = json.has("user_id") ? json.get("user_id").getAsString() : "";
            } catch (Exception e) {
                signed = null;
            }
            if (!uid.equals(signed)) throw new Backend.Fail("1007", "签名错误");
        }
        for (String cookie : ex.getRequestHeaders().getOrDefault("Cookie", List.of())) {
            for (String pair : cookie.split(";\\s*")) {
                if (uid.isEmpty() && pair.startsWith(SESSION_COOKIE + "=")) uid = backend.sessions.getOrDefault(pair.substring(SESSION_COOKIE.length() + 1), "");
            }
        }
        return backend.users.get(uid);
    }

    /** Qiniu's form upload: with a valid token the file is kept under its key; 200 JSON with an X-Reqid. */
    void upload(HttpExchange ex, Map<String, Object> parts) throws IOException {
        ex.getResponseHeaders().add("X-Reqid", UUID.randomUUID().toString().replace("-", ""));
        Object file = parts.get("file");
        String reply = "{\"error\":\"bad token\"}";
        int status = 401;
        synchronized (backend) {
            if (backend.validUploadToken((String) parts.get("token")) && file instanceof byte[]) {
                String hash;
                try {
                    // The reply hash is the hex SHA-1 of the file, unlike Qiniu, whose hash is its
                    // own URL-safe Base64 etag built on SHA-1; with no key field the file is kept
                    // under this hex string, where Qiniu would use that etag.
                    hash = HexFormat.of().formatHex(MessageDigest.getInstance("SHA-1").digest((byte[]) file));
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                String key = parts.get("key") instanceof String ? (String) parts.get("key") : hash;
                backend.files.put(key, (byte[]) file);
                status = 200;
                reply = gson.toJson(Map.of("key", key, "hash", hash, "fsize", ((byte[]) file).length));
            }
        }
        send(ex, status, reply.getBytes(StandardCharsets.UTF_8), "application/json");
    }

    /** Fields as String, files (parts with a filename) as byte[] */
    static Map<String, Object> multipart(byte[] body, String boundary) {
        Map<String, Object> parts = new HashMap<>();
        byte[] delimiter = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1), blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        // the first delimiter has no line break before it: add one
        byte[] data = new byte[body.length + 2];
        data[0] = '\r';
        data[1] = '\n';
        System.arraycopy(body, 0, data, 2, body.length);
        int at = indexOf(data, delimiter, 0);
        // after a delimiter: "\r\n" and a part, or "--" at the end
        while (at >= 0 && at + delimiter.length + 2 <= data.length && data[at + delimiter.length] == '\r') {
            at += delimiter.length;
            int headersEnd = indexOf(data, blank, at), end = headersEnd < 0 ? -1 : indexOf(data, delimiter, headersEnd);
            if (end < 0) break;
            String headers = new String(data, at, headersEnd - at, StandardCharsets.UTF_8);
            byte[] content = Arrays.copyOfRange(data, headersEnd + 4, end);
            parts.put(headers.replaceAll("(?s).*\\bname=\"([^\"]*)\".*", "$1"), headers.contains("filename=") ? content : new String(content, StandardCharsets.UTF_8));
            at = end;
        }
        return parts;
    }

    static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = from; i + pattern.length <= data.length; i++) {
            if (Arrays.equals(data, i, i + pattern.length, pattern, 0, pattern.length)) return i;
        }
        return -1;
    }

    static Map<String, String> form(String text) {
        Map<String, String> map = new HashMap<>();
        for (String pair : text == null || text.isEmpty() ? new String[0] : text.split("&")) {
            String[] kv = pair.split("=", 2);
            map.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length < 2 ? "" : URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
        }
        return map;
    }

    static void send(HttpExchange ex, int status, byte[] body, String type) throws IOException {
        if (type == null && status == 200) {
            // by the first bytes: upload keys have no file extension
            String head = new String(body, 0, Math.min(12, body.length), StandardCharsets.ISO_8859_1);
            type = head.startsWith("\u0089PNG") ? "image/png" : head.startsWith("\u00ff\u00d8") ? "image/jpeg"
                    : head.startsWith("ftyp", 4) ? "video/mp4" : "application/octet-stream";
        }
        if (type != null) ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
