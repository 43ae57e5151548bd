/*
 * Stand-in server, NOT part of the app: the title-art/credits service (/api/app/art,
 * /api/app/art/batch, /api/app/credits), the spotlight service (/api/app/spotlight) and the
 * integrations bridge (ratings, trailer, certification, intro markers, OpenSubtitles login/search/
 * download with the subtitle file itself under /subs/, and Trakt/Simkl device sign-in plus
 * scrobbling), and the video site's player endpoint (POST /youtubei/v1/player) with its streams
 * (/videoplayback) for the trailer keys of "titles". Lookups use the "titles", "spotlight",
 * "similar", "opensubtitles" and "youtube" sections of data.json. The stand-in-only GET /stub/approve-device approves or denies a Trakt/Simkl code.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.HashSet;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.blank;
import static stubserver.StubServer.error;
import static stubserver.StubServer.intOr;
import static stubserver.StubServer.jo;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.self;
import static stubserver.StubServer.str;

/**
 * Answers the app's requests for art, credits, spotlight, ratings, trailer, certification, intro
 * markers, subtitles, video streams and device sign-in from the parsed data.json held by the
 * StubServer, and route returns null for any path it does not handle. Title lookups match by type
 * and tmdbId, or by type plus a title compared without case or punctuation and an optional year.
 * OpenSubtitles tokens, device grants, access tokens and scrobbles exist only in this object's
 * memory, so they are lost when the server stops. Sign-in has to happen in order. A device call
 * creates a pending grant, /stub/approve-device approves or denies it by user code, and a token
 * call trades an approved grant once for an access token. Only a token issued for that provider
 * can then post scrobbles, and addState reports the grants, with expiry judged at the moment of
 * the call, together with the scrobbles.
 */
final class BridgeRoutes {

    private final StubServer server;
    private final Set<String> subtitleTokens = new HashSet<>();
    private final Map<String, Grant> grants = new LinkedHashMap<>();
    private final Map<String, String> accessTokens = new HashMap<>();
    private final JsonArray scrobbles = new JsonArray();

    /** One Trakt/Simkl device sign-in. */
    private static final class Grant {
        String provider, deviceCode, userCode, state = "pending";
        long expiresAt;
    }

    BridgeRoutes(StubServer server) {
        this.server = server;
    }

    StubServer.Reply route(StubServer.Req r) {
        String p = r.path;
        switch (p) {
            case "/api/app/art": return art(r);
            case "/api/app/art/batch": return artBatch(r);
            case "/api/app/credits": return credits(r);
            case "/api/app/spotlight": return spotlight(r);
            case "/api/app/ratings": return ratings(r);
            case "/api/app/trailer": return trailer(r);
            case "/api/app/certification": return certification(r);
            case "/api/app/intro": return intro(r);
            case "/api/app/opensubtitles/login": return osLogin(r);
            case "/api/app/opensubtitles/search": return osSearch(r);
            case "/api/app/opensubtitles/download": return osDownload(r);
            case "/stub/approve-device": return approveDevice(r);
            case "/youtubei/v1/player": return "POST".equals(r.method) ? ytPlayer(r) : error(405, "Use POST.");
            case "/videoplayback": return ytStream(r);
            default: break;
        }
        if (p.startsWith("/subs/")) return subtitleFile(r);
        String[] parts = p.split("/");
        if (parts.length == 5 && p.startsWith("/api/app/") && (parts[3].equals("trakt") || parts[3].equals("simkl"))) {
            if (!"POST".equals(r.method)) return error(405, "Use POST.");
            switch (parts[4]) {
                case "device": return deviceStart(r, parts[3]);
                case "token": return deviceToken(r, parts[3]);
                case "scrobble": return scrobble(r, parts[3]);
                default: return null;
            }
        }
        return null;
    }

    void addState(JsonObject o) {
        JsonArray codes = new JsonArray();
        long now = System.currentTimeMillis();
        for (Grant g : grants.values()) {
            codes.add(jo("provider", g.provider, "userCode", g.userCode, "deviceCode", g.deviceCode,
                "state", now > g.expiresAt ? "expired" : g.state));
        }
        o.add("deviceCodes", codes);
        o.add("scrobbles", scrobbles);
    }

    // ---- title lookups --------------------------------------------------------------------------

    private static String norm(String s) {
        return s == null ? "" : s.toLowerCase(Locale.ROOT).replaceAll("[^\\p{L}\\p{N}]+", "");
    }

    private JsonObject byId(String type, String tmdbId) {
        if (blank(tmdbId)) return null;
        for (JsonElement e : arr(server.data, "titles")) {
            JsonObject t = e.getAsJsonObject();
            if ((type == null || type.equals(str(t, "type"))) && tmdbId.trim().equals(str(t, "tmdbId"))) return t;
        }
        return null;
    }

    private JsonObject byTitle(String type, String title, String year) {
        for (JsonElement e : arr(server.data, "titles")) {
            JsonObject t = e.getAsJsonObject();
            if (!type.equals(str(t, "type")) || !norm(title).equals(norm(str(t, "title")))) continue;
            if (blank(year) || year.trim().equals(str(t, "year"))) return t;
        }
        return null;
    }

    /** The title a request names by type + tmdbId, or type + q (+ year). */
    private JsonObject lookup(StubServer.Req r) {
        String type = r.q("type");
        return !blank(r.q("tmdbId")) ? byId(type, r.q("tmdbId")) : byTitle(String.valueOf(type), r.q("q"), r.q("year"));
    }

    private static StubServer.Reply checkType(StubServer.Req r, boolean needsKey) {
        String type = r.q("type");
        if (!"movie".equals(type) && !"tv".equals(type)) return error(400, "type must be movie or tv");
        if (needsKey && blank(r.q("tmdbId")) && blank(r.q("q"))) return error(400, "tmdbId or q is required");
        if (!needsKey && blank(r.q("tmdbId"))) return error(400, "tmdbId is required");
        return null;
    }

    private JsonObject artOf(JsonObject t, String base) {
        JsonObject o = new JsonObject();
        if (t == null) return o;
        JsonObject art = obj(t, "art");
        for (String k : new String[] {"logo", "backdrop", "poster", "posterClean"}) {
            String v = str(art, k);
            o.addProperty(k, v == null ? null : v.replace("{self}", base));
        }
        o.addProperty("tmdbId", str(t, "tmdbId"));
        return o;
    }

    private StubServer.Reply art(StubServer.Req r) {
        if (r.q("ids") != null) {
            JsonObject o = new JsonObject();
            for (String key : r.q("ids").split(",")) {
                String[] tk = key.trim().split(":", 2);
                JsonObject t = tk.length == 2 ? byId(tk[0], tk[1]) : null;
                if (t != null) o.add(key.trim(), artOf(t, r.base));
            }
            return json(200, o);
        }
        if (r.query.containsKey("t")) {
            JsonObject o = new JsonObject();
            for (String wire : r.query.get("t")) {
                JsonObject t = fromWire(wire);
                if (t != null) o.add(wire, artOf(t, r.base));
            }
            return json(200, o);
        }
        StubServer.Reply bad = checkType(r, true);
        return bad != null ? bad : json(200, artOf(lookup(r), r.base));
    }

    /** "movie:1995:Heat" → the title, or null. */
    private JsonObject fromWire(String wire) {
        String[] w = wire.split(":", 3);
        return w.length == 3 ? byTitle(w[0], w[2], w[1]) : null;
    }

    private StubServer.Reply artBatch(StubServer.Req r) {
        String q = r.q("q");
        if (blank(q)) return error(400, "q is required");
        String[] wires = q.split("\\|");
        if (wires.length > 40) return error(400, "At most 40 titles per batch");
        JsonArray results = new JsonArray();
        for (int i = 0; i < wires.length; i++) {
            JsonObject t = fromWire(wires[i]);
            if (t == null) continue;
            JsonObject row = artOf(t, r.base);
            row.addProperty("idx", i);
            results.add(row);
        }
        return json(200, jo("supported", true, "results", results));
    }

    private StubServer.Reply credits(StubServer.Req r) {
        StubServer.Reply bad = checkType(r, true);
        if (bad != null) return bad;
        int limit = Math.max(1, intOr(queryObj(r), "limit", 24));
        JsonArray people = new JsonArray();
        for (JsonElement p : arr(lookup(r), "credits")) if (people.size() < limit) people.add(self(p, r.base));
        return json(200, jo("people", people));
    }

    private static JsonObject queryObj(StubServer.Req r) {
        JsonObject o = new JsonObject();
        for (Map.Entry<String, List<String>> e : r.query.entrySet()) o.addProperty(e.getKey(), e.getValue().get(0));
        return o;
    }

    private StubServer.Reply spotlight(StubServer.Req r) {
        JsonObject o = new JsonObject();
        if (r.q("similar") != null) {
            JsonObject similar = new JsonObject();
            JsonObject all = obj(server.data, "similar");
            for (String seed : r.q("similar").split(",")) {
                JsonElement ids = all == null ? null : all.get(seed.trim());
                if (ids != null) similar.add(seed.trim(), ids.deepCopy());
            }
            o.add("similar", similar);
            return json(200, o);
        }
        String region = blank(r.q("region")) ? "US" : r.q("region").trim().toUpperCase(Locale.ROOT);
        JsonObject lists = obj(obj(server.data, "spotlight"), region);
        if (lists == null) {
            region = "US";
            lists = obj(obj(server.data, "spotlight"), "US");
        }
        if (lists != null) o = lists.deepCopy();
        o.addProperty("region", region);
        JsonObject similar = obj(server.data, "similar");
        if (similar != null) o.add("similar", similar.deepCopy());
        return json(200, o);
    }

    // ---- bridge: ratings, trailer, certification, intro -----------------------------------------

    private StubServer.Reply ratings(StubServer.Req r) {
        StubServer.Reply bad = checkType(r, false);
        if (bad != null) return bad;
        JsonObject ratings = obj(lookup(r), "ratings");
        return json(200, ratings == null ? new JsonObject() : ratings.deepCopy());
    }

    private StubServer.Reply trailer(StubServer.Req r) {
        StubServer.Reply bad = checkType(r, false);
        if (bad != null) return bad;
        JsonObject trailer = obj(lookup(r), "trailer");
        return json(200, trailer == null ? new JsonObject() : trailer.deepCopy());
    }

    private StubServer.Reply certification(StubServer.Req r) {
        StubServer.Reply bad = checkType(r, false);
        if (bad != null) return bad;
        JsonObject certs = obj(lookup(r), "certification");
        String region = blank(r.q("region")) ? "US" : r.q("region").trim().toUpperCase(Locale.ROOT);
        if (certs != null && str(certs, region) == null) region = "US";
        return json(200, certs == null || str(certs, region) == null ? new JsonObject()
            : jo("certification", str(certs, region), "region", region));
    }

    // ---- video site: player endpoint and streams --------------------------------------------------

    /** True when some title's trailer is this YouTube key. */
    private boolean trailerKey(String key) {
        if (blank(key)) return false;
        for (JsonElement e : arr(server.data, "titles")) {
            JsonObject t = obj(e.getAsJsonObject(), "trailer");
            if (key.equals(str(t, "key")) && "youtube".equalsIgnoreCase(str(t, "site"))) return true;
        }
        return false;
    }

    /** The streams of data.json's "youtube" section ("formats" muxed, "adaptiveFormats" split), with URLs. */
    private StubServer.Reply ytPlayer(StubServer.Req r) {
        JsonObject body = r.json();
        String key = body == null ? null : str(body, "videoId");
        if (!trailerKey(key)) return json(200, jo("playabilityStatus", jo("status", "ERROR", "reason", "Video unavailable")));
        JsonObject streaming = new JsonObject();
        for (String field : new String[] {"formats", "adaptiveFormats"}) {
            JsonArray out = new JsonArray();
            for (JsonElement f : arr(obj(server.data, "youtube"), field)) {
                JsonObject format = f.getAsJsonObject().deepCopy();
                format.addProperty("url", r.base + "/videoplayback?id=" + key + "&itag=" + str(format, "itag"));
                out.add(format);
            }
            streaming.add(field, out);
        }
        return json(200, jo("playabilityStatus", jo("status", "OK"), "streamingData", streaming));
    }

    /** One stream: the tiny MP4, for a known key and an itag the "youtube" section lists. */
    private StubServer.Reply ytStream(StubServer.Req r) {
        if (!trailerKey(r.q("id"))) return error(403, "Unknown video.");
        JsonObject youtube = obj(server.data, "youtube");
        for (String field : new String[] {"formats", "adaptiveFormats"}) {
            for (JsonElement f : arr(youtube, field)) {
                if (!String.valueOf(r.q("itag")).equals(str(f.getAsJsonObject(), "itag"))) continue;
                byte[] bytes = server.readData(str(obj(server.data, "media"), "mp4"));
                if (bytes == null) return error(404, "Media file missing on the stand-in server.");
                // Every matching itag gets the same MP4 file, whatever mimeType or quality its
                // format entry claims, whereas YouTube serves a separate stream for each itag.
                return StubServer.file(str(f.getAsJsonObject(), "mimeType").split(";")[0], bytes);
            }
        }
        return error(404, "No such itag.");
    }

    /** Skip markers; "creditsFromEndMs" turns into a credits segment ending at durationMs. */
    private StubServer.Reply intro(StubServer.Req r) {
        String tmdbId = r.q("tmdbId");
        if (blank(tmdbId)) return error(400, "tmdbId is required");
        boolean episodic = r.q("season") != null || r.q("episode") != null;
        JsonObject t = byId(episodic ? "tv" : "movie", tmdbId);
        if (t == null) t = byId(null, tmdbId);
        JsonObject in = obj(t, "intro");
        JsonObject o = new JsonObject();
        if (in == null) return json(200, o);
        JsonObject merged = in.deepCopy();
        JsonObject ep = obj(obj(in, "episodes"), "S" + r.q("season") + "E" + r.q("episode"));
        if (ep != null) for (Map.Entry<String, JsonElement> e : ep.entrySet()) merged.add(e.getKey(), e.getValue());
        for (String k : new String[] {"intro", "recap", "credits"}) {
            JsonObject seg = obj(merged, k);
            if (seg != null && intOr(seg, "endMs", 0) > intOr(seg, "startMs", 0)) o.add(k, seg);
        }
        long duration = 0;
        try {
            duration = r.q("durationMs") == null ? 0 : Long.parseLong(r.q("durationMs").trim());
        } catch (NumberFormatException ignored) {
            // no duration: no computed credits segment
        }
        int fromEnd = intOr(merged, "creditsFromEndMs", 0);
        if (!o.has("credits") && fromEnd > 0 && duration > fromEnd) o.add("credits", jo("startMs", duration - fromEnd, "endMs", duration));
        return json(200, o);
    }

    // ---- OpenSubtitles --------------------------------------------------------------------------

    private JsonObject os() {
        JsonObject o = obj(server.data, "opensubtitles");
        return o == null ? new JsonObject() : o;
    }

    private StubServer.Reply osLogin(StubServer.Req r) {
        if (!"POST".equals(r.method)) return error(405, "Use POST.");
        JsonObject b = r.json();
        String user = str(b, "username"), pass = str(b, "password");
        for (JsonElement e : arr(os(), "users")) {
            JsonObject u = e.getAsJsonObject();
            if (user != null && pass != null && user.equals(str(u, "username")) && pass.equals(str(u, "password"))) {
                String token = StubServer.token(20);
                subtitleTokens.add(token);
                // Every user gets the same fixed account details here, 100 allowed downloads and
                // one level, whereas OpenSubtitles reports the signed-in account's own quota and
                // level.
                return json(200, jo("token", token, "user", jo("allowed_downloads", 100, "level", "Sub leecher"), "status", 200));
            }
        }
        return error(401, "Invalid username/password");
    }

    private boolean badSubtitleToken(StubServer.Req r) {
        String t = r.bearer();
        return t != null && !subtitleTokens.contains(t);
    }

    private StubServer.Reply osSearch(StubServer.Req r) {
        if (badSubtitleToken(r)) return error(401, "OpenSubtitles session expired. Sign in again.");
        String tmdb = r.q("tmdb_id"), query = r.q("query"), type = r.q("type");
        if (blank(tmdb) && blank(query)) return error(400, "query or tmdb_id is required");
        Set<String> langs = new HashSet<>();
        if (!blank(r.q("languages"))) for (String l : r.q("languages").split(",")) langs.add(l.trim().toLowerCase(Locale.ROOT));
        List<JsonObject> hits = new ArrayList<>();
        for (JsonElement e : arr(os(), "files")) {
            JsonObject f = e.getAsJsonObject();
            if (!blank(type) && !type.equals(str(f, "type"))) continue;
            if (!blank(tmdb) ? !tmdb.trim().equals(str(f, "tmdb_id"))
                : !norm(query).contains(norm(str(f, "title"))) && !norm(str(f, "title")).contains(norm(query))) continue;
            if (r.q("season_number") != null && !r.q("season_number").equals(str(f, "season"))) continue;
            if (r.q("episode_number") != null && !r.q("episode_number").equals(str(f, "episode"))) continue;
            if (!langs.isEmpty() && !langs.contains(String.valueOf(str(f, "language")).toLowerCase(Locale.ROOT))) continue;
            hits.add(f);
        }
        hits.sort((a, b) -> intOr(b, "download_count", 0) - intOr(a, "download_count", 0));
        JsonArray data = new JsonArray();
        for (JsonObject f : hits) {
            JsonObject feature = jo("tmdb_id", intOr(f, "tmdb_id", 0), "title", str(f, "title"));
            if (f.has("season")) feature.addProperty("season_number", intOr(f, "season", 0));
            if (f.has("episode")) feature.addProperty("episode_number", intOr(f, "episode", 0));
            JsonArray files = new JsonArray();
            files.add(jo("file_id", intOr(f, "file_id", 0), "file_name", str(f, "file_name")));
            JsonObject attrs = jo("language", str(f, "language"), "release", str(f, "release"),
                "download_count", intOr(f, "download_count", 0), "hearing_impaired", "true".equals(str(f, "hearing_impaired")),
                "ai_translated", "true".equals(str(f, "ai_translated")), "machine_translated", "true".equals(str(f, "machine_translated")),
                "feature_details", feature, "files", files);
            data.add(jo("id", str(f, "file_id"), "type", "subtitle", "attributes", attrs));
        }
        // All hits come back on one page, reported as page 1 of 1, unlike OpenSubtitles, which
        // pages its search results.
        return json(200, jo("total_count", data.size(), "total_pages", 1, "page", 1, "data", data));
    }

    private JsonObject subtitleById(String id) {
        for (JsonElement e : arr(os(), "files")) if (String.valueOf(id).equals(str(e.getAsJsonObject(), "file_id"))) return e.getAsJsonObject();
        return null;
    }

    private StubServer.Reply osDownload(StubServer.Req r) {
        if (!"POST".equals(r.method)) return error(405, "Use POST.");
        if (badSubtitleToken(r)) return error(401, "OpenSubtitles session expired. Sign in again.");
        JsonObject f = subtitleById(str(r.json(), "file_id"));
        if (f == null) return error(404, "Subtitle file not found.");
        String link = r.base + "/subs/" + str(f, "file_id") + "/" + URLEncoder.encode(str(f, "file_name"), StandardCharsets.UTF_8);
        // The remaining count is a fixed 99 on every download, whereas OpenSubtitles reports the
        // quota actually left and counts each download against it.
        return json(200, jo("link", link, "file_name", str(f, "file_name"), "remaining", 99));
    }

    private StubServer.Reply subtitleFile(StubServer.Req r) {
        String[] parts = r.path.split("/");
        JsonObject f = parts.length == 4 ? subtitleById(parts[2]) : null;
        if (f == null || !parts[3].equals(str(f, "file_name"))) return error(404, "No such subtitle file.");
        byte[] bytes = server.readData(str(f, "path"));
        return bytes == null ? error(404, "Subtitle file missing on the stand-in server.") : StubServer.file("application/x-subrip", bytes);
    }

    // ---- Trakt / Simkl --------------------------------------------------------------------------

    private StubServer.Reply deviceStart(StubServer.Req r, String provider) {
        JsonObject cfg = obj(server.data, "devices");
        int expiresIn = intOr(cfg, "expiresIn", 600);
        Grant g = new Grant();
        g.provider = provider;
        g.deviceCode = StubServer.token(16);
        g.userCode = StubServer.userCode();
        g.expiresAt = System.currentTimeMillis() + expiresIn * 1000L;
        grants.put(g.deviceCode, g);
        JsonObject o = jo("user_code", g.userCode, "verification_url", r.base + "/activate/" + provider, "expires_in", expiresIn,
            "interval", intOr(cfg, "interval", 5));
        if (provider.equals("trakt")) o.addProperty("device_code", g.deviceCode);
        return json(200, o);
    }

    private Grant grant(String provider, String deviceCode, String userCode) {
        for (Grant g : grants.values()) {
            if (!g.provider.equals(provider)) continue;
            if (deviceCode != null ? g.deviceCode.equals(deviceCode) : g.userCode.equalsIgnoreCase(String.valueOf(userCode))) return g;
        }
        return null;
    }

    private StubServer.Reply deviceToken(StubServer.Req r, String provider) {
        JsonObject b = r.json();
        String code = provider.equals("trakt") ? str(b, "device_code") : str(b, "user_code");
        if (blank(code)) return error(400, provider.equals("trakt") ? "device_code is required" : "user_code is required");
        Grant g = provider.equals("trakt") ? grant(provider, code, null) : grant(provider, null, code);
        if (g == null) return error(404, "Unknown code.");
        if (System.currentTimeMillis() > g.expiresAt) return error(410, "Code expired.");
        switch (g.state) {
            case "denied": return error(418, "Denied by user.");
            case "used": return error(409, "Code already used.");
            case "approved": break;
            // A pending grant answers 202 with pending set to true, whereas Trakt's own token
            // endpoint signals a pending code with a 400 status.
            default: return json(202, jo("pending", true));
        }
        g.state = "used";
        String access = StubServer.token(20);
        accessTokens.put(access, provider);
        return json(200, jo("access_token", access, "refresh_token", StubServer.token(20), "token_type", "bearer",
            "expires_in", 7776000, "scope", "public"));
    }

    /** Stand-in only: GET /stub/approve-device?provider=trakt|simkl&userCode=XXXXXX[&deny=1] */
    private StubServer.Reply approveDevice(StubServer.Req r) {
        Grant g = grant(String.valueOf(r.q("provider")), null, r.q("userCode") == null ? null : r.q("userCode").trim());
        if (g == null || System.currentTimeMillis() > g.expiresAt || !g.state.equals("pending")) {
            return error(404, "No pending " + r.q("provider") + " code like that.");
        }
        g.state = "1".equals(r.q("deny")) ? "denied" : "approved";
        return json(200, jo("provider", g.provider, "userCode", g.userCode, "state", g.state));
    }

    private StubServer.Reply scrobble(StubServer.Req r, String provider) {
        String t = r.bearer();
        if (t == null || !provider.equals(accessTokens.get(t))) return error(401, "Not signed in to " + provider + ".");
        JsonObject b = r.json();
        String action = str(b, "action");
        if (!"start".equals(action) && !"pause".equals(action) && !"stop".equals(action)) return error(400, "action must be start, pause or stop");
        double progress;
        try {
            progress = Double.parseDouble(String.valueOf(str(b, "progress")));
        } catch (NumberFormatException e) {
            return error(400, "progress is required");
        }
        if (progress < 0 || progress > 100) return error(400, "progress must be 0-100");
        JsonObject movie = obj(b, "movie"), show = obj(b, "show"), episode = obj(b, "episode");
        boolean movieOk = movie != null && str(obj(movie, "ids"), "tmdb") != null;
        boolean showOk = show != null && str(obj(show, "ids"), "tmdb") != null && episode != null
            && str(episode, "season") != null && str(episode, "number") != null;
        if (!movieOk && !showOk) return error(400, "movie.ids.tmdb or show.ids.tmdb with episode{season,number} is required");
        JsonObject rec = b.deepCopy();
        rec.addProperty("id", scrobbles.size() + 1);
        rec.addProperty("provider", provider);
        rec.addProperty("at", System.currentTimeMillis());
        scrobbles.add(rec);
        return json(201, rec);
    }
}
