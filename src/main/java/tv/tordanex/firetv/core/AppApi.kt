/*
 * Wraps a JSON-over-HTTP app backend for a TV client: password sign-in, device-code linking,
 * session lookup, heartbeats, library sync, stored IPTV credential management, notifications and
 * the profile avatar. Each public suspend method switches to Dispatchers.IO, builds a JSON body as
 * a string and sends it through one of the private blocking verb helpers. It then either throws
 * AppApiException on a status of 400 or above or parses the body into a model. The best-effort
 * calls (heartbeat, library sync, notifications) wrap everything in runCatching and return null,
 * false or Unit instead of throwing. All helpers share one OkHttpClient, one base URL and one
 * lenient Json instance.
 */
package tv.tordanex.firetv.core

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.contentOrNull
import kotlinx.serialization.json.decodeFromJsonElement
import kotlinx.serialization.json.jsonObject
import kotlinx.serialization.json.jsonPrimitive
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.net.URLEncoder
import tv.tordanex.firetv.core.AppApiKt.jsonQuote
import java.util.concurrent.TimeUnit

/**
 * Callers can inject a configured client or another base URL. The default base has trailing
 * slashes trimmed, so paths that begin with "/" join without a double slash.
 */
class AppApi(
    private val client: OkHttpClient = defaultClient(),
    private val baseUrl: String = serviceBase("https://www.iptv-service.example").trimEnd('/'),
) {
    /**
     * ignoreUnknownKeys lets responses carry extra fields without breaking decoding of AppUser and
     * IptvCredential, and isLenient accepts relaxed JSON such as unquoted strings.
     */
    private val json = Json { ignoreUnknownKeys = true; isLenient = true }
    private val media = "application/json".toMediaType()

    /**
     * Blocking GET, so it must run off the main thread; every public method does this via
     * withContext(Dispatchers.IO). The bearer header is added only when a token is given, so
     * unauthenticated calls pass null. Returns the status code and the whole body text, or an
     * empty string when there is no body.
     */
    private fun get(path: String, token: String?): HttpRes {
        val req = Request.Builder()
            .url(baseUrl + path)
            .header("Accept", "application/json")
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .get()
            .build()
        // use closes the response after the body is read, releasing the connection even though the
        // return happens inside the block.
        client.newCall(req).execute().use { res ->
            return HttpRes(res.code, res.body?.string() ?: "")
        }
    }

    /**
     * Same pattern as get, plus a JSON content type. The body string is sent as is, so callers
     * must pass valid JSON; patch and put below differ only in the verb.
     */
    private fun post(path: String, body: String, token: String?): HttpRes {
        val req = Request.Builder()
            .url(baseUrl + path)
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .post(body.toRequestBody(media))
            .build()
        client.newCall(req).execute().use { res ->
            return HttpRes(res.code, res.body?.string() ?: "")
        }
    }

    private fun delete(path: String, token: String?): HttpRes {
        val req = Request.Builder()
            .url(baseUrl + path)
            .header("Accept", "application/json")
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .delete()
            .build()
        client.newCall(req).execute().use { res ->
            return HttpRes(res.code, res.body?.string() ?: "")
        }
    }

    private fun patch(path: String, body: String, token: String?): HttpRes {
        val req = Request.Builder()
            .url(baseUrl + path)
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .patch(body.toRequestBody(media))
            .build()
        client.newCall(req).execute().use { res ->
            return HttpRes(res.code, res.body?.string() ?: "")
        }
    }

    private fun put(path: String, body: String, token: String?): HttpRes {
        val req = Request.Builder()
            .url(baseUrl + path)
            .header("Accept", "application/json")
            .header("Content-Type", "application/json")
            .apply { token?.let { header("Authorization", "Bearer $it") } }
            .put(body.toRequestBody(media))
            .build()
        client.newCall(req).execute().use { res ->
            return HttpRes(res.code, res.body?.string() ?: "")
        }
    }

    /**
     * The email is trimmed but the password is sent exactly as entered. Any status of 400 or above
     * becomes an AppApiException carrying the server's "error" text, or the default fallback
     * message.
     */
    suspend fun login(email: String, password: String): LoginResult = withContext(Dispatchers.IO) {
        val body = """{"email":${jsonQuote(email.trim())},"password":${jsonQuote(password)}}"""
        val res = post("/api/app/login", body, null)
        if (res.code >= 400) throw AppApiException(res.errorMessage(), res.code)
        parseLogin(res.body)
    }

    /**
     * Starts device linking; the returned deviceCode is the value pollLink expects.
     */
    suspend fun startLink(): DeviceLinkStart = withContext(Dispatchers.IO) {
        val res = post("/api/app/link/start", "{}", null)
        if (res.code >= 400) throw AppApiException(res.errorMessage("Could not start TV sign-in."), res.code)
        val root = json.parseToJsonElement(res.body).jsonObject
        // Only deviceCode is required, and a missing userCode or verifyUrl becomes an empty
        // string. Numbers are read as text and then passed to toIntOrNull, so 5 and "5" both work,
        // while 5.0 falls back to the default of 3 or 600.
        DeviceLinkStart(
            deviceCode = root["deviceCode"]?.jsonPrimitive?.contentOrNull ?: throw AppApiException("Missing deviceCode"),
            userCode = root["userCode"]?.jsonPrimitive?.contentOrNull ?: "",
            verifyUrl = root["verifyUrl"]?.jsonPrimitive?.contentOrNull ?: "",
            pollIntervalSec = root["pollInterval"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: 3,
            expiresInSec = root["expiresIn"]?.jsonPrimitive?.contentOrNull?.toIntOrNull() ?: 600,
        )
    }

    suspend fun pollLink(deviceCode: String): DeviceLinkPoll = withContext(Dispatchers.IO) {
        // The device code is form-encoded as UTF-8, so characters such as "+" or "&" survive
        // inside the query string.
        val path = "/api/app/link/poll?deviceCode=${URLEncoder.encode(deviceCode, "UTF-8")}"
        val res = get(path, null)
        if (res.code >= 400) throw AppApiException(res.errorMessage("Could not check sign-in."), res.code)
        val root = json.parseToJsonElement(res.body).jsonObject
        // Any status other than "approved" or "expired", including a missing field, is treated as
        // Pending.
        when (root["status"]?.jsonPrimitive?.contentOrNull) {
            "approved" -> {
                val token = root["token"]?.jsonPrimitive?.contentOrNull ?: throw AppApiException("Missing token")
                // getValue throws NoSuchElementException when "user" is absent, and that exception
                // leaves pollLink as is rather than as an AppApiException.
                val user = json.decodeFromJsonElement<AppUser>(root.getValue("user"))
                // Each credential is decoded on its own, so entries that fail are dropped instead
                // of failing the whole sign-in. This path uses the serializer directly, so
                // parseCredential's serverUrl fallback and id check do not apply.
                val credentials = (root["credentials"] as? JsonArray)
                    ?.mapNotNull { runCatching { json.decodeFromJsonElement<IptvCredential>(it) }.getOrNull() }
                    ?: emptyList()
                // Prefers accountStatus. Without it the top-level status is used, which in this
                // branch is always "approved".
                val status = root["accountStatus"]?.jsonPrimitive?.contentOrNull
                    ?: root["status"]?.jsonPrimitive?.contentOrNull
                DeviceLinkPoll.Approved(
                    LoginResult(
                        token = token,
                        user = user,
                        status = status,
                        credentials = credentials,
                    ),
                )
            }
            "expired" -> DeviceLinkPoll.Expired
            "pending" -> DeviceLinkPoll.Pending
            else -> DeviceLinkPoll.Pending
        }
    }

    /**
     * Returns the user, the parsed account status and whether the server reports stored
     * credentials; a missing or non-boolean hasCredentials counts as false. Errors surface as
     * AppApiException, with "Session expired." when the server sends no error text.
     */
    suspend fun me(token: String): Triple<AppUser, AccountStatus, Boolean> = withContext(Dispatchers.IO) {
        val res = get("/api/app/me", token)
        if (res.code >= 400) throw AppApiException(res.errorMessage("Session expired."), res.code)
        val root = json.parseToJsonElement(res.body).jsonObject
        Triple(
            json.decodeFromJsonElement<AppUser>(root.getValue("user")),
            parseAccountStatus(root["status"]?.jsonPrimitive?.contentOrNull),
            root["hasCredentials"]?.jsonPrimitive?.booleanOrNull == true,
        )
    }

    /**
     * Status report whose outcome is ignored: network errors and error status codes are swallowed.
     * Inside this method the String parameter client shadows the OkHttpClient field only as a body
     * value, because post still reads the field.
     */
    suspend fun heartbeat(
        token: String,
        status: String,
        channelId: String? = null,
        channelTitle: String? = null,
        contentKind: String? = null,
        client: String = "firetv",
    ): Unit = withContext(Dispatchers.IO) {
        runCatching {
            // Null optional fields are left out rather than sent as null. For example, status plus
            // channelId alone produces the keys status, client and channelId, in that order.
            val body = buildString {
                append("{\"status\":").append(jsonQuote(status))
                append(",\"client\":").append(jsonQuote(client))
                if (channelId != null) append(",\"channelId\":").append(jsonQuote(channelId))
                if (channelTitle != null) append(",\"channelTitle\":").append(jsonQuote(channelTitle))
                if (contentKind != null) append(",\"contentKind\":").append(jsonQuote(contentKind))
                append("}")
            }
            post("/api/app/heartbeat", body, token)
        }
    }

    /**
     * Sends the library data along with the revision it was based on and returns the raw response
     * body for the caller to interpret. Any exception or error status returns null. dataJson is
     * inserted unquoted, so it must already be a complete JSON value.
     */
    suspend fun syncLibrary(token: String, credentialId: String, dataJson: String, baseRevision: Int = 0): String? =
        withContext(Dispatchers.IO) {
            runCatching {
                val body = """{"credentialId":${jsonQuote(credentialId)},"baseRevision":$baseRevision,"data":$dataJson}"""
                val res = put("/api/app/library", body, token)
                if (res.code >= 400) null else res.body
            }.getOrNull()
        }

    /**
     * A 404 or 403 yields an empty list instead of an error, while other failures throw. Entries
     * that parseCredential rejects are skipped.
     */
    suspend fun credentials(token: String): List<IptvCredential> = withContext(Dispatchers.IO) {
        val res = get("/api/app/credentials", token)
        if (res.code == 404 || res.code == 403) return@withContext emptyList()
        if (res.code >= 400) throw AppApiException(res.errorMessage("Could not load subscription."), res.code)
        val root = json.parseToJsonElement(res.body).jsonObject
        (root["credentials"] as? JsonArray)?.mapNotNull { el -> parseCredential(el) } ?: emptyList()
    }

    /**
     * label and m3uUrl are omitted when null or blank, so an empty label is never sent.
     */
    suspend fun addCustomCredential(
        token: String,
        serverUrl: String,
        username: String,
        password: String,
        label: String? = null,
        m3uUrl: String? = null,
    ): IptvCredential = withContext(Dispatchers.IO) {
        val body = buildString {
            append("{\"serverUrl\":").append(jsonQuote(serverUrl))
            append(",\"username\":").append(jsonQuote(username))
            append(",\"password\":").append(jsonQuote(password))
            if (!label.isNullOrBlank()) append(",\"label\":").append(jsonQuote(label))
            if (!m3uUrl.isNullOrBlank()) append(",\"m3uUrl\":").append(jsonQuote(m3uUrl))
            append("}")
        }
        val res = post("/api/app/credentials", body, token)
        if (res.code >= 400) throw AppApiException(res.errorMessage("Could not save that IPTV service."), res.code)
        val root = json.parseToJsonElement(res.body).jsonObject
        // getValue throws if "credential" is missing. A present but unusable entry makes
        // parseCredential return null, which triggers the AppApiException.
        root.getValue("credential").let(::parseCredential)
            ?: throw AppApiException("Could not save that IPTV service.")
    }

    suspend fun renameCustomCredential(token: String, id: String, label: String?): IptvCredential =
        withContext(Dispatchers.IO) {
            // A null label is sent as an explicit JSON null, unlike addCustomCredential, which
            // leaves it out.
            val body = if (label == null) """{"label":null}""" else """{"label":${jsonQuote(label)}}"""
            val res = patch("/api/app/credentials/$id", body, token)
            if (res.code >= 400) throw AppApiException(res.errorMessage("Could not rename that service."), res.code)
            val root = json.parseToJsonElement(res.body).jsonObject
            root.getValue("credential").let(::parseCredential)
                ?: throw AppApiException("Could not rename that service.")
        }

    /**
     * A 404 returns normally, so deleting the same id twice does not throw.
     */
    suspend fun deleteCustomCredential(token: String, id: String) = withContext(Dispatchers.IO) {
        val res = delete("/api/app/credentials/$id", token)
        if (res.code == 404) return@withContext
        if (res.code >= 400) throw AppApiException(res.errorMessage("Could not remove that service."), res.code)
    }

    /**
     * Returns the raw notifications JSON, or null on any failure. The token may be null, and
     * heroOnly adds the hero=1 query.
     */
    suspend fun fetchNotifications(token: String?, heroOnly: Boolean = false): String? =
        withContext(Dispatchers.IO) {
            runCatching {
                val path = if (heroOnly) "/api/app/notifications?hero=1" else "/api/app/notifications"
                val res = get(path, token)
                if (res.code >= 400) null else res.body
            }.getOrNull()
        }

    suspend fun markNotificationRead(token: String?, id: String): Boolean =
        withContext(Dispatchers.IO) {
            runCatching {
                // The read mark posts the id to the same path used for listing. Any status below
                // 400 counts as success, and an exception gives false.
                post("/api/app/notifications", """{"id":${jsonQuote(id)}}""", token).code < 400
            }.getOrDefault(false)
        }

    /**
     * Returns the updated user decoded from the response's "user" object.
     */
    suspend fun updateAvatar(token: String, avatarId: String): AppUser = withContext(Dispatchers.IO) {
        val body = """{"avatar":${jsonQuote(avatarId)}}"""
        val res = patch("/api/app/profile", body, token)
        if (res.code >= 400) throw AppApiException(res.errorMessage("Could not save avatar."), res.code)
        val root = json.parseToJsonElement(res.body).jsonObject
        json.decodeFromJsonElement<AppUser>(root.getValue("user"))
    }

    /**
     * Builds a credential field by field, defaulting missing fields to empty strings or null. It
     * returns null if anything throws or if the result lacks an id or server URL. For example, an
     * entry with an id, an m3uUrl and a blank serverUrl takes its server from the M3U link, while
     * one with neither is dropped.
     */
    private fun parseCredential(el: JsonElement): IptvCredential? {
        return runCatching {
            val obj = el.jsonObject
            val m3u = obj["m3uUrl"]?.jsonPrimitive?.contentOrNull ?: ""
            // The server URL is trimmed, so a whitespace-only value counts as blank and triggers
            // the M3U fallback.
            var server = obj["serverUrl"]?.jsonPrimitive?.contentOrNull?.trim().orEmpty()
            // Fall back to the server derived from the M3U link when none is given.
            if (server.isBlank() && m3u.isNotEmpty()) {
                server = IptvCredential.serverUrlFromM3u(m3u)
            }
            IptvCredential(
                id = obj["id"]?.jsonPrimitive?.contentOrNull ?: "",
                username = obj["username"]?.jsonPrimitive?.contentOrNull ?: "",
                password = obj["password"]?.jsonPrimitive?.contentOrNull ?: "",
                m3uUrl = m3u,
                serverUrl = server,
                expiresAt = obj["expiresAt"]?.jsonPrimitive?.contentOrNull,
                createdAt = obj["createdAt"]?.jsonPrimitive?.contentOrNull,
                label = obj["label"]?.jsonPrimitive?.contentOrNull,
                source = obj["source"]?.jsonPrimitive?.contentOrNull ?: "tordanex",
            )
        }.getOrNull()?.takeIf { it.id.isNotBlank() && it.serverUrl.isNotBlank() }
    }

    /**
     * A login response must contain a token and a user, while status may be absent. Credentials
     * are decoded with the serializer, and entries that fail are dropped.
     */
    private fun parseLogin(body: String): LoginResult {
        val root = json.parseToJsonElement(body).jsonObject
        val token = root["token"]?.jsonPrimitive?.contentOrNull ?: throw AppApiException("Missing token")
        val user = json.decodeFromJsonElement(AppUser.serializer(), root.getValue("user"))
        val credentials = (root["credentials"] as? JsonArray)?.mapNotNull { el ->
            runCatching { json.decodeFromJsonElement<IptvCredential>(el) }.getOrNull()
        } ?: emptyList()
        val status = root["status"]?.jsonPrimitive?.contentOrNull
        return LoginResult(token, user, status, credentials)
    }

    /**
     * Holds a fully read response, so the connection is already closed before parsing.
     */
    data class HttpRes(val code: Int, val body: String) {
        /**
         * Uses the server's "error" string when the body is a JSON object that contains one;
         * non-JSON bodies, arrays or a missing key give the fallback. For example, the body
         * {"error":"Bad password"} yields "Bad password".
         */
        fun errorMessage(fallback: String = "Request failed."): String =
            runCatching {
                Json { ignoreUnknownKeys = true }.parseToJsonElement(body).jsonObject["error"]?.jsonPrimitive?.contentOrNull
            }.getOrNull() ?: fallback
    }

    companion object {
        /**
         * Connecting may take up to 20 seconds, reads up to 45 seconds and writes up to 60 seconds
         * per operation.
         */
        fun defaultClient(): OkHttpClient = OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(45, TimeUnit.SECONDS)
            .writeTimeout(60, TimeUnit.SECONDS)
            .build()
    }
}
