/*
 * Stand-in server, NOT part of the app: the Xtream Codes IPTV panel part. It answers
 * /player_api.php (account info and every action the app's XtreamClient calls), the stream paths
 * /live/, /movie/, /series/ and /streaming/timeshift.php with tiny media files, and the image
 * paths /img/<name>.png and /channels/tiles/<slug>.webp. Catalog data comes from the "xtream"
 * section of data.json; EPG programmes are laid out back to back from the start of the local day,
 * repeating, so a guide always covers "now".
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.Base64;
import java.util.Map;

import static stubserver.StubServer.arr;
import static stubserver.StubServer.blank;
import static stubserver.StubServer.error;
import static stubserver.StubServer.file;
import static stubserver.StubServer.intOr;
import static stubserver.StubServer.jo;
import static stubserver.StubServer.json;
import static stubserver.StubServer.obj;
import static stubserver.StubServer.self;
import static stubserver.StubServer.str;

/**
 * Routes panel-style requests by path to handlers that read the "xtream" section of data.json and
 * answer with JSON, an M3U playlist or small media files read through the server, returning null
 * for a path it does not handle. Each request is authorised on its own by matching the username
 * and password against the listed users. The guide repeats each channel's programme list back to
 * back, aligned to the local day's start, so any window around now is filled; timeshift checks
 * only that the start lies within the channel's archive days.
 */
final class XtreamPanel {

    private static final DateTimeFormatter EPG_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final DateTimeFormatter SHIFT_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd:HH-mm");

    private final StubServer server;
    private final JsonObject x;

    XtreamPanel(StubServer server) {
        this.server = server;
        JsonObject section = obj(server.data, "xtream");
        this.x = section != null ? section : new JsonObject();
    }

    StubServer.Reply route(StubServer.Req r) {
        String p = r.path;
        if (p.equals("/player_api.php")) return playerApi(r);
        if (p.startsWith("/live/") || p.startsWith("/movie/") || p.startsWith("/series/")) return stream(r);
        if (p.equals("/streaming/timeshift.php")) return timeshift(r);
        if (p.equals("/get.php")) return playlist(r);
        if (p.startsWith("/img/") && p.endsWith(".png")) return media("png", "image/png");
        if (p.startsWith("/channels/tiles/") && p.endsWith(".webp")) {
            String slug = p.substring("/channels/tiles/".length(), p.length() - ".webp".length());
            for (JsonElement t : arr(server.data, "tiles")) if (t.getAsString().equals(slug)) return media("webp", "image/webp");
            return error(404, "No tile for " + slug);
        }
        return null;
    }

    private StubServer.Reply media(String kind, String type) {
        byte[] bytes = server.readData(str(obj(server.data, "media"), kind));
        return bytes == null ? error(404, "Media file missing on the stand-in server.") : file(type, bytes);
    }

    private JsonObject user(String username, String password) {
        if (username == null || password == null) return null;
        for (JsonElement e : arr(x, "users")) {
            JsonObject u = e.getAsJsonObject();
            if (username.equals(str(u, "username")) && password.equals(str(u, "password"))) return u;
        }
        return null;
    }

    /** /get.php?username&password[&type=m3u_plus]: an M3U playlist of the live channels and movies. */
    private StubServer.Reply playlist(StubServer.Req r) {
        String u = r.q("username"), pw = r.q("password");
        if (user(u, pw) == null) return error(401, "Bad username or password.");
        StringBuilder m3u = new StringBuilder("#EXTM3U\n");
        for (String section : new String[] {"live_streams", "vod_streams"}) {
            for (JsonElement e : list(r, section, null, "")) {
                JsonObject s = e.getAsJsonObject();
                boolean live = section.equals("live_streams");
                m3u.append("#EXTINF:-1 tvg-id=\"").append(live ? String.valueOf(str(s, "epg_channel_id")) : "")
                    .append("\" tvg-name=\"").append(str(s, "name")).append("\" tvg-logo=\"").append(String.valueOf(str(s, "stream_icon")))
                    .append("\",").append(str(s, "name")).append('\n').append(r.base).append(live ? "/live/" : "/movie/")
                    .append(u).append('/').append(pw).append('/').append(str(s, "stream_id")).append('.')
                    .append(live ? "ts" : str(s, "container_extension")).append('\n');
            }
        }
        return new StubServer.Reply(200, "audio/x-mpegurl", m3u.toString().getBytes(StandardCharsets.UTF_8));
    }

    // ---- player_api.php -------------------------------------------------------------------------

    private StubServer.Reply playerApi(StubServer.Req r) {
        JsonObject u = user(r.q("username"), r.q("password"));
        if (u == null) return json(401, jo("user_info", jo("auth", 0)));
        String action = r.q("action");
        String category = r.q("category_id");
        if (action == null || action.isEmpty()) return json(200, account(r, u));
        switch (action) {
            case "get_live_categories": return json(200, self(arr(x, "live_categories"), r.base));
            case "get_vod_categories": return json(200, self(arr(x, "vod_categories"), r.base));
            case "get_series_categories": return json(200, self(arr(x, "series_categories"), r.base));
            case "get_live_streams": return json(200, list(r, "live_streams", category, "epg"));
            case "get_vod_streams": return json(200, list(r, "vod_streams", category, "details"));
            case "get_series": return json(200, list(r, "series", category, "seasons"));
            case "get_vod_info": return json(200, vodInfo(r, r.q("vod_id")));
            case "get_series_info": return json(200, seriesInfo(r, r.q("series_id")));
            case "get_simple_data_table": return json(200, epg(r.q("stream_id"), -1));
            case "get_short_epg": return json(200, epg(r.q("stream_id"), Math.max(1, parse(r.q("limit"), 4))));
            default: return json(200, new JsonArray());
        }
    }

    private static int parse(String s, int def) {
        try {
            return s == null ? def : Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    private JsonObject account(StubServer.Req r, JsonObject u) {
        JsonArray formats = new JsonArray();
        formats.add("m3u8");
        formats.add("ts");
        // The active connection count is always "0" here, whatever streams are open, while a real
        // panel reports the account's current connections.
        JsonObject info = jo("username", str(u, "username"), "password", str(u, "password"), "message", "Stand-in panel", "auth", 1,
            "status", str(u, "status"), "exp_date", str(u, "exp_date"), "is_trial", str(u, "is_trial"), "active_cons", "0",
            "created_at", str(u, "created_at"), "max_connections", str(u, "max_connections"), "allowed_output_formats", formats);
        String hostPort = r.base.replaceFirst("^https?://", "");
        int colon = hostPort.lastIndexOf(':');
        JsonObject srv = jo("url", colon < 0 ? hostPort : hostPort.substring(0, colon), "port", colon < 0 ? "80" : hostPort.substring(colon + 1),
            "https_port", "443", "server_protocol", "http", "rtmp_port", "8880", "timezone", ZoneId.systemDefault().getId(),
            "timestamp_now", Instant.now().getEpochSecond(), "time_now", LocalDateTime.now().format(EPG_TIME));
        return jo("user_info", info, "server_info", srv);
    }

    /** A stream list, filtered by category when given, without the stand-in-only key. */
    private JsonArray list(StubServer.Req r, String section, String category, String hiddenKey) {
        JsonArray out = new JsonArray();
        for (JsonElement e : arr(x, section)) {
            JsonObject s = self(e, r.base).getAsJsonObject();
            if (!blank(category) && !category.equals(str(s, "category_id"))) continue;
            s.remove(hiddenKey);
            out.add(s);
        }
        return out;
    }

    private JsonObject find(String section, String idKey, String id) {
        if (id == null) return null;
        for (JsonElement e : arr(x, section)) if (id.equals(str(e.getAsJsonObject(), idKey))) return e.getAsJsonObject();
        return null;
    }

    private JsonObject vodInfo(StubServer.Req r, String id) {
        JsonObject v = find("vod_streams", "stream_id", id);
        if (v == null) return jo("info", new JsonArray(), "movie_data", new JsonArray());
        v = self(v, r.base).getAsJsonObject();
        JsonObject d = obj(v, "details");
        JsonObject info = d == null ? new JsonObject() : d.deepCopy();
        info.addProperty("name", str(v, "name"));
        info.addProperty("movie_image", str(v, "stream_icon"));
        info.addProperty("cover_big", str(v, "stream_icon"));
        info.addProperty("plot", str(v, "plot"));
        info.addProperty("genre", str(v, "genre"));
        info.addProperty("rating", str(v, "rating"));
        String date = str(v, "releaseDate") != null ? str(v, "releaseDate") : str(v, "release_date");
        info.addProperty("releasedate", date);
        String tmdb = str(v, "tmdb") != null ? str(v, "tmdb") : str(v, "tmdb_id");
        info.addProperty("tmdb_id", tmdb);
        int secs = intOr(info, "duration_secs", 0);
        info.addProperty("duration", String.format("%02d:%02d:%02d", secs / 3600, secs / 60 % 60, secs % 60));
        JsonObject movie = new JsonObject();
        for (String k : new String[] {"stream_id", "name", "added", "category_id", "container_extension"}) movie.add(k, v.get(k));
        return jo("info", info, "movie_data", movie);
    }

    private JsonObject seriesInfo(StubServer.Req r, String id) {
        JsonObject s = find("series", "series_id", id);
        if (s == null) return jo("seasons", new JsonArray(), "info", new JsonArray(), "episodes", new JsonArray());
        s = self(s, r.base).getAsJsonObject();
        JsonObject seasonsIn = obj(s, "seasons");
        s.remove("seasons");
        JsonArray seasons = new JsonArray();
        JsonObject episodes = new JsonObject();
        if (seasonsIn != null) {
            for (Map.Entry<String, JsonElement> e : seasonsIn.entrySet()) {
                JsonArray eps = new JsonArray();
                for (JsonElement ep : e.getValue().getAsJsonArray()) {
                    JsonObject copy = ep.getAsJsonObject().deepCopy();
                    copy.addProperty("season", parse(e.getKey(), 1));
                    eps.add(copy);
                }
                episodes.add(e.getKey(), eps);
                seasons.add(jo("season_number", parse(e.getKey(), 1), "name", "Season " + e.getKey(), "episode_count", eps.size(),
                    "cover", str(s, "cover")));
            }
        }
        return jo("seasons", seasons, "info", s, "episodes", episodes);
    }

    // ---- EPG ------------------------------------------------------------------------------------

    /** limit < 0: full table (archive window to +24 h); otherwise the next `limit` programmes. */
    private JsonObject epg(String streamId, int limit) {
        JsonArray out = new JsonArray();
        JsonObject o = jo("epg_listings", out);
        JsonObject ch = find("live_streams", "stream_id", streamId);
        JsonArray progs = arr(ch, "epg");
        int cycleMin = 0;
        for (JsonElement e : progs) cycleMin += Math.max(1, intOr(e.getAsJsonObject(), "minutes", 30));
        if (ch == null || cycleMin == 0) return o;
        ZoneId zone = ZoneId.systemDefault();
        long now = Instant.now().getEpochSecond();
        long dayStart = LocalDate.now(zone).atStartOfDay(zone).toEpochSecond();
        boolean archive = "1".equals(str(ch, "tv_archive"));
        int archiveDays = archive ? Math.max(1, intOr(ch, "tv_archive_duration", 1)) : 0;
        long from = limit < 0 ? now - (archive ? archiveDays * 86400L : 6 * 3600L) : now;
        long to = limit < 0 ? now + 86400L : Long.MAX_VALUE;
        long cycle = cycleMin * 60L;
        long t = dayStart - ((dayStart - from) / cycle + 1) * cycle;
        Base64.Encoder b64 = Base64.getEncoder();
        while (t < to && (limit < 0 || out.size() < limit)) {
            for (JsonElement e : progs) {
                JsonObject p = e.getAsJsonObject();
                long stop = t + Math.max(1, intOr(p, "minutes", 30)) * 60L;
                if (stop > from && t < to && (limit < 0 || out.size() < limit)) {
                    String desc = str(p, "description") == null ? "" : str(p, "description");
                    JsonObject l = jo("id", streamId + "-" + t, "epg_id", streamId,
                        "title", b64.encodeToString(String.valueOf(str(p, "title")).getBytes(StandardCharsets.UTF_8)), "lang", "en",
                        "start", LocalDateTime.ofInstant(Instant.ofEpochSecond(t), zone).format(EPG_TIME),
                        "end", LocalDateTime.ofInstant(Instant.ofEpochSecond(stop), zone).format(EPG_TIME),
                        "description", b64.encodeToString(desc.getBytes(StandardCharsets.UTF_8)), "channel_id", str(ch, "epg_channel_id"),
                        "start_timestamp", String.valueOf(t), "stop_timestamp", String.valueOf(stop));
                    if (limit < 0) {
                        l.addProperty("now_playing", t <= now && now < stop ? 1 : 0);
                        l.addProperty("has_archive", archive && stop <= now ? 1 : 0);
                    }
                    out.add(l);
                }
                t = stop;
            }
        }
        return o;
    }

    // ---- streams --------------------------------------------------------------------------------

    private StubServer.Reply stream(StubServer.Req r) {
        String[] parts = r.path.split("/");
        if (parts.length != 5) return error(404, "Unknown stream path.");
        String kind = parts[1], file = parts[4];
        if (user(parts[2], parts[3]) == null) return error(401, "Bad username or password.");
        int dot = file.lastIndexOf('.');
        if (dot <= 0) return error(404, "Unknown stream.");
        String id = file.substring(0, dot), ext = file.substring(dot + 1).toLowerCase();
        if (kind.equals("live")) {
            if (find("live_streams", "stream_id", id) == null) return error(404, "No such channel.");
            // A live channel does not end: the 1 s tiny.ts would end at once and send the player round
            // its reconnect loop, so the channel is served the longest media (128 s, video only, MP4).
            if (ext.equals("ts")) return media("movie", "video/mp4");
            if (!ext.equals("m3u8")) return error(404, "Unsupported live format.");
            // The live HLS playlist here holds one 1 s segment and ends with EXT-X-ENDLIST, which
            // by the HLS standard marks it as finished, so a player treats it as on demand rather
            // than reloading it as a live stream.
            String playlist = "#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:1\n#EXT-X-MEDIA-SEQUENCE:0\n"
                + "#EXTINF:1.0,\n" + id + ".ts\n#EXT-X-ENDLIST\n";
            return new StubServer.Reply(200, "application/vnd.apple.mpegurl", playlist.getBytes(StandardCharsets.UTF_8));
        }
        String container, media = null;
        if (kind.equals("movie")) {
            JsonObject v = find("vod_streams", "stream_id", id);
            if (v == null) return error(404, "No such movie.");
            container = str(v, "container_extension");
            // A movie can be served under another extension than its listing gives (stream_extension),
            // so the player's extension fallback runs.
            if (str(v, "stream_extension") != null) container = str(v, "stream_extension");
            // A movie can be set to refuse its stream with a status of the panel's (stream_status).
            int refused = intOr(v, "stream_status", 0);
            if (refused >= 400) return error(refused, "Stream refused.");
        } else {
            JsonObject ep = episode(id);
            if (ep == null) return error(404, "No such episode.");
            container = str(ep, "container_extension");
            // An episode may name its media file ("movie": the long one, so it can be watched through).
            media = str(ep, "media");
        }
        if (!ext.equals(container == null ? "mp4" : container.toLowerCase())) return error(404, "Not available as ." + ext);
        if (ext.equals("ts")) return media("ts", "video/mp2t");
        String type = ext.equals("mkv") ? "video/x-matroska" : ext.equals("avi") ? "video/x-msvideo" : "video/mp4";
        // Movies get the longer file (128 s, video only), so progress past 30 s can be saved.
        return media(kind.equals("movie") ? "movie" : media != null ? media : "mp4", type);
    }

    private JsonObject episode(String id) {
        for (JsonElement s : arr(x, "series")) {
            JsonObject seasons = obj(s.getAsJsonObject(), "seasons");
            if (seasons == null) continue;
            for (Map.Entry<String, JsonElement> e : seasons.entrySet()) {
                for (JsonElement ep : e.getValue().getAsJsonArray()) {
                    if (id.equals(str(ep.getAsJsonObject(), "id"))) return ep.getAsJsonObject();
                }
            }
        }
        return null;
    }

    private StubServer.Reply timeshift(StubServer.Req r) {
        if (user(r.q("username"), r.q("password")) == null) return error(401, "Bad username or password.");
        JsonObject ch = find("live_streams", "stream_id", r.q("stream"));
        if (ch == null) return error(404, "No such channel.");
        if (!"1".equals(str(ch, "tv_archive"))) return error(404, "Channel has no catch-up.");
        long start;
        try {
            start = LocalDateTime.parse(String.valueOf(r.q("start")), SHIFT_TIME).atZone(ZoneId.systemDefault()).toEpochSecond();
        } catch (DateTimeParseException e) {
            return error(400, "start must be yyyy-MM-dd:HH-mm");
        }
        int duration = parse(r.q("duration"), 0);
        if (duration < 1) return error(400, "duration must be at least 1 minute");
        long now = Instant.now().getEpochSecond();
        long oldest = now - Math.max(1, intOr(ch, "tv_archive_duration", 1)) * 86400L;
        if (start > now || start < oldest) return error(404, "Programme not in the archive.");
        // The catch-up reply is always the same short TS file: start is used only to check the
        // archive window and duration only to check it is at least 1, so neither picks which
        // programme or how much of it is played.
        return media("ts", "video/mp2t");
    }
}
