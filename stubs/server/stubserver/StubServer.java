/*
 * Stand-in server, NOT part of the app. It stands in for every outside service the TV app talks
 * to, on one port and one base URL: the app backend (AppApi: login, device link, me, credentials,
 * library sync, notifications, profile, heartbeat), the update server (/releases/...), and, through
 * the helpers XtreamPanel and BridgeRoutes, an Xtream Codes panel, the title-art/credits service,
 * the spotlight service and the integrations bridge. Every reply is computed from the request, the
 * data file (stubs/server/data.json) and the in-memory state kept since start; "{self}" in the data
 * becomes the server's own base URL. Stand-in-only endpoints live under /stub/ (see main()).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.Instant;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public final class StubServer {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /** One parsed request. */
    static final class Req {
        String method;
        String path;
        final Map<String, List<String>> query = new LinkedHashMap<>();
        Map<String, List<String>> headers;
        byte[] body;
        String base;

        String q(String k) {
            List<String> v = query.get(k);
            return v == null || v.isEmpty() ? null : v.get(0);
        }

        String header(String k) {
            for (Map.Entry<String, List<String>> e : headers.entrySet()) {
                if (e.getKey() != null && e.getKey().equalsIgnoreCase(k) && !e.getValue().isEmpty()) return e.getValue().get(0);
            }
            return null;
        }

        String bearer() {
            String h = header("Authorization");
            return h != null && h.startsWith("Bearer ") ? h.substring(7).trim() : null;
        }

        JsonObject json() {
            try {
                JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
                return e.isJsonObject() ? e.getAsJsonObject() : null;
            } catch (RuntimeException ex) {
                return null;
            }
        }
    }

    /** One reply: status, content type, bytes and extra headers. */
    static final class Reply {
        final int status;
        final String type;
        final byte[] bytes;
        final Map<String, String> headers = new LinkedHashMap<>();

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    static Reply error(int status, String message) {
        return json(status, jo("error", message));
    }

    /** A JSON object from key, value pairs (values: JsonElement, Number, Boolean, String or null). */
    static JsonObject jo(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            Object v = kv[i + 1];
            o.add((String) kv[i], v == null ? JsonNull.INSTANCE : v instanceof JsonElement ? (JsonElement) v
                : v instanceof Number ? new JsonPrimitive((Number) v) : v instanceof Boolean ? new JsonPrimitive((Boolean) v)
                : new JsonPrimitive(v.toString()));
        }
        return o;
    }

    static Reply file(String type, byte[] bytes) {
        Reply r = new Reply(200, type, bytes);
        r.headers.put("Accept-Ranges", "bytes");
        return r;
    }

    static String str(JsonObject o, String k) {
        if (o == null) return null;
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() || !e.isJsonPrimitive() ? null : e.getAsString();
    }

    static int intOr(JsonObject o, String k, int def) {
        try {
            String s = str(o, k);
            return s == null ? def : (int) Double.parseDouble(s);
        } catch (NumberFormatException ex) {
            return def;
        }
    }

    static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static JsonObject obj(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    /** Deep copy with every "{self}" inside a string replaced by the base URL. */
    static JsonElement self(JsonElement e, String base) {
        if (e == null || e.isJsonNull()) return JsonNull.INSTANCE;
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            return p.isString() ? new JsonPrimitive(p.getAsString().replace("{self}", base)) : p;
        }
        if (e.isJsonArray()) {
            JsonArray out = new JsonArray();
            for (JsonElement x : e.getAsJsonArray()) out.add(self(x, base));
            return out;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) out.add(x.getKey(), self(x.getValue(), base));
        return out;
    }

    static String token(int bytes) {
        byte[] b = new byte[bytes];
        RANDOM.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) sb.append(String.format("%02x", x));
        return sb.toString();
    }

    static String userCode() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 6; i++) sb.append(CODE_CHARS.charAt(RANDOM.nextInt(CODE_CHARS.length())));
        return sb.toString();
    }

    // ---------------------------------------------------------------------------------------------

    final JsonObject data;
    final Path dataDir;
    private final HttpServer http;
    private final ExecutorService pool;
    private final XtreamPanel xtream;
    private final BridgeRoutes bridge;
    private final String localBase;

    /** Live state since start. Guarded by this. */
    private final JsonArray accounts;
    private final Map<String, String> sessions = new HashMap<>();
    private final Map<String, Link> links = new LinkedHashMap<>();
    private final Map<String, JsonObject> library = new HashMap<>();
    private final Map<String, Set<String>> readNotes = new HashMap<>();
    private final JsonArray heartbeats = new JsonArray();
    private int nextCredential = 1;

    private static final class Link {
        String deviceCode, userCode, approvedEmail;
        long expiresAt;
    }

    private StubServer(int port, Path dataFile) throws IOException {
        this.data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        Path parent = dataFile.toAbsolutePath().getParent();
        this.dataDir = parent != null ? parent : Paths.get(".");
        this.accounts = arr(data, "accounts").deepCopy();
        this.xtream = new XtreamPanel(this);
        this.bridge = new BridgeRoutes(this);
        this.http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        this.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        this.http.setExecutor(pool);
        this.http.createContext("/", this::handle);
        this.localBase = "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Starts the server on port (0 = any free port) with the given data file. */
    public static StubServer start(int port, Path dataFile) {
        try {
            StubServer s = new StubServer(port, dataFile);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException("Stand-in server could not start: " + e.getMessage(), e);
        }
    }

    public String baseUrl() {
        return localBase;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Reads a file named in the data, relative to the data file's folder. */
    byte[] readData(String relative) {
        try {
            return Files.readAllBytes(dataDir.resolve(relative));
        } catch (IOException e) {
            return null;
        }
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8123;
        Path dataFile = Paths.get(args.length > 1 ? args[1] : "stubs/server/data.json");
        StubServer s = start(port, dataFile);
        String b = s.baseUrl();
        System.out.println("Stand-in server for all outside services: " + b);
        System.out.println("  run the app with -Dtordanex.services=" + b);
        System.out.println("Stand-in-only endpoints:");
        System.out.println("  GET " + b + "/stub/approve?userCode=CODE&email=demo@example.com   (approve a TV device link)");
        System.out.println("  GET " + b + "/stub/approve-device?provider=trakt|simkl&userCode=CODE[&deny=1]   (approve/deny a Trakt/Simkl code)");
        System.out.println("  GET " + b + "/stub/state   (pending codes, heartbeats, scrobbles, library revisions)");
        System.out.println("Accounts: demo@example.com/demo1234, uk@example.com/uk-pass-22, pending@example.com/pending1234; Xtream demo/demo");
    }

    // ---------------------------------------------------------------------------------------------

    private void handle(HttpExchange ex) throws IOException {
        Reply reply;
        Req req = new Req();
        try {
            req.method = ex.getRequestMethod().toUpperCase();
            req.path = ex.getRequestURI().getPath();
            req.headers = ex.getRequestHeaders();
            String host = req.header("Host");
            req.base = host != null ? "http://" + host : localBase;
            String raw = ex.getRequestURI().getRawQuery();
            if (raw != null) {
                for (String part : raw.split("&")) {
                    if (part.isEmpty()) continue;
                    int eq = part.indexOf('=');
                    String k = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
                    String v = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
                    req.query.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
                }
            }
            try (InputStream in = ex.getRequestBody()) {
                req.body = in.readAllBytes();
            }
            synchronized (this) {
                reply = route(req);
            }
        } catch (RuntimeException e) {
            reply = error(500, "Stand-in server error: " + e);
        }
        send(ex, req, reply);
    }

    private void send(HttpExchange ex, Req req, Reply reply) throws IOException {
        byte[] bytes = reply.bytes == null ? new byte[0] : reply.bytes;
        int status = reply.status;
        int from = 0, to = bytes.length;
        String range = req.headers == null ? null : req.header("Range");
        // Only a single byte range is served here, in the form start-end, start- or -suffix. A
        // header that lists several ranges, or has any part that is not a number, is ignored, and
        // the whole body goes out with status 200. HTTP allows a server to ignore Range, but
        // servers that support several ranges would instead answer with a multipart/byteranges
        // body.
        if (status == 200 && reply.headers.containsKey("Accept-Ranges") && range != null && range.startsWith("bytes=")) {
            String[] se = range.substring(6).split("-", 2);
            try {
                if (se[0].isEmpty()) {
                    from = Math.max(0, bytes.length - Integer.parseInt(se[1]));
                } else {
                    from = Integer.parseInt(se[0]);
                    if (se.length > 1 && !se[1].isEmpty()) to = Math.min(bytes.length, Integer.parseInt(se[1]) + 1);
                }
                if (from >= bytes.length) {
                    status = 416;
                    ex.getResponseHeaders().set("Content-Range", "bytes */" + bytes.length);
                    from = to = 0;
                } else {
                    status = 206;
                    ex.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (to - 1) + "/" + bytes.length);
                }
            } catch (NumberFormatException ignored) {
                from = 0;
                to = bytes.length;
            }
        }
        if (reply.type != null) ex.getResponseHeaders().set("Content-Type", reply.type);
        for (Map.Entry<String, String> h : reply.headers.entrySet()) ex.getResponseHeaders().set(h.getKey(), h.getValue());
        int len = to - from;
        boolean head = "HEAD".equals(req.method);
        if (head) ex.getResponseHeaders().set("Content-Length", String.valueOf(len));
        ex.sendResponseHeaders(status, head || len == 0 || status == 204 ? -1 : len);
        try (OutputStream out = ex.getResponseBody()) {
            if (!head && len > 0 && status != 204) out.write(bytes, from, len);
        }
    }

    private Reply route(Req r) {
        String p = r.path;
        if (p.equals("/api/app/login")) return "POST".equals(r.method) ? login(r) : error(405, "Use POST.");
        if (p.equals("/api/app/link/start")) return "POST".equals(r.method) ? linkStart(r) : error(405, "Use POST.");
        if (p.equals("/api/app/link/poll")) return linkPoll(r);
        if (p.equals("/api/app/me")) return me(r);
        if (p.equals("/api/app/heartbeat")) return heartbeat(r);
        if (p.equals("/api/app/library")) return "PUT".equals(r.method) ? librarySync(r) : error(405, "Use PUT.");
        if (p.equals("/api/app/credentials") || p.startsWith("/api/app/credentials/")) return credentials(r);
        if (p.equals("/api/app/notifications")) return notifications(r);
        if (p.equals("/api/app/profile")) return "PATCH".equals(r.method) ? profile(r) : error(405, "Use PATCH.");
        if (p.equals("/releases/tv-version.json")) return updateManifest(r);
        if (p.startsWith("/releases/")) return updateApk(r);
        if (p.equals("/stub/approve")) return approveLink(r);
        if (p.equals("/stub/state")) return state(r);
        if (p.equals("/link") || p.startsWith("/activate/")) return verifyPage(r);
        Reply x = xtream.route(r);
        if (x != null) return x;
        Reply b = bridge.route(r);
        if (b != null) return b;
        return error(404, "No such endpoint on the stand-in server: " + r.method + " " + p);
    }

    // ---- accounts and sessions -----------------------------------------------------------------

    JsonObject account(String email) {
        if (email == null) return null;
        for (JsonElement e : accounts) {
            JsonObject a = e.getAsJsonObject();
            if (email.trim().equalsIgnoreCase(str(obj(a, "user"), "email"))) return a;
        }
        return null;
    }

    /** Account of the request's Bearer token, or null. */
    private JsonObject session(Req r) {
        String t = r.bearer();
        return t == null ? null : account(sessions.get(t));
    }

    private String newSession(JsonObject account) {
        String t = token(24);
        sessions.put(t, str(obj(account, "user"), "email"));
        return t;
    }

    private JsonArray credentialsOf(JsonObject account, String base) {
        return self(arr(account, "credentials"), base).getAsJsonArray();
    }

    private Reply login(Req r) {
        JsonObject b = r.json();
        String email = str(b, "email"), password = str(b, "password");
        if (blank(email) || password == null || password.isEmpty()) return error(400, "Enter your email and password.");
        JsonObject a = account(email);
        if (a == null || !password.equals(str(a, "password"))) return error(401, "Wrong email or password.");
        return json(200, jo("token", newSession(a), "user", obj(a, "user").deepCopy(), "status", str(a, "status"),
            "credentials", credentialsOf(a, r.base)));
    }

    private Reply me(Req r) {
        JsonObject a = session(r);
        if (a == null) return error(401, "Session expired.");
        return json(200, jo("user", obj(a, "user").deepCopy(), "status", str(a, "status"),
            "hasCredentials", arr(a, "credentials").size() > 0));
    }

    private Reply heartbeat(Req r) {
        if (!"POST".equals(r.method)) return error(405, "Use POST.");
        JsonObject a = session(r);
        if (a == null) return error(401, "Session expired.");
        JsonObject b = r.json();
        if (b == null || blank(str(b, "status"))) return error(400, "Missing status.");
        b.addProperty("email", str(obj(a, "user"), "email"));
        b.addProperty("at", System.currentTimeMillis());
        heartbeats.add(b);
        return json(200, jo("ok", true));
    }

    // ---- device link ----------------------------------------------------------------------------

    private Reply linkStart(Req r) {
        JsonObject cfg = obj(data, "link");
        int expiresIn = intOr(cfg, "expiresIn", 600);
        Link l = new Link();
        l.deviceCode = token(16);
        do l.userCode = userCode(); while (findLinkByUserCode(l.userCode) != null);
        l.expiresAt = System.currentTimeMillis() + expiresIn * 1000L;
        links.put(l.deviceCode, l);
        return json(200, jo("deviceCode", l.deviceCode, "userCode", l.userCode, "verifyUrl", r.base + "/link?code=" + l.userCode,
            "pollInterval", intOr(cfg, "pollInterval", 3), "expiresIn", expiresIn));
    }

    private Link findLinkByUserCode(String code) {
        for (Link l : links.values()) if (l.userCode.equalsIgnoreCase(code)) return l;
        return null;
    }

    private Reply linkPoll(Req r) {
        String code = r.q("deviceCode");
        if (blank(code)) return error(400, "Missing deviceCode.");
        Link l = links.get(code);
        if (l == null || System.currentTimeMillis() > l.expiresAt) {
            links.remove(code);
            return json(200, jo("status", "expired"));
        }
        JsonObject a = account(l.approvedEmail);
        if (a == null) return json(200, jo("status", "pending"));
        links.remove(code);
        return json(200, jo("status", "approved", "token", newSession(a), "user", obj(a, "user").deepCopy(),
            "credentials", credentialsOf(a, r.base), "accountStatus", str(a, "status")));
    }

    /** Stand-in only: GET /stub/approve?userCode=XXXXXX&email=demo@example.com */
    private Reply approveLink(Req r) {
        Link l = r.q("userCode") == null ? null : findLinkByUserCode(r.q("userCode").trim());
        if (l == null || System.currentTimeMillis() > l.expiresAt) return error(404, "No pending link with that code.");
        if (account(r.q("email")) == null) return error(404, "No account with that email.");
        l.approvedEmail = r.q("email").trim();
        return json(200, jo("approved", true, "userCode", l.userCode, "email", l.approvedEmail));
    }

    // ---- credentials ----------------------------------------------------------------------------

    private Reply credentials(Req r) {
        JsonObject a = session(r);
        if (a == null) return error(401, "Session expired.");
        JsonArray list = arr(a, "credentials");
        if (r.path.equals("/api/app/credentials")) {
            if ("GET".equals(r.method)) return json(200, jo("credentials", credentialsOf(a, r.base)));
            if (!"POST".equals(r.method)) return error(405, "Use GET or POST.");
            JsonObject b = r.json();
            String server = str(b, "serverUrl"), user = str(b, "username"), pass = str(b, "password");
            if (blank(server) || blank(user) || pass == null || pass.isEmpty()) {
                return error(400, "Server, username and password are required.");
            }
            server = server.trim().replaceAll("/+$", "");
            for (JsonElement e : list) {
                JsonObject c = e.getAsJsonObject();
                String cs = String.valueOf(str(c, "serverUrl")).replace("{self}", r.base).replaceAll("/+$", "");
                if (cs.equalsIgnoreCase(server) && user.equals(str(c, "username")) && pass.equals(str(c, "password"))) {
                    return credentialReply(200, c, r.base);
                }
            }
            JsonObject c = jo("id", "c-" + (nextCredential++), "username", user, "password", pass,
                "m3uUrl", blank(str(b, "m3uUrl")) ? "" : str(b, "m3uUrl").trim(), "serverUrl", server, "expiresAt", null,
                "createdAt", Instant.now().toString(), "label", blank(str(b, "label")) ? null : str(b, "label").trim(), "source", "custom");
            list.add(c);
            a.add("credentials", list);
            return credentialReply(201, c, r.base);
        }
        String id = r.path.substring("/api/app/credentials/".length());
        JsonObject found = null;
        for (JsonElement e : list) if (id.equals(str(e.getAsJsonObject(), "id"))) found = e.getAsJsonObject();
        if (found == null) return error(404, "No such service.");
        if ("PATCH".equals(r.method)) {
            JsonObject b = r.json();
            if (b == null || !b.has("label")) return error(400, "Missing label.");
            String label = str(b, "label");
            found.addProperty("label", blank(label) ? null : label.trim());
            return credentialReply(200, found, r.base);
        }
        if ("DELETE".equals(r.method)) {
            if (!String.valueOf(str(found, "source")).startsWith("custom")) return error(403, "That subscription can't be removed.");
            list.remove(found);
            return json(200, jo("ok", true));
        }
        return error(405, "Use PATCH or DELETE.");
    }

    private Reply credentialReply(int status, JsonObject c, String base) {
        return json(status, jo("credential", self(c, base)));
    }

    // ---- library sync ---------------------------------------------------------------------------

    /**
     * Keeps revision+data per account and credential. A PUT whose baseRevision equals the stored
     * revision stores its data and bumps the revision (reply without data, so the client keeps its
     * state); otherwise the reply carries the server's revision and data, which the client adopts.
     */
    private Reply librarySync(Req r) {
        JsonObject a = session(r);
        if (a == null) return error(401, "Session expired.");
        JsonObject b = r.json();
        String cred = str(b, "credentialId");
        if (blank(cred) || b.get("data") == null || !b.get("data").isJsonObject()) return error(400, "credentialId and data are required.");
        int baseRevision = intOr(b, "baseRevision", 0);
        String key = str(obj(a, "user"), "email") + "|" + cred;
        JsonObject stored = library.get(key);
        int revision = stored == null ? 0 : intOr(stored, "revision", 0);
        if (baseRevision == revision) {
            library.put(key, jo("revision", revision + 1, "data", b.get("data")));
            return json(200, jo("ok", true, "revision", revision + 1));
        }
        JsonObject o = jo("ok", false, "conflict", true, "revision", revision);
        if (stored != null) o.add("data", stored.get("data"));
        return json(200, o);
    }

    // ---- notifications and profile ----------------------------------------------------------------

    private Reply notifications(Req r) {
        JsonObject a = session(r);
        if (r.bearer() != null && a == null) return error(401, "Session expired.");
        Set<String> read = a == null ? new HashSet<>() : readNotes.computeIfAbsent(str(obj(a, "user"), "email"), k -> new HashSet<>());
        JsonArray all = arr(data, "notifications");
        if ("POST".equals(r.method)) {
            if (a == null) return error(401, "Sign in to update notifications.");
            String id = str(r.json(), "id");
            boolean known = false;
            for (JsonElement e : all) known |= String.valueOf(id).equals(str(e.getAsJsonObject(), "id"));
            if (!known) return error(404, "No such notification.");
            read.add(id);
        } else if (!"GET".equals(r.method)) {
            return error(405, "Use GET or POST.");
        }
        boolean heroOnly = "1".equals(r.q("hero"));
        JsonArray items = new JsonArray();
        int unread = 0;
        for (JsonElement e : all) {
            JsonObject n = self(e, r.base).getAsJsonObject();
            boolean isRead = "true".equals(str(n, "read")) || read.contains(str(n, "id"));
            n.addProperty("read", isRead);
            if (!isRead) unread++;
            if (!heroOnly || "true".equals(str(n, "featureInHero"))) items.add(n);
        }
        return json(200, "GET".equals(r.method) ? jo("items", items, "unread", unread) : jo("ok", true, "unread", unread));
    }

    private Reply profile(Req r) {
        JsonObject a = session(r);
        if (a == null) return error(401, "Session expired.");
        JsonObject b = r.json();
        if (b == null || !b.has("avatar")) return error(400, "Missing avatar.");
        String avatar = str(b, "avatar");
        if (avatar != null && !avatar.matches("a(0[1-9]|1[0-2])")) return error(400, "Unknown avatar.");
        obj(a, "user").addProperty("avatar", avatar);
        return json(200, jo("user", obj(a, "user").deepCopy()));
    }

    // ---- updates --------------------------------------------------------------------------------

    private Reply updateManifest(Req r) {
        JsonObject u = obj(data, "update");
        if (u == null) return error(404, "No release published.");
        return json(200, jo("versionCode", intOr(u, "versionCode", 0), "versionName", str(u, "versionName"), "apk", str(u, "apk"),
            "notes", str(u, "notes") == null ? "" : str(u, "notes")));
    }

    private Reply updateApk(Req r) {
        JsonObject u = obj(data, "update");
        String name = r.path.substring("/releases/".length());
        if (u == null || !name.equals(str(u, "apk"))) return error(404, "No such release file.");
        byte[] bytes = readData(str(u, "file"));
        if (bytes == null) return error(404, "Release file missing on the stand-in server.");
        return file("application/vnd.android.package-archive", bytes);
    }

    /** The page a verify URL opens: tells which stand-in endpoint approves the code. */
    private Reply verifyPage(Req r) {
        String text = r.path.equals("/link")
            ? "Stand-in server: approve TV code " + r.q("code") + " with " + r.base + "/stub/approve?userCode=" + r.q("code") + "&email=demo@example.com\n"
            : "Stand-in server: approve the code with " + r.base + "/stub/approve-device?provider=" + r.path.substring(10) + "&userCode=CODE\n";
        return new Reply(200, "text/plain; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    // ---- stand-in state -------------------------------------------------------------------------

    /** Stand-in only: GET /stub/state — pending codes and what the server has recorded. */
    private Reply state(Req r) {
        JsonObject o = new JsonObject();
        JsonArray pending = new JsonArray();
        long now = System.currentTimeMillis();
        for (Link l : links.values()) {
            if (now > l.expiresAt) continue;
            pending.add(jo("userCode", l.userCode, "deviceCode", l.deviceCode, "approvedEmail", l.approvedEmail,
                "expiresInSecs", (l.expiresAt - now) / 1000));
        }
        o.add("linkCodes", pending);
        o.add("heartbeats", heartbeats);
        JsonObject lib = new JsonObject();
        for (Map.Entry<String, JsonObject> e : library.entrySet()) lib.add(e.getKey(), e.getValue().get("revision"));
        o.add("libraryRevisions", lib);
        bridge.addState(o);
        return json(200, o);
    }
}
