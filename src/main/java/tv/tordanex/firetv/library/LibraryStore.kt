/*
 * Converts library data between app models and stored forms: CatalogItem to FavSnap, CatalogItem
 * to and from cloud JSON, and WatchProgress to ProgressSnap. The JSON writer and reader share
 * field names, so toCloudJson output reads back through toCatalogItem. Reading is lenient: only id
 * and title are required.
 */
package tv.tordanex.firetv.library

import android.content.Context
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.buildJsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import kotlinx.serialization.json.longOrNull
import kotlinx.serialization.json.put
import kotlinx.serialization.json.putJsonArray
import tv.tordanex.firetv.core.AppApi
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.tmdbIdOrNull

// ─── conversions ───────────────────────────────────────────────

internal val episodeCodePattern = Regex("S(\\d+)E(\\d+)")

/**
 * Copies every CatalogItem field into a FavSnap one to one, except kind, which is stored as its
 * enum ordinal rather than its name.
 */
private fun toFav(i: CatalogItem) = FavSnap(
    id = i.id, title = i.title, kind = i.kind.ordinal, categoryId = i.categoryId,
    imageUrl = i.imageUrl, plot = i.plot, backdrop = i.backdrop,
    containerExtension = i.containerExtension, year = i.year, rating = i.rating,
    genre = i.genre, season = i.season, episodeNum = i.episodeNum,
    durationSecs = i.durationSecs, tag = i.tag, quality = i.quality,
    hdr = i.hdr, seriesTitle = i.seriesTitle, tmdbId = i.tmdbId, logoUrl = i.logoUrl,
)

/**
 * Returns null when id or title is absent or JSON null; every other field is optional and becomes
 * null when missing or unparseable.
 */
private fun JsonObject.toCatalogItem(): CatalogItem? {
    val id = this["id"]?.jsonPrimitive?.contentOrNull ?: return null
    val title = this["title"]?.jsonPrimitive?.contentOrNull ?: return null
    val kindName = this["kind"]?.jsonPrimitive?.contentOrNull
        ?: this["kind"]?.jsonPrimitive?.intOrNull?.let { CatalogKind.entries.getOrNull(it)?.name }
    // Matching ignores case, and any kind other than live or series, including a missing one,
    // becomes MOVIES.
    val kind = when (kindName?.lowercase()) {
        "live" -> CatalogKind.LIVE
        "series" -> CatalogKind.SERIES
        else -> CatalogKind.MOVIES
    }
    return CatalogItem(
        id = id, title = title, kind = kind,
        categoryId = this["categoryId"]?.jsonPrimitive?.contentOrNull,
        imageUrl = this["imageUrl"]?.jsonPrimitive?.contentOrNull
            ?: this["art"]?.jsonPrimitive?.contentOrNull?.takeIf { it.isNotEmpty() },
        plot = this["plot"]?.jsonPrimitive?.contentOrNull,
        backdrop = this["backdrop"]?.jsonPrimitive?.contentOrNull,
        containerExtension = this["containerExtension"]?.jsonPrimitive?.contentOrNull,
        year = this["year"]?.jsonPrimitive?.intOrNull,
        rating = this["rating"]?.jsonPrimitive?.content?.toDoubleOrNull(),
        genre = this["genre"]?.jsonPrimitive?.contentOrNull,
        season = this["season"]?.jsonPrimitive?.intOrNull,
        episodeNum = this["episodeNum"]?.jsonPrimitive?.intOrNull,
        durationSecs = this["durationSecs"]?.jsonPrimitive?.intOrNull,
        seriesTitle = this["seriesTitle"]?.jsonPrimitive?.contentOrNull,
        tmdbId = this["tmdbId"]?.jsonPrimitive?.contentOrNull.tmdbIdOrNull(),
        logoUrl = this["logoUrl"]?.jsonPrimitive?.contentOrNull,
    )
}

/**
 * Keys mirror those read by toCatalogItem, and optional fields that are null are left out rather
 * than written as JSON null.
 */
private fun CatalogItem.toCloudJson(): JsonObject = buildJsonObject {
    put("id", id)
    put("title", title)
    // For example, SERIES is written as "series", which the kind match in toCatalogItem maps back
    // to SERIES.
    put("kind", kind.name.lowercase())
    // The key is written, but toCatalogItem never reads it back.
    put("key", key)
    categoryId?.let { put("categoryId", it) }
    imageUrl?.let { put("imageUrl", it) }
    // Also written as "art"; toCatalogItem falls back to that key.
    put("art", imageUrl ?: "")
    plot?.let { put("plot", it) }
    backdrop?.let { put("backdrop", it) }
    containerExtension?.let { put("containerExtension", it) }
    year?.let { put("year", it) }
    rating?.let { put("rating", it) }
    genre?.let { put("genre", it) }
    season?.let { put("season", it) }
    episodeNum?.let { put("episodeNum", it) }
    durationSecs?.let { put("durationSecs", it) }
    seriesTitle?.let { put("seriesTitle", it) }
    tmdbId.tmdbIdOrNull()?.let { put("tmdbId", it) }
    // A blank logo URL is dropped, while " a.png " is stored as "a.png".
    logoUrl?.trim()?.takeIf { it.isNotEmpty() }?.let { put("logoUrl", it) }
}

/**
 * Wraps a WatchProgress under the caller's key, converting its item with toFav and copying
 * position, duration and episode fields unchanged.
 */
private fun WatchProgress.toSnap(key: String) = ProgressSnap(
    key = key, item = toFav(item), positionSecs = positionSecs,
    durationSecs = durationSecs, episodeId = episodeId,
    episodeCode = episodeCode, updatedAt = updatedAt,
)

/*
 * Keeps one line's library in memory and mirrors it both to a JSON file under the app files
 * directory and to an account service. The library covers favorites, resume points, recent live
 * channels, reactions, next episodes and watched keys. bind must run first: it picks the line,
 * clears every map and reloads that line's file. Each mutator then changes the maps under one
 * mutex, writes the snapshot, republishes the StateFlows and fires onChanged. syncWithAccount
 * sends the whole state with a revision and replaces local state with whatever data the server
 * returns.
 */
/**
 * Per line library, favorites, continue watching and recently opened live
 * channels, stored as a plain JSON snapshot in the app files directory.
 */
class LibraryStore(private val context: Context) {

    /**
     * ignoreUnknownKeys lets snapshots and server replies carry fields this code does not read
     * without failing to decode.
     */
    private val json = Json { ignoreUnknownKeys = true }
    /**
     * Guards every map below together with lineId and revision, so a mutation, its persist and its
     * publish happen as one step.
     */
    private val mutex = Mutex()
    /**
     * The bound line; null means no file is read or written and persist does nothing.
     */
    private var lineId: String? = null
    /**
     * Revision number exchanged with the server on sync; reset to 0 by bind and then taken from
     * the file or the server reply.
     */
    private var revision = 0

    /**
     * Insertion order matters: publish reverses it so the most recently added favorite comes
     * first.
     */
    private val favoriteItems = LinkedHashMap<String, CatalogItem>()
    /**
     * Timestamps per favorite key, sent to the server as "at"; toggling off still stores the
     * removal time here.
     */
    private val favoriteAt = LinkedHashMap<String, Long>()
    /**
     * Keyed by progressKey, so all episodes share the "episode:" namespace while movies use the
     * item key.
     */
    private val progress = LinkedHashMap<String, WatchProgress>()
    private val recentLiveItems = LinkedHashMap<String, CatalogItem>()
    /**
     * Each *At map pairs a time with the same key in its value map; these times are only sent to
     * the server.
     */
    private val reactionValues = LinkedHashMap<String, Int>()
    private val reactionAt = LinkedHashMap<String, Long>()
    private val upNextItems = LinkedHashMap<String, CatalogItem>()
    private val upNextAt = LinkedHashMap<String, Long>()
    /**
     * Insertion order decides eviction: the first key added is dropped once the set passes 500
     * entries.
     */
    private val watched = LinkedHashSet<String>()
    private val watchedAt = LinkedHashMap<String, Long>()

    private val _favorites = MutableStateFlow<List<CatalogItem>>(emptyList())
    private val _continue = MutableStateFlow<List<WatchProgress>>(emptyList())
    private val _recentLive = MutableStateFlow<List<CatalogItem>>(emptyList())
    private val _reactions = MutableStateFlow<Map<String, Int>>(emptyMap())
    private val _upNext = MutableStateFlow<Map<String, CatalogItem>>(emptyMap())
    private val _watchedKeys = MutableStateFlow<Set<String>>(emptySet())

    val favorites: StateFlow<List<CatalogItem>> = _favorites.asStateFlow()
    val continueWatching: StateFlow<List<WatchProgress>> = _continue.asStateFlow()
    val recentLive: StateFlow<List<CatalogItem>> = _recentLive.asStateFlow()
    /** Item key -> reaction value. */
    val reactions: StateFlow<Map<String, Int>> = _reactions.asStateFlow()
    /** Series category key -> next episode to play. */
    val upNext: StateFlow<Map<String, CatalogItem>> = _upNext.asStateFlow()
    /** Progress keys of finished movies or episodes. */
    val watchedKeys: StateFlow<Set<String>> = _watchedKeys.asStateFlow()

    /**
     * Called after local mutations only; bind and syncWithAccount update the flows without
     * invoking it.
     */
    var onChanged: (() -> Unit)? = null

    /**
     * Creates the library directory on every call. The hashed line id keeps the file name short
     * and free of path characters.
     */
    private fun fileFor(lid: String): File {
        val dir = File(context.filesDir, "library").apply { mkdirs() }
        return File(dir, "${stableHash(lid)}.json")
    }

    /**
     * Caller must hold the mutex and must have cleared the maps first, because entries are merged
     * into them. A missing file leaves the library empty.
     */
    private fun loadLocked(lid: String) {
        val file = fileFor(lid)
        if (!file.exists()) return
        // Any decode or read failure is swallowed, leaving whatever was filled in before the
        // failure.
        runCatching {
            val snapshot = json.decodeFromString(LibrarySnapshot.serializer(), file.readText())
            // Every loaded entry gets the load time as its timestamp, so the next sync sends times
            // from this moment rather than from when the entries were made.
            val now = System.currentTimeMillis()
            snapshot.favorites.forEach {
                favoriteItems[it.key] = it.toItem().also { _ -> favoriteAt[it.key] = now }
            }
            snapshot.progress.forEach { progress[it.key] = it.toProgress() }
            snapshot.recentLive.forEach {
                recentLiveItems[it.key] = it.toItem()
            }
            reactionValues.putAll(snapshot.reactions)
            snapshot.reactions.keys.forEach { reactionAt[it] = now }
            snapshot.upNext.forEach {
                upNextItems[it.key] = it.value.toItem()
                upNextAt[it.key] = now
            }
            watched.addAll(snapshot.watchedKeys)
            snapshot.watchedKeys.forEach { watchedAt[it] = now }
            revision = snapshot.revision
        }
    }

    /**
     * Runs inside the caller's lock. The snapshot is built on the calling thread before switching
     * to IO, so the write sees a consistent copy.
     */
    private suspend fun persist() {
        val lid = lineId ?: return
        val snapshot = LibrarySnapshot(
            favorites = favoriteItems.values.map { toFav(it) },
            progress = progress.map { (key, entry) -> entry.toSnap(key) },
            recentLive = recentLiveItems.values.map { toFav(it) },
            reactions = reactionValues.toMap(),
            upNext = upNextItems.mapValues { toFav(it.value) },
            watchedKeys = watched.toList(),
            revision = revision,
        )
        withContext(Dispatchers.IO) {
            runCatching {
                val file = fileFor(lid)
                // Writes to a sibling .tmp file and renames it over the real file. If the rename
                // fails, the content is copied across and the temp file removed; all errors are
                // ignored.
                val tmp = File(file.parentFile, file.name + ".tmp")
                tmp.writeText(json.encodeToString(LibrarySnapshot.serializer(), snapshot))
                if (!tmp.renameTo(file)) { file.writeText(tmp.readText()); tmp.delete() }
            }
        }
    }

    /**
     * For example, an entry with episodeId "77" gets "episode:77". An episode item with no
     * episodeId falls back to its own id, and anything else uses item.key.
     */
    private fun progressKey(entry: WatchProgress): String {
        val episodeId = entry.episodeId ?: entry.item.id.takeIf { entry.item.isEpisode }
        return if (episodeId != null) "episode:$episodeId" else entry.item.key
    }

    /**
     * Copies every map into fresh immutable values so collectors never see later mutations.
     */
    private fun publish() {
        _favorites.value = favoriteItems.values.toList().reversed()
        // Only resumable entries are shown, newest first; distinctBy then keeps the first, newest,
        // entry per series.
        _continue.value =
            progress.values
                .filter { it.resumable }
                .sortedByDescending { it.updatedAt }
                // keep only the newest entry per series
                .distinctBy { if (it.item.kind == CatalogKind.SERIES) it.item.categoryId ?: it.item.key else it.item.key }
        _recentLive.value = recentLiveItems.values.toList().reversed()
        _reactions.value = reactionValues.toMap()
        _upNext.value = upNextItems.toMap()
        _watchedKeys.value = watched.toSet()
    }

    /**
     * Switching lines always starts from empty maps, so data from the previous line never leaks
     * into the new one. A null lid publishes an empty library.
     */
    suspend fun bind(lid: String?) {
        mutex.withLock {
            lineId = lid
            revision = 0
            favoriteItems.clear(); favoriteAt.clear(); progress.clear()
            recentLiveItems.clear(); reactionValues.clear(); reactionAt.clear()
            upNextItems.clear(); upNextAt.clear(); watched.clear(); watchedAt.clear()
            if (lid != null) withContext(Dispatchers.IO) { loadLocked(lid) }
            publish()
        }
    }

    /**
     * Reads the map without taking the mutex.
     */
    fun isFavorite(item: CatalogItem): Boolean = favoriteItems.containsKey(item.key)

    /**
     * Rebuilds the key as progressKey does for episodes, but always from item.id. An entry saved
     * under a different episodeId is not found here.
     */
    fun progressFor(item: CatalogItem): WatchProgress? =
        progress[if (item.isEpisode) "episode:" + item.id else item.key]?.takeIf { it.resumable }

    /**
     * Removing then re-adding a favorite puts it at the end of the map, so it appears first after
     * publish.
     */
    suspend fun toggleFavorite(item: CatalogItem) {
        mutex.withLock {
            val now = System.currentTimeMillis()
            if (favoriteItems.containsKey(item.key)) {
                favoriteItems.remove(item.key)
                favoriteAt[item.key] = now
            } else {
                favoriteItems[item.key] = item
                favoriteAt[item.key] = now
            }
            persist()
            publish()
            onChanged?.invoke()
        }
    }

    /**
     * Non-live items are ignored entirely, with no persist or publish.
     */
    suspend fun rememberRecentLive(item: CatalogItem) {
        mutex.withLock {
            if (item.kind == CatalogKind.LIVE) {
                // Removing before re-inserting moves a revisited channel to the end, marking it
                // newest. Eviction below then drops the oldest from the front.
                recentLiveItems.remove(item.key)
                recentLiveItems[item.key] = item
                // keep the rail bounded
                while (recentLiveItems.size > 40) recentLiveItems.remove(recentLiveItems.keys.first())
                persist()
                publish()
                onChanged?.invoke()
            }
        }
    }

    suspend fun removeContinue(entry: WatchProgress) {
        mutex.withLock {
            progress.remove(progressKey(entry))
            persist()
            publish()
            onChanged?.invoke()
        }
    }

    /**
     * An entry can land in both places: at fraction 0.95 it is added to watched, and it also stays
     * in progress if it is still resumable.
     */
    suspend fun saveProgress(entry: WatchProgress) {
        mutex.withLock {
            val key = progressKey(entry)
            // nearly finished counts as watched
            if (entry.fraction >= 0.94f) {
                // Adding an existing key keeps its old position in the set, so re-watching does
                // not protect it from eviction; only its time is updated.
                watched.add(key)
                watchedAt[key] = entry.updatedAt
                while (watched.size > 500) {
                    val oldest = watched.first()
                    watched.remove(oldest)
                    watchedAt.remove(oldest)
                }
            }
            // A non-resumable entry removes any stored resume point under the same key.
            if (!entry.resumable) {
                progress.remove(key)
            } else {
                progress[key] = entry
            }
            persist()
            publish()
            onChanged?.invoke()
        }
    }

    /**
     * Setting the value already stored clears it. For example, calling with 1 twice leaves no
     * reaction for that key.
     */
    suspend fun setReaction(item: CatalogItem, value: Int) {
        mutex.withLock {
                val now = System.currentTimeMillis()
                if (reactionValues[item.key] == value) {
                    reactionValues.remove(item.key)
                    reactionAt[item.key] = now
                } else {
                    reactionValues[item.key] = value
                    reactionAt[item.key] = now
                }
            persist()
            publish()
            onChanged?.invoke()
        }
    }

    /**
     * Keyed by the series category id of the episode just played. Items without a categoryId, or
     * that are not episodes, are ignored without persisting. A null next clears the entry.
     */
    suspend fun setUpNext(item: CatalogItem, next: CatalogItem?) {
        mutex.withLock {
            val key = item.categoryId ?: return@withLock
            if (!item.isEpisode) return@withLock
            val now = System.currentTimeMillis()
            if (next == null) {
                upNextItems.remove(key)
                upNextAt[key] = now
            } else {
                upNextItems[key] = next
                upNextAt[key] = now
            }
            // Caps the map at 200 series, evicting by insertion order. Replacing the value of an
            // existing key keeps its original position.
            while (upNextItems.size > 200) {
                val oldest = upNextItems.keys.first()
                upNextItems.remove(oldest)
                upNextAt.remove(oldest)
            }
            persist()
            publish()
            onChanged?.invoke()
        }
    }

    /**
     * Does nothing without a bound line or with a blank key. The mutex is released during the
     * network call, so local edits can happen meanwhile and are overwritten if the server returns
     * data.
     */
    suspend fun syncWithAccount(api: AppApi, apiKey: String?) {
        val lid = lineId ?: return
        val key = apiKey?.takeIf { it.isNotBlank() } ?: return
        val (body, rev) = mutex.withLock { cloudPayloadLocked() to revision }
        val responseBody = api.syncLibrary(key, lid, body, rev) ?: return
        mutex.withLock {
            // If bind switched lines while the request was in flight, the reply is dropped so it
            // cannot overwrite the new line's data.
            if (lid != lineId) return
            runCatching {
                val root = json.parseToJsonElement(responseBody).jsonObject
                // A missing or non-integer revision keeps the local one.
                revision = root["revision"]?.jsonPrimitive?.intOrNull ?: revision
                // With no data in the reply, only the in-memory revision changes; nothing is
                // persisted or published. Parse errors are swallowed by runCatching.
                val data = root["data"] ?: return
                applyCloudLocked(data.jsonObject)
                persist()
                publish()
            }
        }
    }

    /**
     * Replaces the whole library with the server's copy instead of merging. Rows lacking a key or
     * a decodable item are skipped, and missing timestamps become 0.
     */
    private fun applyCloudLocked(root: JsonObject) {
        favoriteItems.clear(); favoriteAt.clear(); progress.clear()
        recentLiveItems.clear(); reactionValues.clear(); reactionAt.clear()
        upNextItems.clear(); upNextAt.clear(); watched.clear(); watchedAt.clear()
        root["favorites"]?.jsonArray?.forEach { element ->
            val row = element.jsonObject
            val item = row["it"]?.jsonObject?.toCatalogItem() ?: return@forEach
            favoriteItems[item.key] = item
            favoriteAt[item.key] = row["at"]?.jsonPrimitive?.longOrNull ?: 0L
        }
        root["progress"]?.jsonArray?.forEach { element ->
            val row = element.jsonObject
            val key = row["k"]?.jsonPrimitive?.contentOrNull ?: return@forEach
            val item = row["it"]?.jsonObject?.toCatalogItem() ?: return@forEach
            // Positions arrive in milliseconds: p 90500 becomes 90.5 seconds.
            progress[key] = WatchProgress(
                item = item,
                positionSecs = (row["p"]?.jsonPrimitive?.longOrNull ?: 0L) / 1_000.0,
                durationSecs = (row["d"]?.jsonPrimitive?.longOrNull ?: 0L) / 1_000.0,
                updatedAt = row["u"]?.jsonPrimitive?.longOrNull ?: 0L,
                episodeId = row["e"]?.jsonPrimitive?.contentOrNull,
                episodeCode = row["et"]?.jsonPrimitive?.contentOrNull,
            )
        }
        // entries are either plain keys or objects with a key and a timestamp
        root["watched"]?.jsonArray?.forEach { element ->
            if (element is JsonPrimitive) {
                // Plain string entries carry no time, so they get 0.
                val key = element.contentOrNull ?: return@forEach
                watched.add(key)
                watchedAt[key] = 0L
            } else if (element is JsonObject) {
                val key = element["k"]?.jsonPrimitive?.contentOrNull ?: return@forEach
                watched.add(key)
                watchedAt[key] = element["u"]?.jsonPrimitive?.longOrNull ?: 0L
            }
        }
        root["recentLive"]?.jsonArray?.forEach { element ->
            val item = element.jsonObject["it"]?.jsonObject?.toCatalogItem() ?: return@forEach
            recentLiveItems[item.key] = item
        }
        root["reactions"]?.jsonArray?.forEach { element ->
            val row = element.jsonObject
            val key = row["k"]?.jsonPrimitive?.contentOrNull ?: return@forEach
            // A row without an integer v is skipped before its time is stored.
            reactionValues[key] = row["v"]?.jsonPrimitive?.intOrNull ?: return@forEach
            reactionAt[key] = row["u"]?.jsonPrimitive?.longOrNull ?: 0L
        }
        root["upNext"]?.jsonArray?.forEach { element ->
            val row = element.jsonObject
            val key = row["seriesId"]?.jsonPrimitive?.contentOrNull ?: return@forEach
            upNextItems[key] = row["it"]?.jsonObject?.toCatalogItem() ?: return@forEach
            upNextAt[key] = row["u"]?.jsonPrimitive?.longOrNull ?: 0L
        }
    }

    /**
     * Caller must hold the mutex. Timestamps missing from the *At maps are filled with the current
     * time.
     */
    private fun cloudPayloadLocked(): String {
        val now = System.currentTimeMillis()
        return json.encodeToString(JsonObject.serializer(), buildJsonObject {
            // Payload format version, sent ahead of the revision so the server can tell which
            // layout it receives.
            put("v", 2)
            put("revision", revision)
            putJsonArray("favorites") {
                favoriteItems.values.forEach { item ->
                    add(buildJsonObject {
                        put("k", item.key)
                        put("at", favoriteAt[item.key] ?: now)
                        put("it", item.toCloudJson())
                    })
                }
            }
            putJsonArray("progress") {
                progress.forEach { (key, entry) ->
                    add(buildJsonObject {
                        put("k", key)
                        // Seconds become whole milliseconds with the fraction truncated: 90.5
                        // becomes 90500, and 90.0004 becomes 90000.
                        put("p", (entry.positionSecs * 1_000.0).toLong())
                        put("d", (entry.durationSecs * 1_000.0).toLong())
                        put("u", entry.updatedAt)
                        entry.episodeId?.let { put("e", it) }
                        entry.episodeCode?.let { put("et", it) }
                        put("it", entry.item.toCloudJson())
                    })
                }
            }
            putJsonArray("watched") {
                watched.forEach { key ->
                    add(buildJsonObject { put("k", key); put("u", watchedAt[key] ?: now) })
                }
            }
            putJsonArray("recentLive") {
                recentLiveItems.values.forEach { item ->
                    add(buildJsonObject { put("k", item.key); put("u", now); put("it", item.toCloudJson()) })
                }
            }
            putJsonArray("reactions") {
                reactionValues.forEach { (key, value) ->
                    add(buildJsonObject { put("k", key); put("v", value); put("u", reactionAt[key] ?: now) })
                }
            }
            putJsonArray("upNext") {
                upNextItems.forEach { (key, item) ->
                    add(buildJsonObject { put("seriesId", key); put("u", upNextAt[key] ?: now); put("it", item.toCloudJson()) })
                }
            }
            // These two fields are always sent empty.
            put("seriesLast", buildJsonObject {})
            put("seriesDone", buildJsonArray {})
        })
    }

    companion object {
        /** The configuration of the store's Json, as its Json { } block sets it. */
        fun jsonConfig(builder: kotlinx.serialization.json.JsonBuilder) { builder.ignoreUnknownKeys = true }

        // A stable, filesystem safe name for a line id.
        fun stableHash(input: String): String {
            // SHA-256 of the UTF-8 bytes is rendered as lowercase hex and cut to 24 characters,
            // the first 12 bytes. The same line id always maps to the same file.
            val digest = java.security.MessageDigest.getInstance("SHA-256")
                .digest(input.toByteArray())
            return digest.joinToString("") { "%02x".format(it) }.take(24)
        }
    }
}
