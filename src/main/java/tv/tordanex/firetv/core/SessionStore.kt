/*
 * Keeps the signed-in session across app launches in two preference stores. The app token and the
 * custom credentials go to a store created with a master key. The user, active line, account
 * credentials and status are kept in plain private preferences. Values are JSON-encoded with
 * unknown keys ignored, and reads that fail to decode return null or an empty list instead of
 * throwing.
 */
package tv.tordanex.firetv.core

import android.content.Context
import androidx.core.content.edit
import encryptedprefs.SecurePrefsFactory
import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import security.MasterKeyBuilder
import security.configureScheme

class SessionStore(context: Context) {
  private val json = Json { ignoreUnknownKeys = true }

  /**
   * Opened eagerly at construction, so the master key is built every time a SessionStore is
   * created.
   */
  private val secure =
    SecurePrefsFactory.create(
      context = context,
      fileName = "sc_secure",
      masterKey = MasterKeyBuilder(context).configureScheme().build(),
    )

  private val prefs =
    context.getSharedPreferences("sc_session", Context.MODE_PRIVATE)

  var token: String?
    get() = secure.getString(KEY_TOKEN, null)
    set(value) {
      secure.edit { if (value == null) remove(KEY_TOKEN) else putString(KEY_TOKEN, value) }
    }

  var activeLineId: String?
    get() = prefs.getString(KEY_LINE, null)
    set(value) {
      prefs.edit { if (value == null) remove(KEY_LINE) else putString(KEY_LINE, value) }
    }

  /**
   * Stored JSON that no longer decodes yields null, the same result as when no user was saved.
   */
  fun loadUser(): AppUser? =
    prefs.getString(KEY_USER, null)?.let {
      runCatching { json.decodeFromString(AppUser.serializer(), it) }.getOrNull()
    }

  fun saveUser(user: AppUser?) {
    prefs.edit {
      if (user == null) remove(KEY_USER)
      else putString(KEY_USER, json.encodeToString(AppUser.serializer(), user))
    }
  }

  /**
   * Missing data and undecodable data both give an empty list, so callers can't tell the two
   * apart.
   */
  fun loadAccountCredentials(): List<IptvCredential> =
    prefs.getString(KEY_CREDS, null)?.let {
      runCatching { json.decodeFromString(ListSerializer(IptvCredential.serializer()), it) }
        .getOrDefault(emptyList())
    } ?: emptyList()

  @Deprecated("Use loadAccountCredentials()")
  fun loadCredentials(): List<IptvCredential> = loadAccountCredentials()

  fun saveAccountCredentials(list: List<IptvCredential>) {
    prefs.edit {
      putString(
        KEY_CREDS,
        json.encodeToString(ListSerializer(IptvCredential.serializer()), list),
      )
    }
  }

  @Deprecated("Use saveAccountCredentials()")
  fun saveCredentials(list: List<IptvCredential>) {
    saveAccountCredentials(list)
  }

  fun loadCustomCredentials(): List<IptvCredential> =
    secure.getString(KEY_CUSTOM, null)?.let {
      runCatching { json.decodeFromString(ListSerializer(IptvCredential.serializer()), it) }
        .getOrDefault(emptyList())
    } ?: emptyList()

  fun saveCustomCredentials(list: List<IptvCredential>) {
    secure.edit {
      putString(
        KEY_CUSTOM,
        json.encodeToString(ListSerializer(IptvCredential.serializer()), list),
      )
    }
  }

  /**
   * Written as the lowercased enum constant name; reading passes the raw string, possibly null, to
   * parseAccountStatus.
   */
  var accountStatus: AccountStatus
    get() = parseAccountStatus(prefs.getString(KEY_STATUS, null))
    set(value) {
      prefs.edit { putString(KEY_STATUS, value.name.lowercase()) }
    }

  /**
   * Removes the token, user, account credentials and status, but keeps the active line id and
   * custom credentials.
   */
  fun clearSession() {
    token = null
    saveUser(null)
    prefs.edit { remove(KEY_CREDS); remove(KEY_STATUS) }
  }

  companion object {
    private const val KEY_TOKEN = "sc_app_token"
    private const val KEY_LINE = "sc_active_line_id"
    private const val KEY_USER = "sc_user"
    private const val KEY_CREDS = "sc_credentials"
    private const val KEY_CUSTOM = "sc_custom_credentials"
    private const val KEY_STATUS = "sc_account_status"
  }
}
