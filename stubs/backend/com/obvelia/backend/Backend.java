package com.obvelia.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.DirectoryStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.SecureRandom;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers every path the app
 * calls, computing each reply from its seed data (stubs/backend/seed/*.json) and what earlier
 * requests changed. The app reaches it through the obvelia.server setting; the host part of the
 * app's URLs is ignored here, only the path counts. The pictures that the seed names under PICTURES
 * are served from seed/images, and the replies name them at this server's address.
 */
public class Backend {
    /** The private half of the key the app's CommonForVolley encrypts the AES key with. */
    private static final String PRIVATE_KEY = "MIIEvgIBADANBgkqhkiG9w0BAQEFAASCBKgwggSkAgEAAoIBAQDacqOOm4JYLj1zYeyJ+onQDXGojXMFwyfzon+3wPkmCGkhjjSWOIFg7RAodw9pvOkGLKdg+SWTW/36Zhxq9QF3o35RNblPBZeRoKxFUmQ8FulKZAYnYs6XOWj+R/8lXdiUn9qMoHxmveOH1l6WEyr8ygmVl5Y7yZdFpqGZf7zpsFU5HswE1j2tYr5+3ler9FWcpAa0qZjJZQWEydEVRBAY4SMPNIXs716wQNjktxMv303K9+B05y7zFiW5Fv+siids3pCOVx0SbCKRmmGFtKbPHglvBCYrFOGBSUZ1E7XgxiHcazjjaf4/YsnggfWkXOSz1pYw+sVY825N9v5fO5KpAgMBAAECggEAHggCG8YdxIUw3gaxl+N5ZECg5kDx9fIXMTufDtJI/lVMLLiJ2rgQc1SL8uAxXoJBz98+MIr4AzrznuPAVuTxa3Lu1/fIjshQRs09ubcCwC8PKfK31NzU1X3nRQP9W/P7pS0XxNsAVziWSfOq47tlXsTgze+9z+DeOs1WbI2e2UprQCLWeRF4OHJQsW1BtQIaYPiC2d5garjfKDedV0u4m+GgpsjR5gFpcsb3wuujzg3RbPPxC0V8yrrnyeLgVcOpKAXhorl2cfpfiOGBislsrbB3o/KsVTerXWhiQm8e2eAc0CeUoxtDS9xQZkIleFUjs3qjBPjRiuxB8yCxWj4B/QKBgQD6bHXBuMGWUnPQlWd5jIz2JyhpRXVSBf4Y/+cCQG9aVio3zz0eAUBPVAIYWYnS1tU9bg1xl7WBktDzTFIxE+aZLElgfc6/mK9mjaCJ0SNc2epy2bB2GrlLjPa2f3fryA23cPeH7JKExcge4BFpT9VaaT+SiSzvMPhw8zhN5i1xzQKBgQDfT+aICZSDnPrYS+em4tafaKvjQ66lXSA/k6kTqn/4Dcp5RV2nh5LcWjkYwc4JshsFNcImUWI8AaeAKAgMe/vcSQGfvdFVbdZKy0hNULyxFs265fwAl2EhlYNkwSc6fniCDWQ513ujID106Drao4t0BqEHty4xp8/jx0CrD9m4TQKBgHgCaEBpOSS/6M6p+seuSpNgWqZwafPf+VCjumJC3NpO9rZ+M0zgzp/1o3dl2X3YBKMGzZyFVq9823PtPGpWnikDpzp9sAnzswMTlj7VofvKVuepWT6QOgJx0H3PAnpVCfXCRm22OtU0L15UhSOR5a4JSDUCVi1eq4D9nhr+1wJ1AoGBAL3/bVUxUXrphUOi0WXcel8G37htTZrEsTtmluR0nIygrzSfIB/56aox2YKG4pa9QuAb7SRM+he0EJ+pb6+vjYrPUuJmzkSxPzJD4zBlESZbEI+EPfUC11GLtE91R7ss/7snSa8s97TDKYbeT7TWkUAWo8u8v0DgVrCmRw9EXSnBAoGBAOxyjbGgjUxHtPbvzHzBHEZP1LAA02Mfllzd0+3yIy7oHp6GxV80dQYYEL8qODV8iC0V4gG/L/2plXqDhi5ieKLY+GFKYD1WI0ecQd4e1tbL/2+nLdhAsqFbeSEOVPaiIee4l74mXZdnWRU7pPGrw6qsTaRmEfC/4V7LF6wfN4M7";
    private static final String PICTURES = "https://service.example/images/";
    private static final String CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";

    /** One request: its path, form fields (decrypted for encrypted posts) and headers. */
    public static class Request {
        public final String path;
        public final Map<String, String> form;
        public final Map<String, String> headers;

        Request(String path, Map<String, String> form, Map<String, String> headers) {
            this.path = path;
            this.form = form;
            this.headers = headers;
        }

        public String get(String name) {
            String value = form.get(name);
            return value == null ? "" : value;
        }
    }

    /** Computes one reply: a JSONObject, a String or a byte[] body. */
    public interface Handler {
        Object reply(Request request) throws Exception;
    }

    /** The seed data and every change made since: top-level keys of all seed files. */
    public final JSONObject data = new JSONObject();
    /** The path of every request, in order, added once its reply is computed (what it changed is in data). */
    public final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, Handler> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> otps = new HashMap<>();
    private HttpServer server;

    public Backend() throws Exception {
        try (DirectoryStream<Path> files = Files.newDirectoryStream(Paths.get("stubs/backend/seed"), "*.json")) {
            for (Path file : files) {
                JSONObject seed = new JSONObject(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
                for (String key : (Iterable<String>) seed::keys) {
                    data.put(key, seed.get(key));
                }
            }
        }
        try (DirectoryStream<Path> pictures = Files.newDirectoryStream(Paths.get("stubs/backend/seed/images"), "*.png")) {
            for (Path picture : pictures) {
                byte[] bytes = Files.readAllBytes(picture);
                route("/images/" + picture.getFileName(), r -> bytes);
            }
        }
        accountRoutes();
        SettingsRoutes.register(this);
        HomeRoutes.register(this);
        StatsRoutes.register(this);
        PrepareRoutes.register(this);
        BookmarkRoutes.register(this);
        VideoRoutes.register(this);
    }

    /** Starts on 127.0.0.1 at the port (0: any free one). */
    public Backend start(int port) throws IOException, JSONException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
        // the seed's pictures at this address, written as the JSON text escapes them
        String from = JSONObject.quote(PICTURES);
        String to = JSONObject.quote(url() + "/images/");
        JSONObject served = new JSONObject(data.toString().replace(from.substring(1, from.length() - 1), to.substring(1, to.length() - 1)));
        for (String key : (Iterable<String>) served::keys) {
            data.put(key, served.get(key));
        }
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the obvelia.server setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Adds a path; the handler returns a JSONObject, a String or a byte[] body. */
    public void route(String path, Handler handler) {
        routes.put(path, handler);
    }

    public static void main(String[] args) throws Exception {
        Backend backend = new Backend().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("backend stand-in on " + backend.url());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] out;
        int code = 200;
        try (InputStream in = exchange.getRequestBody()) {
            Map<String, String> form = parseForm(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            if (form.containsKey("checksum") && form.containsKey("access_code")) {
                form = decrypt(form);
            }
            Map<String, String> headers = new HashMap<>();
            exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toUpperCase(), v.get(0)));
            Handler handler = routes.get(path);
            Object reply;
            if (handler == null) {
                code = 404;
                reply = fail("no such path " + path);
            } else {
                synchronized (this) {
                    reply = handler.reply(new Request(path, form, headers));
                }
            }
            out = reply instanceof byte[] ? (byte[]) reply : String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
        } catch (Exception e) {
            code = 500;
            out = ("{\"status\":false,\"message\":" + JSONObject.quote(String.valueOf(e)) + "}").getBytes(StandardCharsets.UTF_8);
        }
        requests.add(path);
        exchange.sendResponseHeaders(code, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    static Map<String, String> parseForm(String body) {
        Map<String, String> form = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /**
     * An encrypted post: access_code is the AES key under RSA; checksum is a 16-character random
     * key, the 16-character IV, the AES/CBC body and a 10-character tag. The body is a query string.
     */
    Map<String, String> decrypt(Map<String, String> form) {
        try {
            PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.getDecoder().decode(PRIVATE_KEY)));
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, key);
            String aes = new String(rsa.doFinal(Base64.getDecoder().decode(form.get("access_code"))), StandardCharsets.UTF_8);
            String checksum = form.get("checksum");
            String iv = checksum.substring(16, 32);
            String body = aesDecrypt(aes, iv, checksum.substring(32, checksum.length() - 10));
            Map<String, String> plain = parseForm(body);
            plain.put("aes", aes);
            return plain;
        } catch (Exception e) {
            throw new IllegalArgumentException("undecryptable request", e);
        }
    }

    static String aesDecrypt(String key, String iv, String base64) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                new IvParameterSpec(iv.getBytes(StandardCharsets.UTF_8)));
        return new String(cipher.doFinal(Base64.getDecoder().decode(base64)), StandardCharsets.UTF_8);
    }

    /** AES/CBC with the key and its first 16 characters as IV, as the app's CommonForVolley.GetData reads it. */
    public static String aesEncrypt(String key, String value) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(key.substring(0, 16).getBytes(StandardCharsets.UTF_8)));
            return Base64.getEncoder().encodeToString(cipher.doFinal(value.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    String randomString(int length) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            builder.append(CHARS.charAt(random.nextInt(CHARS.length())));
        }
        return builder.toString();
    }

    // ---- accounts and sessions ----

    /** The account for the email, or null. */
    public JSONObject account(String email) throws JSONException {
        JSONArray accounts = data.getJSONArray("accounts");
        for (int i = 0; i < accounts.length(); i++) {
            if (accounts.getJSONObject(i).getString("email").equalsIgnoreCase(email)) {
                return accounts.getJSONObject(i);
            }
        }
        return null;
    }

    /** The account whose current apiKey this is, or null (unknown or signed in again elsewhere). */
    public JSONObject session(Request request) throws JSONException {
        JSONObject account = account(request.get("email"));
        return account != null && account.optString("apiKey").equals(request.get("apiKey")) && !request.get("apiKey").isEmpty() ? account : null;
    }

    /** The OTP that forgot-password last issued for the email. */
    public String otp(String email) {
        return otps.get(email.toLowerCase());
    }

    private JSONObject signIn(JSONObject account) throws JSONException {
        account.put("apiKey", randomString(32));
        account.put("AESKey", randomString(16));
        account.put("authToken", randomString(24));
        JSONObject user = new JSONObject();
        for (String key : new String[]{"id", "name", "email", "phone", "courseId"}) {
            user.put(key, account.get(key));
        }
        return new JSONObject().put("status", true).put("message", "Signed in").put("user", user)
                .put("apiKey", account.get("apiKey")).put("AESKey", account.get("AESKey"))
                .put("AUTH_TOKEN", account.get("authToken"));
    }

    private static JSONObject fail(String message) throws JSONException {
        return new JSONObject().put("status", false).put("message", message);
    }

    private void accountRoutes() throws JSONException {
        route("/login", r -> {
            JSONObject account = account(r.get("email"));
            if (account == null || !account.getString("password").equals(r.get("password"))) {
                return fail("Wrong email or password");
            }
            return signIn(account);
        });
        route("/register", r -> {
            if (!r.get("email").contains("@") || r.get("password").length() < 6) {
                return fail("Enter a valid email and a password of at least 6 characters");
            }
            if (account(r.get("email")) != null) {
                return fail("An account with this email exists already");
            }
            JSONArray accounts = data.getJSONArray("accounts");
            JSONObject account = new JSONObject().put("id", 1000 + accounts.length())
                    .put("name", r.get("email").substring(0, r.get("email").indexOf('@')))
                    .put("email", r.get("email")).put("password", r.get("password")).put("phone", "")
                    .put("courseId", data.getInt("defaultCourseId"));
            accounts.put(account);
            return signIn(account);
        });
        route("/forgot-password", r -> {
            if (account(r.get("email")) == null) {
                return new JSONObject().put("status", "false").put("message", "No account for this email");
            }
            otps.put(r.get("email").toLowerCase(), String.valueOf(100000 + random.nextInt(900000)));
            return new JSONObject().put("status", "true").put("message", "An OTP has been sent");
        });
        route("/change-password", r -> {
            String otp = otp(r.get("email"));
            if (otp == null || !otp.equals(r.get("otp"))) {
                return new JSONObject().put("status", "false").put("message", "Wrong OTP");
            }
            if (r.get("password").length() < 6) {
                return new JSONObject().put("status", "false").put("message", "The password needs at least 6 characters");
            }
            account(r.get("email")).put("password", r.get("password"));
            otps.remove(r.get("email").toLowerCase());
            return new JSONObject().put("status", "true").put("message", "Password changed");
        });
        route("/getToken", r -> {
            JSONObject account = session(r);
            if (account != null) {
                account.put("firebaseToken", r.get("token")).put("lat", r.get("lat")).put("long", r.get("long"));
            }
            return new JSONObject().put("status", account == null ? 0 : 1).put("appVersion", String.valueOf(data.getInt("appVersion")));
        });
        route("/v2/user/verify-token", r -> {
            JSONObject account = session(r);
            if (account == null || !account.getString("authToken").equals(r.headers.get("AUTH_TOKEN"))) {
                return new JSONObject().put("status", false);
            }
            account.put("authToken", randomString(24));
            return new JSONObject().put("status", true).put("AUTH_TOKEN", account.get("authToken"));
        });
        route("/logout", r -> {
            JSONObject account = session(r);
            if (account != null) {
                account.put("apiKey", "");
            }
            return new JSONObject().put("status", account != null);
        });
    }
}
