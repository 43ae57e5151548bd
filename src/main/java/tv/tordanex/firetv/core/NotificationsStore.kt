/*
 * Keeps an observable list of notices for one token, fetched from AppApi and kept current by
 * polling. bind stores the token and starts a loop that calls refresh. refresh replaces the whole
 * state with parsed JSON. markRead edits the cached state only after the server accepts the
 * change, and does nothing until a token is bound.
 */
package tv.tordanex.firetv.core

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.intOrNull
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive

class NotificationsStore(
    private val api: AppApi,
    private val scope: CoroutineScope
) {
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val _state = MutableStateFlow(NotificationsState())
    val state: StateFlow<NotificationsState> = _state.asStateFlow()

    /**
     * Read by refresh and markRead; while it is null, both return at once.
     */
    private var token: String? = null
    private var pollJob: Job? = null

    fun bind(token: String?) {
        this.token = token
        // Stops any earlier loop first, so one store never has two polls running.
        pollJob?.cancel()
        // A null or blank token resets state to defaults and starts no loop.
        if (token.isNullOrBlank()) {
            _state.value = NotificationsState()
            return
        }
        // Poll every three minutes while the scope is active.
        pollJob = scope.launch {
            // Fetches once right away, so state fills before the first 180_000 ms wait.
            refresh()
            while (isActive) {
                delay(180_000)
                refresh()
            }
        }
    }

    suspend fun markRead(id: String) {
        val tok = token ?: return
        // A false result from the API leaves state unchanged.
        if (!api.markNotificationRead(tok, id)) return
        val s = _state.value
        val items = s.items.map { if (it.id == id) it.copy(read = true) else it }
        // Unread is recounted from the items, so a count the server sent earlier is replaced here.
        _state.value = s.copy(items = items, unread = items.count { !it.read })
    }

    suspend fun refresh() {
        val tok = token ?: return
        // If the main fetch returns null, state stays as it was and the hero list is not fetched.
        val bodyStr = api.fetchNotifications(tok, heroOnly = false) ?: return
        val featRaw = api.fetchNotifications(tok, heroOnly = true)
        val items = parseList(bodyStr)
        // The payload's "unread" number wins; if it is missing or not an int, unread items are
        // counted instead.
        val unread = parseUnread(bodyStr) ?: items.count { !it.read }
        // The featureInHero filter is used only when the hero fetch returns null; a hero body that
        // fails to parse gives an empty list.
        val features = featRaw
            ?.let { parseList(it) }
            ?: items.filter { it.featureInHero }
        _state.value = NotificationsState(items = items, heroItems = features, unread = unread)
    }

    /**
     * Any parse error yields an empty list. Entries with no id or a blank title are dropped, kind
     * defaults to "system", and the flags are true only for a JSON true.
     */
    private fun parseList(payload: String): List<AppNotice> = runCatching {
        val arr = json.parseToJsonElement(payload).jsonObject["items"]?.jsonArray ?: return@runCatching emptyList()
        arr.mapNotNull { el ->
            val o = el.jsonObject
            val id = o["id"]?.jsonPrimitive?.contentOrNull ?: return@mapNotNull null
            val title = o["title"]?.jsonPrimitive?.contentOrNull.orEmpty()
            if (title.isBlank()) return@mapNotNull null
            AppNotice(
                id = id,
                kind = o["kind"]?.jsonPrimitive?.contentOrNull ?: "system",
                title = title,
                body = o["body"]?.jsonPrimitive?.contentOrNull.orEmpty(),
                read = o["read"]?.jsonPrimitive?.booleanOrNull == true,
                featureInHero = o["featureInHero"]?.jsonPrimitive?.booleanOrNull == true,
                imageUrl = o["imageUrl"]?.jsonPrimitive?.contentOrNull,
                deepLink = o["deepLink"]?.jsonPrimitive?.contentOrNull
            )
        }
    }.getOrDefault(emptyList())

    /**
     * Null when the payload fails to parse or "unread" is missing or not an int.
     */
    private fun parseUnread(payload: String): Int? = runCatching {
        json.parseToJsonElement(payload).jsonObject["unread"]?.jsonPrimitive?.intOrNull
    }.getOrNull()
}
