/*
 * Replacement for the company portal's web service (".../mportal/services/"), which can't be had
 * here: a small HTTP server on the loopback (JDK com.sun.net.httpserver) that speaks the app's own
 * wire format. GET answers are JSON passed through the app's EncodeCompress with the device key;
 * POST bodies are PostData (userInfo and data encoded with the device key, found again by "id") or
 * plain JSON (RegisterByAzureAD and the swagger calls); answers are Message or ReturnMsg JSON.
 * It keeps its state in memory (devices, registrations, activation codes, tokens, feedback, install
 * records, push statuses, logs), "mails" activation codes to target/portal-outbox.txt, and reads its
 * data from stubs/data (employees, apps, announcements, country calling codes).
 * start() runs one server per JVM and points the app at it with the system property
 * portal.services.url.
 */
package portalserver;

import com.bririlix.ap5.login.common.CommonFunction;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Writer;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class PortalServer {
    public static final String PATH = "/mportal/services/";
    private static PortalServer sInstance;

    /** One device of a user. */
    public static final class Registration {
        public String id;
        public String user;
        public String workId;
        public String key;
        public String androidId;
        public String token;
        public String pendingToken;
        public String activationCode;
        public boolean active;
        public boolean loggedOut;
        public String playServiceStatus;
        public String countryCode;
    }

    private final HttpServer server;
    private final String dataDir;
    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();

    public final Map<String, Registration> registrations = new LinkedHashMap<>();
    public final List<JsonObject> feedback = new CopyOnWriteArrayList<>();
    public final List<String> installs = new CopyOnWriteArrayList<>();
    public final Map<String, String> pushStatuses = new HashMap<>();
    public final List<JsonObject> logs = new CopyOnWriteArrayList<>();
    public final List<String> requests = new CopyOnWriteArrayList<>();
    /** Employees who have left since the data was written: no longer employees. */
    public final java.util.Set<String> leavers = new java.util.HashSet<>();

    private PortalServer(String dataDir) throws IOException {
        this.dataDir = dataDir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Starts the one server of this JVM (or returns it) and points the app at it. */
    public static synchronized PortalServer start() {
        if (sInstance == null) {
            try {
                sInstance = new PortalServer(System.getProperty("portal.data", "stubs/data"));
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            System.setProperty("portal.services.url", sInstance.baseUrl());
        }
        return sInstance;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PATH;
    }

    /** Forgets every registration and record. */
    public synchronized void reset() {
        registrations.clear();
        feedback.clear();
        installs.clear();
        pushStatuses.clear();
        logs.clear();
        requests.clear();
        leavers.clear();
    }

    public synchronized Registration registrationOf(String user) {
        for (Registration r : registrations.values()) {
            if (r.user.equals(user)) {
                return r;
            }
        }
        return null;
    }

    // ---- wire format ----

    /** The app's EncodeCompress: length prefix, gzip, Base64 without padding, key shuffle. */
    public static String encode(String key, String text) throws IOException {
        ByteArrayOutputStream zipped = new ByteArrayOutputStream();
        try (GZIPOutputStream out = new GZIPOutputStream(zipped)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        byte[] body = zipped.toByteArray();
        ByteBuffer whole = ByteBuffer.allocate(4 + body.length).order(ByteOrder.LITTLE_ENDIAN);
        whole.putInt(text.length()).put(body);
        return CommonFunction.MyEncodeStr(key, Base64.getEncoder().withoutPadding().encodeToString(whole.array()));
    }

    /** The app's StrDC; null when the text does not decode with this key. */
    public static String decode(String key, String text) {
        try {
            byte[] whole = Base64.getMimeDecoder().decode(CommonFunction.MyDecodeStr(key, text));
            if (whole.length <= 4) {
                return null;
            }
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(whole, 4, whole.length - 4))) {
                return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            return null;
        }
    }

    // ---- HTTP ----

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        requests.add(exchange.getRequestMethod() + " " + path);
        try {
            if (path.startsWith("/files/")) {
                // Any path under /files/ answers 200 with a short text body labelled as an Android
                // package, so the app gets that text, not an installable package as a real
                // download would give.
                send(exchange, 200, "application/vnd.android.package-archive",
                        ("placeholder package " + path).getBytes(StandardCharsets.UTF_8));
                return;
            }
            if (!path.startsWith(PATH)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            String name = path.substring(PATH.length()).replaceAll("/+$", "");
            String answer;
            synchronized (this) {
                answer = route(name, query, body, exchange.getRequestHeaders().getFirst("Authorization"));
            }
            if (answer == null) {
                send(exchange, 401, "application/json", "{\"Message\":\"Authorization has been denied for this request.\"}".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "application/json", answer.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Map<String, String> query(String raw) throws IOException {
        Map<String, String> map = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    map.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
        return map;
    }

    /** The answer's JSON, or null for 401. */
    private String route(String name, Map<String, String> q, String body, String authorization) throws IOException {
        switch (name) {
            case "CountryCode/CountryZipCode": {
                Post post = post(body);
                String country = str(post.data, "COUNTRY_NAME").toUpperCase();
                String code = data("country_codes.json").getAsJsonObject().has(country)
                        ? data("country_codes.json").getAsJsonObject().get(country).getAsString() : null;
                return code != null ? message(1, code) : message(0, "Unknown country " + country);
            }
            case "Authenticate/RegisterByAzureAD":
                return register(JsonParser.parseString(body).getAsJsonObject());
            case "Authenticate/MailActive": {
                Post post = post(body);
                if (post.registration == null) return message(9, "Device is not registered.");
                String code = str(post.data, "MAIL_ACTIVE_CODE");
                if (!code.isEmpty() && code.equals(post.registration.activationCode)) {
                    post.registration.active = true;
                    post.registration.activationCode = null;
                    return message(1, "Activated");
                }
                return message(0, "The activation code is wrong.");
            }
            case "Authenticate/ResendMail": {
                Post post = post(body);
                if (post.registration == null) return message(9, "Device is not registered.");
                mail(post.registration);
                return message(1, "Mail sent");
            }
            case "Authenticate/ValidateUser": {
                if (body.contains("\"userInfo\"")) {
                    Post post = post(body);
                    return message(validate(post.registration, str(post.data, "USER_ID"), str(post.data, "WORK_ID")), "");
                }
                if (authorization == null || !authorization.startsWith("Bearer ") || authorization.length() <= 7) {
                    return null;
                }
                JsonObject info = JsonParser.parseString(body).getAsJsonObject();
                JsonObject device = info.has("Device") ? info.getAsJsonObject("Device") : new JsonObject();
                return message(validate(find(str(device, "IMEI"), str(device, "ANDROID_ID"), str(info, "USER_ID")),
                        str(info, "USER_ID"), str(info, "WORK_ID")), "");
            }
            case "Authenticate/UpdateRegInfo": {
                JsonObject info = JsonParser.parseString(body).getAsJsonObject();
                for (Registration r : registrations.values()) {
                    if (r.androidId.equals(str(info, "ANDROID_ID"))) {
                        r.playServiceStatus = str(info, "PLAY_SERVICE_STATUS");
                        return message(1, "Updated");
                    }
                }
                return message(9, "Device is not registered.");
            }
            case "Authenticate/Logout": {
                Post post = post(body);
                if (post.registration == null) return message(9, "Device is not registered.");
                post.registration.loggedOut = true;
                return message(1, "Logged out");
            }
            case "Authenticate/UnbindDevice": {
                Post post = post(body);
                if (post.registration == null) return message(9, "Device is not registered.");
                registrations.remove(post.registration.id);
                return message(1, "Unbound");
            }
            case "Log": {
                logs.add(JsonParser.parseString(body).getAsJsonObject());
                return message(1, "Logged");
            }
            case "Token/RefreshTokenNew":
                return refresh(post(body), false);
            case "Token/CommitRefreshToken":
                return refresh(post(body), true);
            case "Home/GetAppInfos":
                return encode(keyOf(q.get("activeId")), gson.toJson(apps()));
            case "Home/GetAppInfo": {
                JsonArray apps = apps();
                JsonElement app = apps.size() > 0 ? apps.get(0) : null;
                for (JsonElement a : apps) {
                    if (a.getAsJsonObject().get("AP_ID").getAsString().equals(q.get("appId"))) app = a;
                }
                return encode(keyOf(q.get("activeId")), gson.toJson(app));
            }
            case "Home/GetAppLatestVersion": {
                for (JsonElement a : apps()) {
                    if (a.getAsJsonObject().get("AP_ID").getAsString().equals(q.get("appId"))) {
                        return encode(keyOf(q.get("activeId")), gson.toJson(a.getAsJsonObject().get("LATEST_VERSION").getAsString()));
                    }
                }
                return encode(keyOf(q.get("activeId")), gson.toJson(""));
            }
            case "publishinfo": {
                JsonObject all = data("announcements.json").getAsJsonObject();
                String lang = q.getOrDefault("lang", "en");
                JsonArray list = all.has(lang) ? all.getAsJsonArray(lang) : all.getAsJsonArray("en");
                for (JsonElement item : list) item.getAsJsonObject().addProperty("lang", lang);
                return encode(keyOf(q.get("activeId")), gson.toJson(list));
            }
            case "File/GetMobilePortalApk":
                return gson.toJson(baseUrl().replace(PATH, "/files/") + "MobilePortal.apk");
            case "AppFeedback": {
                Post post = post(body);
                if (post.data == null) return message(0, "No feedback");
                feedback.add(post.data);
                return message(1, "Thank you");
            }
            case "DeliverVersion/Post":
            case "DeliverVersion/Delete": {
                Post post = post(body);
                installs.add((name.endsWith("Post") ? "POST " : "DELETE ") + str(post.data, "AP_ID") + " " + str(post.data, "VERSION"));
                return message(1, "Recorded");
            }
            case "Push": {
                Post post = post(body);
                pushStatuses.put(str(post.data, "DOC_ID"), str(post.data, "STATUS"));
                return message(1, "Recorded");
            }
            default:
                return message(0, "Unknown service " + name);
        }
    }

    // ---- rules ----

    private JsonObject employee(String user) throws IOException {
        if (leavers.contains(user.toLowerCase())) {
            return null;
        }
        for (JsonElement e : data("employees.json").getAsJsonArray()) {
            if (str(e.getAsJsonObject(), "user").equalsIgnoreCase(user)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private String register(JsonObject info) throws IOException {
        String user = str(info, "USER_ID").toLowerCase();
        JsonObject device = info.has("Device") ? info.getAsJsonObject("Device") : new JsonObject();
        String androidId = str(device, "ANDROID_ID");
        JsonObject employee = employee(user);
        if (employee == null) {
            return message(10, user + " is not an employee.");
        }
        if (employee.has("disabledDevices") && employee.getAsJsonArray("disabledDevices").toString().contains("\"" + androidId + "\"")) {
            return message(15, "This device is disabled.");
        }
        Registration r = null;
        int devices = 0;
        for (Registration other : registrations.values()) {
            if (other.androidId.equals(androidId) && !other.user.equals(user)) {
                return message(14, "This device is registered to another user.");
            }
            if (other.user.equals(user)) {
                devices++;
                if (other.androidId.equals(androidId)) r = other;
            }
        }
        if (r == null) {
            r = new Registration();
            r.id = UUID.randomUUID().toString();
            r.user = user;
            r.androidId = androidId;
            registrations.put(r.id, r);
            devices++;
        }
        r.workId = str(employee, "workId");
        r.key = str(device, "IMEI");
        r.token = UUID.randomUUID().toString();
        r.pendingToken = null;
        r.active = false;
        r.loggedOut = false;
        r.playServiceStatus = str(device, "PLAY_SERVICE_STATUS");
        r.countryCode = str(info, "COUNTRY_CODE");
        mail(r);
        JsonObject ids = new JsonObject();
        ids.addProperty("Id", r.id);
        ids.addProperty("TokenId", r.token);
        ids.addProperty("WorkId", r.workId);
        int limit = employee.has("maxDevices") ? employee.get("maxDevices").getAsInt() : 1;
        return message(devices > limit ? 13 : 1, encode(r.key, ids.toString()));
    }

    private int validate(Registration r, String user, String workId) throws IOException {
        JsonObject employee = employee(user);
        if (employee == null) return 10;
        if (employee.has("locked") && employee.get("locked").getAsBoolean()) return 11;
        if (!workId.isEmpty() && !workId.equalsIgnoreCase(str(employee, "workId"))) return 18;
        if (r == null || !r.active || !r.user.equalsIgnoreCase(user)) return 9;
        return 8;
    }

    private String refresh(Post post, boolean commit) {
        String token = str(post.data, "Token");
        Registration r = null;
        for (Registration each : registrations.values()) {
            if (token.equals(each.token) || token.equals(each.pendingToken)) r = each;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("ResultState", 1);
        int code;
        if (r == null) {
            code = 4;
        } else if (!commit) {
            if (token.equals(r.token) && r.pendingToken == null) {
                r.pendingToken = UUID.randomUUID().toString();
                code = 1;
            } else {
                code = 0;
            }
        } else if (r.pendingToken != null) {
            // the device confirms the new token (sent with the old or the new one)
            r.token = r.pendingToken;
            r.pendingToken = null;
            code = 1;
        } else {
            code = 2;
        }
        answer.addProperty("ResultCode", code);
        answer.addProperty("ResultDesc", new String[]{"already refreshed", "ok", "nothing to commit", "", "unknown token"}[code]);
        if (r != null && (code == 1 || commit)) {
            JsonObject data = new JsonObject();
            long expires = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
            data.addProperty("TokenId", commit ? r.token : r.pendingToken);
            data.addProperty("ExpiredTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date(expires)));
            data.addProperty("ExpiredTimeValue", expires);
            answer.add("ReturnData", data);
        }
        return answer.toString();
    }

    private void mail(Registration r) throws IOException {
        r.activationCode = String.format("%06d", random.nextInt(1000000));
        String line = "To: " + str(employee(r.user), "mail") + " | Mobile Portal activation code: " + r.activationCode;
        System.out.println("[portal mail] " + line);
        File outbox = new File("target/portal-outbox.txt");
        outbox.getParentFile().mkdirs();
        try (Writer w = new FileWriter(outbox, true)) {
            w.write(line + "\n");
        }
    }

    // ---- helpers ----

    private static final class Post {
        Registration registration;
        JsonObject data;
    }

    private Registration find(String key, String androidId, String user) {
        for (Registration r : registrations.values()) {
            if (r.user.equalsIgnoreCase(user) && (r.androidId.equals(androidId) || r.key.equals(key))) return r;
        }
        return null;
    }

    private String keyOf(String id) {
        Registration r = id == null ? null : registrations.get(id);
        return r != null ? r.key : (id == null ? "" : id);
    }

    /** Decodes a PostData body: its device is found by id, and the id itself is the key before registration. */
    private Post post(String body) {
        JsonObject postData = JsonParser.parseString(body).getAsJsonObject();
        Post post = new Post();
        String id = str(postData, "id");
        post.registration = registrations.get(id);
        String key = post.registration != null ? post.registration.key : id;
        String data = decode(key, str(postData, "data"));
        post.data = data == null || data.isEmpty() || data.equals("null") ? new JsonObject()
                : JsonParser.parseString(data).getAsJsonObject();
        return post;
    }

    private JsonArray apps() throws IOException {
        JsonArray apps = data("apps.json").getAsJsonArray();
        for (JsonElement app : apps) {
            JsonObject a = app.getAsJsonObject();
            a.addProperty("SOURCE_LINK", baseUrl().replace(PATH, "/") + str(a, "SOURCE_LINK"));
        }
        return apps;
    }

    private JsonElement data(String file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(Paths.get(dataDir, file)), StandardCharsets.UTF_8));
    }

    private static String str(JsonObject o, String name) {
        return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
    }

    private String message(int retId, String retMsg) {
        JsonObject m = new JsonObject();
        m.addProperty("RetID", retId);
        m.addProperty("RetMsg", retMsg);
        return m.toString();
    }
}
