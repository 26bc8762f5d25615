/*
 * Runs an HTTP server on the loopback address whose routes are registered by the area classes
 * before it starts. Each request has its leading slashes stripped. Download paths are served from
 * memory without a token. Other paths are looked up by route and checked for method, and need a
 * session for the "HSBox" token unless they are on the pre-login list, else they get 401. The body
 * is parsed as JSON or multipart, and the endpoint's result is wrapped in the code/message/data
 * envelope. An ApiError gives status 200 with its code, and any other exception gives 500.
 * Requests are handled under the server's lock. Accounts and the version come from JSON files at
 * every start, so a restart drops all sessions and tokens.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backend server, which can't be had here. It answers the app's HTTP API
 * on 127.0.0.1 with the same JSON envelope ({"code":"00000","message":..,"data":..}) and the same
 * "Authorization: HSBox <token>" header. All state lives in memory and is seeded from the files in
 * stubs/backend/ (or the folder named by the system property backend.data) at each start.
 *
 * Endpoints are grouped in area files (SignApi, ...). Each has a static register(BackendServer)
 * that calls get(path, endpoint) or post(path, endpoint); start() calls every area's register.
 */
public class BackendServer {
    public static final String SUCCESS_CODE = "00000";
    /** Code of a request whose parameters are missing or malformed. */
    public static final String BAD_PARAM = "40001";
    /** Paths under this prefix are files served by putFile, without a token. */
    public static final String DOWNLOAD_PREFIX = "download/";

    /** Paths that never answer 401, whatever the access token. */
    static final Set<String> PRE_LOGIN_PATHS = new HashSet<>(Arrays.asList(
            "center-client/app/authenticate/identifier",
            "center-client/app/authenticate/mobile",
            "center-client/authenticate/code/3",
            "center-client/verify/code",
            "center-client/account/reset_passwd",
            "center-client/authenticate/user",
            "center-admin/app/version/query"));

    static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final HttpServer http;
    private final File dataDir;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();

    // Shared state. Area files reach it through the public methods below.
    private final Map<String, Account> accounts = new LinkedHashMap<>();
    private final Map<String, String> loginTokens = new HashMap<>();
    private final Map<String, Session> sessions = new HashMap<>();
    private final Map<String, JsonObject> registrations = new HashMap<>();
    private AppVersion appVersion;

    private BackendServer(HttpServer http, File dataDir) {
        this.http = http;
        this.dataDir = dataDir;
    }

    /**
     * Starts a server on 127.0.0.1:port (0 picks a free port), with fresh state read from the
     * seed files.
     */
    public static BackendServer start(int port) throws IOException {
        File dataDir = new File(System.getProperty("backend.data", "stubs/backend"));
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        final BackendServer server = new BackendServer(http, dataDir);
        server.seed();

        SignApi.register(server);
        ReceptionApi.register(server);
        InvitationApi.register(server);
        KpiApi.register(server);

        http.createContext("/", exchange -> server.handle(exchange));
        http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        BackendServer server = start(port);
        System.out.println("Backend stand-in running at " + server.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    // ---------------------------------------------------------------- routing

    /** The code behind one path. Returns the envelope's data, or throws ApiError. */
    public interface Endpoint {
        Object handle(Request req);
    }

    private static class Route {
        final String method;
        final Endpoint endpoint;

        Route(String method, Endpoint endpoint) {
            this.method = method;
            this.endpoint = endpoint;
        }
    }

    /** Registers a GET endpoint; path has no leading slash. */
    public void get(String path, Endpoint endpoint) {
        routes.put(path, new Route("GET", endpoint));
    }

    /** Registers a POST endpoint; path has no leading slash. */
    public void post(String path, Endpoint endpoint) {
        routes.put(path, new Route("POST", endpoint));
    }

    /** An answer with a non-success code; message must not be null. */
    public static class ApiError extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final String code;

        public ApiError(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A success whose envelope message is not "ok" (the app toasts some messages). */
    public static class Reply {
        final String message;
        final Object data;

        Reply(String message, Object data) {
            this.message = message;
            this.data = data;
        }
    }

    public static Reply reply(String message, Object data) {
        return new Reply(message, data);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getRawPath();
            while (path.startsWith("/")) {
                path = path.substring(1);
            }

            if (path.startsWith(DOWNLOAD_PREFIX) && "GET".equals(exchange.getRequestMethod())) {
                serveFile(exchange, path);
                return;
            }

            Route route = routes.get(path);
            if (route == null) {
                send(exchange, 404, error("404", "接口不存在"));
                return;
            }
            if (!route.method.equals(exchange.getRequestMethod())) {
                send(exchange, 405, error("405", "请求方式不支持"));
                return;
            }

            String token = readToken(exchange.getRequestHeaders().getFirst("Authorization"));
            synchronized (this) {
                Session session = sessions.get(token);
                if (session == null && !PRE_LOGIN_PATHS.contains(path)) {
                    send(exchange, 401, error("401", "登录信息已失效"));
                    return;
                }

                JsonObject answer;
                try {
                    Request req = readRequest(exchange, path, token);
                    req.session = session;
                    Object data = route.endpoint.handle(req);
                    if (data instanceof Reply) {
                        answer = success(((Reply) data).message, ((Reply) data).data);
                    } else {
                        answer = success("ok", data);
                    }
                } catch (ApiError e) {
                    answer = error(e.code, e.getMessage());
                }
                send(exchange, 200, answer);
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, error("50000", "服务器内部错误"));
        } finally {
            exchange.close();
        }
    }

    private static JsonObject success(String message, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", SUCCESS_CODE);
        answer.addProperty("message", message);
        answer.add("data", GSON.toJsonTree(data));
        return answer;
    }

    private static JsonObject error(String code, String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("message", message != null ? message : "请求失败");
        return answer;
    }

    private static void send(HttpExchange exchange, int status, JsonObject answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    /** "HSBox <token>" → token; anything else → "". */
    private static String readToken(String header) {
        if (header == null || !header.startsWith("HSBox ")) {
            return "";
        }
        return header.substring("HSBox ".length()).trim();
    }

    // ---------------------------------------------------------------- files

    /** Serves bytes at baseUrl + "download/" + name (GET, no token); returns that URL. */
    public synchronized String putFile(String name, byte[] bytes) {
        files.put(DOWNLOAD_PREFIX + name, bytes);
        return baseUrl() + DOWNLOAD_PREFIX + name;
    }

    private void serveFile(HttpExchange exchange, String path) throws IOException {
        byte[] bytes;
        synchronized (this) {
            bytes = files.get(path);
        }
        if (bytes == null) {
            send(exchange, 404, error("404", "文件不存在"));
            return;
        }
        String type = path.endsWith(".apk") ? "application/vnd.android.package-archive"
                : URLConnection.guessContentTypeFromName(path);
        exchange.getResponseHeaders().set("Content-Type", type != null ? type : "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes);
        out.close();
    }

    // ---------------------------------------------------------------- requests

    /** One multipart/form-data part. */
    public static class Part {
        public final String name;
        public final String filename;
        public final String contentType;
        public final byte[] data;

        Part(String name, String filename, String contentType, byte[] data) {
            this.name = name;
            this.filename = filename;
            this.contentType = contentType;
            this.data = data;
        }

        public String text() {
            return new String(data, StandardCharsets.UTF_8);
        }
    }

    /** What an endpoint sees of one HTTP request. */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        /** The JSON body; {} when there is none (GET, multipart). */
        public final JsonObject body;
        /** multipart/form-data parts by name; empty for other requests. */
        public final Map<String, Part> parts;
        /** The token of the Authorization header, "" when absent. */
        public final String token;
        Session session;

        Request(String method, String path, Map<String, String> query, JsonObject body,
                Map<String, Part> parts, String token) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.parts = parts;
            this.token = token;
        }

        /** The signed-in user of the access token; never null outside the pre-login paths. */
        public Session session() {
            return session;
        }

        /**
         * One page of rows, by the body's page {"pageNum":1,"pageSize":15} (1 and 20 when absent).
         * The app reads only the rows and stops paging at a short page, so no totals are sent.
         */
        public <T> List<T> page(List<T> rows) {
            int pageNum = 1;
            int pageSize = 20;
            JsonElement page = body.get("page");
            if (page != null && page.isJsonObject()) {
                Integer n = asInt(page.getAsJsonObject().get("pageNum"));
                Integer size = asInt(page.getAsJsonObject().get("pageSize"));
                pageNum = n == null ? 1 : n;
                pageSize = size == null ? 20 : size;
            }
            if (pageNum < 1 || pageSize < 1) {
                throw new ApiError(BAD_PARAM, "分页参数不正确");
            }
            int from = Math.min(rows.size(), (pageNum - 1) * pageSize);
            int to = Math.min(rows.size(), from + pageSize);
            return new ArrayList<>(rows.subList(from, to));
        }

        /** A parameter from the JSON body, else the query string, else a multipart text part. */
        public String string(String name) {
            if (body.has(name)) {
                return asString(body.get(name));
            }
            if (query.containsKey(name)) {
                return query.get(name);
            }
            if (parts.containsKey(name)) {
                return parts.get(name).text();
            }
            return null;
        }

        /** Like string, but a missing or blank value is an error. */
        public String require(String name) {
            String value = string(name);
            if (value == null || value.trim().isEmpty()) {
                throw new ApiError(BAD_PARAM, "缺少参数: " + name);
            }
            return value;
        }

        /** A parameter sent as int, float (1.0) or numeric string; null when absent. */
        public Integer integer(String name) {
            String value = string(name);
            return value == null ? null : asInt(new JsonPrimitive(value));
        }

        public Double number(String name) {
            String value = string(name);
            return value == null ? null : asNumber(new JsonPrimitive(value));
        }

        /** Strings as they are, numbers without a trailing ".0", null for JSON null. */
        public static String asString(JsonElement e) {
            if (e == null || e.isJsonNull()) {
                return null;
            }
            if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isNumber()) {
                return new BigDecimal(e.getAsString()).stripTrailingZeros().toPlainString();
            }
            if (e.isJsonPrimitive()) {
                return e.getAsString();
            }
            return e.toString();
        }

        public static Double asNumber(JsonElement e) {
            String value = asString(e);
            if (value == null || value.trim().isEmpty()) {
                return null;
            }
            try {
                return Double.valueOf(value.trim());
            } catch (NumberFormatException ex) {
                throw new ApiError(BAD_PARAM, "参数格式不正确: " + value);
            }
        }

        public static Integer asInt(JsonElement e) {
            Double value = asNumber(e);
            if (value == null) {
                return null;
            }
            if (value != Math.floor(value)) {
                throw new ApiError(BAD_PARAM, "参数格式不正确: " + asString(e));
            }
            return value.intValue();
        }
    }

    private static Request readRequest(HttpExchange exchange, String path, String token) throws IOException {
        Map<String, String> query = parseQuery(exchange.getRequestURI().getRawQuery());
        byte[] raw = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");

        JsonObject body = new JsonObject();
        Map<String, Part> parts = new LinkedHashMap<>();
        if (contentType != null && contentType.toLowerCase().startsWith("multipart/form-data")) {
            parts = parseMultipart(raw, boundaryOf(contentType));
        } else if (raw.length > 0) {
            String text = new String(raw, StandardCharsets.UTF_8).trim();
            if (!text.isEmpty()) {
                try {
                    JsonElement json = JsonParser.parseString(text);
                    if (!json.isJsonObject()) {
                        throw new ApiError(BAD_PARAM, "请求体格式不正确");
                    }
                    body = json.getAsJsonObject();
                } catch (JsonParseException e) {
                    throw new ApiError(BAD_PARAM, "请求体格式不正确");
                }
            }
        }
        return new Request(exchange.getRequestMethod(), path, query, body, parts, token);
    }

    private static Map<String, String> parseQuery(String rawQuery) throws UnsupportedEncodingException {
        Map<String, String> query = new LinkedHashMap<>();
        if (rawQuery == null || rawQuery.isEmpty()) {
            return query;
        }
        for (String pair : rawQuery.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            query.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return query;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static String boundaryOf(String contentType) {
        Matcher m = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(contentType);
        if (!m.find()) {
            throw new ApiError(BAD_PARAM, "请求体格式不正确");
        }
        return m.group(1);
    }

    private static final Pattern PART_NAME = Pattern.compile("\\bname=\"([^\"]*)\"");
    private static final Pattern PART_FILENAME = Pattern.compile("\\bfilename=\"([^\"]*)\"");

    /** Splits a multipart/form-data body at "--boundary" lines into parts. */
    private static Map<String, Part> parseMultipart(byte[] body, String boundary) {
        Map<String, Part> parts = new LinkedHashMap<>();
        byte[] first = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] next = ("\r\n--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blankLine = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);

        int pos = indexOf(body, first, 0);
        while (pos >= 0) {
            int start = pos + first.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2;
            int headerEnd = indexOf(body, blankLine, start);
            if (headerEnd < 0) {
                break;
            }
            int end = indexOf(body, next, headerEnd + 4);
            if (end < 0) {
                break;
            }

            String name = null;
            String filename = null;
            String type = null;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            for (String line : headers.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    Matcher m = PART_NAME.matcher(line);
                    name = m.find() ? m.group(1) : null;
                    m = PART_FILENAME.matcher(line);
                    filename = m.find() ? m.group(1) : null;
                } else if (lower.startsWith("content-type:")) {
                    type = line.substring("content-type:".length()).trim();
                }
            }
            if (name != null) {
                parts.put(name, new Part(name, filename, type, Arrays.copyOfRange(body, headerEnd + 4, end)));
            }
            pos = end + 2;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            int j = 0;
            while (j < pattern.length && data[i + j] == pattern[j]) {
                j++;
            }
            if (j == pattern.length) {
                return i;
            }
        }
        return -1;
    }

    // ---------------------------------------------------------------- seed data

    /** Reads a JSON file of the data folder (stubs/backend/ or -Dbackend.data). */
    public JsonElement readData(String fileName) throws IOException {
        File file = new File(dataDir, fileName);
        String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
        return JsonParser.parseString(text);
    }

    private void seed() throws IOException {
        SmsOutbox.clear();
        for (Account account : GSON.fromJson(readData("accounts.json"), Account[].class)) {
            accounts.put(account.mobile, account);
        }
        appVersion = GSON.fromJson(readData("app-version.json"), AppVersion.class);
        publishApk();
    }

    // ---------------------------------------------------------------- shared state

    /** One store an account may sign in to. */
    public static class StoreInfo {
        public String groupId;
        public String brandId;
        public String storeId;
        public String groupName;
        public String brandName;
        public String storeName;
    }

    public static class Account {
        public String mobile;
        public String password;
        public String userId;
        public String userName;
        /** Menu entries: "1" invitation, "2" reception, "3" KPI. */
        public List<String> menus = new ArrayList<>();
        public List<StoreInfo> stores = new ArrayList<>();
    }

    /** A signed-in user: one access token, one account, the store chosen at sign-in. */
    public static class Session {
        public final String accessToken;
        public final Account account;
        public final StoreInfo store;

        Session(String accessToken, Account account, StoreInfo store) {
            this.accessToken = accessToken;
            this.account = account;
            this.store = store;
        }

        public String userId() {
            return account.userId;
        }

        public String userName() {
            return account.userName;
        }

        public String groupId() {
            return store.groupId;
        }

        public String brandId() {
            return store.brandId;
        }

        public String storeId() {
            return store.storeId;
        }
    }

    public static class AppVersion {
        public int platform;
        public String versionCode;
        public int forceUpdate;
        public String appDescribe;
    }

    public synchronized Account account(String mobile) {
        return mobile == null ? null : accounts.get(mobile);
    }

    public synchronized Collection<Account> accounts() {
        return Collections.unmodifiableCollection(accounts.values());
    }

    /** A fresh random token, e.g. newToken("AT"). */
    public synchronized String newToken(String prefix) {
        byte[] bytes = new byte[16];
        random.nextBytes(bytes);
        StringBuilder token = new StringBuilder(prefix);
        for (byte b : bytes) {
            token.append(String.format("%02x", b));
        }
        return token.toString();
    }

    /** A random 6-digit code. */
    public synchronized String newCode() {
        return String.format("%06d", random.nextInt(1000000));
    }

    /** Issues a login token (first step of sign-in) for the account. */
    public synchronized String issueLoginToken(Account account) {
        String token = newToken("LT");
        loginTokens.put(token, account.mobile);
        return token;
    }

    /** The account of a login token, or null. */
    public synchronized Account loginAccount(String loginToken) {
        return account(loginTokens.get(loginToken));
    }

    /** Issues an access token for the account in that store. */
    public synchronized Session openSession(Account account, StoreInfo store) {
        Session session = new Session(newToken("AT"), account, store);
        sessions.put(session.accessToken, session);
        return session;
    }

    /** The signed-in user of an access token, or null. */
    public synchronized Session session(String accessToken) {
        return sessions.get(accessToken);
    }

    /** Ends an access token: later calls with it answer 401. */
    public synchronized void endSession(String accessToken) {
        sessions.remove(accessToken);
    }

    public synchronized void saveRegistration(String userId, JsonObject registration) {
        registrations.put(userId, registration);
    }

    /** The last push registration saved by that user, or null. */
    public synchronized JsonObject registration(String userId) {
        return registrations.get(userId);
    }

    public synchronized AppVersion appVersion() {
        return appVersion;
    }

    /** Changes the version the server offers, e.g. setAppVersion("1.0.1", 1) for a forced update. */
    public synchronized void setAppVersion(String versionCode, int forceUpdate) {
        appVersion.versionCode = versionCode;
        appVersion.forceUpdate = forceUpdate;
        publishApk();
    }

    /** Where the offered version's package is downloaded from. */
    public synchronized String appUrl() {
        return baseUrl() + DOWNLOAD_PREFIX + "app-" + appVersion.versionCode + ".apk";
    }

    /** Generates a small zip standing for the offered version's package and serves it at appUrl. */
    private void publishApk() {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            ZipOutputStream zip = new ZipOutputStream(bytes);
            zip.putNextEntry(new ZipEntry("version.txt"));
            zip.write(("stand-in package, version " + appVersion.versionCode + "\n").getBytes(StandardCharsets.UTF_8));
            zip.closeEntry();
            byte[] payload = new byte[64 * 1024];
            new Random(appVersion.versionCode.hashCode()).nextBytes(payload);
            zip.putNextEntry(new ZipEntry("payload.bin"));
            zip.write(payload);
            zip.closeEntry();
            zip.close();
            files.put(DOWNLOAD_PREFIX + "app-" + appVersion.versionCode + ".apk", bytes.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
