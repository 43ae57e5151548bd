/*
 * Keeps the signed-in session. It owns the stores, the API clients and the catalog repository, and
 * publishes auth, user, account, credential and avatar-picker state as read-only StateFlows backed
 * by private mutable ones. signIn saves the token, user and status first. It then merges server
 * and locally stored custom lines, picks the active line, binds the catalog and starts the
 * background tasks. setActive sets the started flag, which together with SIGNED_IN state decides
 * whether the credential and catalog tasks may run. Each task lives in a Job field and is
 * cancelled before it is relaunched.
 */
package app.auth

import android.app.ActivityManager
import android.content.Context
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.catalog.CatalogRepository
import tv.tordanex.firetv.catalog.ContentRegion
import tv.tordanex.firetv.core.AccountStatus
import tv.tordanex.firetv.core.AppApi
import tv.tordanex.firetv.core.AppUpdateChecker
import tv.tordanex.firetv.core.AppUser
import tv.tordanex.firetv.core.Avatars
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.DeviceLinkUi
import tv.tordanex.firetv.core.IntegrationsApi
import tv.tordanex.firetv.core.IntegrationsStore
import tv.tordanex.firetv.core.IptvCredential
import tv.tordanex.firetv.core.LoginResult
import tv.tordanex.firetv.core.NotificationsStore
import tv.tordanex.firetv.core.ScrobbleService
import tv.tordanex.firetv.core.SessionStore
import tv.tordanex.firetv.core.SettingsStore
import tv.tordanex.firetv.core.TmdbArt
import tv.tordanex.firetv.core.parseAccountStatus
import tv.tordanex.firetv.library.LibraryStore

class AppSession(app: TordaNexApp) {
    internal val appContext = app.applicationContext
    /**
     * SupervisorJob keeps one failing child from cancelling the others. Main.immediate runs
     * launched code at once when the caller is already on the main thread.
     */
    internal val scope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)

    internal val api = AppApi()
    internal val tmdbArt = TmdbArt(cacheDir = File(app.filesDir, "art"))
    internal val updateChecker = AppUpdateChecker(app)
    internal val sessionStore = SessionStore(app)
    internal val settingsStore = SettingsStore(app)
    internal val integrationsStore = IntegrationsStore(app)
    internal val integrationsApi = IntegrationsApi()
    internal val scrobbleService = ScrobbleService(integrationsStore, integrationsApi, scope)
    /**
     * The low-RAM flag is read from ActivityManager once, at construction.
     */
    val catalogRepository = CatalogRepository(
        app.filesDir,
        isLowRamDevice = (app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager).isLowRamDevice,
    )
    /** The catalog repository as the brand and showcase loaders name it. */
    val repository get() = catalogRepository
    /**
     * Every library change starts a watchlist sync through the scrobble service, which runs on
     * this session's scope.
     */
    val libraryStore = LibraryStore(app).apply {
        onChanged = { scrobbleService.syncWatchlist() }
    }
    internal val notificationsStore = NotificationsStore(api, scope)

    init {
        LibraryActions.session = this
    }

    /**
     * Starts as BOOTING; signIn is the place here that moves it to SIGNED_IN.
     */
    private val _state = MutableStateFlow(AuthState.BOOTING)
    val state = _state.asStateFlow()
    val authState get() = state

    private val _user = MutableStateFlow<AppUser?>(null)
    val user = _user.asStateFlow()

    private val _accountStatus = MutableStateFlow(AccountStatus.NONE)
    val accountStatus = _accountStatus.asStateFlow()

    internal val _credentials = MutableStateFlow<List<IptvCredential>>(emptyList())
    val credentials = _credentials.asStateFlow()

    private val _activeCredential = MutableStateFlow<IptvCredential?>(null)
    val activeCredential = _activeCredential.asStateFlow()

    internal val _loginError = MutableStateFlow<String?>(null)
    val loginError = _loginError.asStateFlow()

    internal val _pendingLink = MutableStateFlow<String?>(null)
    val pendingLink = _pendingLink.asStateFlow()

    private val _adultFilter = MutableStateFlow(false)
    val adultFilter = _adultFilter.asStateFlow()

    private val _loading = MutableStateFlow(false)
    val loading = _loading.asStateFlow()

    /**
     * Not exposed to callers: beginRefresh sets it and signIn clears it.
     */
    internal val _refreshingNow = MutableStateFlow(false)

    private val _deviceLink = MutableStateFlow(DeviceLinkUi())
    val deviceLink = _deviceLink.asStateFlow()

    internal val _avatarPickerMissing = MutableStateFlow(false)
    val avatarPickerMissing = _avatarPickerMissing.asStateFlow()

    internal val _showAvatarPickerPrompt = MutableStateFlow(false)
    val showAvatarPickerPrompt = _showAvatarPickerPrompt.asStateFlow()

    private val _avatarPickerPending = MutableStateFlow(false)
    val avatarPickerPending = _avatarPickerPending.asStateFlow()

    private val _avatarPickerDismissKey = MutableStateFlow<Any?>(null)
    val avatarPickerDismissKey = _avatarPickerDismissKey.asStateFlow()

    /** Whether the profile screen (Change avatar) is open over home. */
    val profileOpen = MutableStateFlow(false)

    /**
     * The panels shown over home while signed in. MainContent shows the first open one in the
     * order sources, EPG settings, diagnostics; remoteOpen switches the sources panel to its
     * remote view.
     */
    internal val mutableDiagnosticsOpen = MutableStateFlow(false)
    val diagnosticsOpen = mutableDiagnosticsOpen.asStateFlow()
    internal val mutableEpgSettingsOpen = MutableStateFlow(false)
    val epgSettingsOpen = mutableEpgSettingsOpen.asStateFlow()
    internal val mutableSourcesOpen = MutableStateFlow(false)
    val sourcesOpen = mutableSourcesOpen.asStateFlow()
    internal val mutableRemoteOpen = MutableStateFlow(false)
    val remoteOpen = mutableRemoteOpen.asStateFlow()
    /** The line being edited in the sources panel; null when the panel opens on its list. */
    val editingSource = MutableStateFlow<IptvCredential?>(null)
    /** The last failure of a line or profile action (null when none), and whether one is running. */
    val errorMessage = MutableStateFlow<String?>(null)
    val busy = MutableStateFlow(false)

    /** The writable flows under the names SessionRestore uses. */
    internal val appState get() = _state
    internal val userState get() = _user
    internal val accountStatusState get() = _accountStatus
    internal val activeCredentialState get() = _activeCredential
    internal val avatarPendingState get() = _avatarPickerPending
    internal val avatarDismissState get() = _avatarPickerDismissKey
    internal val loadingState get() = _loading
    internal val deviceLinkState get() = _deviceLink

    /**
     * Each field holds at most one task of its kind, because every launcher cancels the previous
     * job before it assigns a new one.
     */
    internal var libraryJob: Job? = null
    internal var credentialJob: Job? = null
    internal var foregroundJob: Job? = null
    internal var catalogJob: Job? = null
    internal var refreshJob: Job? = null
    /**
     * The device-link poll the sign-in screen runs; it is the refreshJob that DeviceLinkFlow clears
     * once approved, so leaving the screen then no longer cancels the signIn it runs.
     */
    internal var deviceLinkJob: Job?
        get() = refreshJob
        set(value) { refreshJob = value }

    /**
     * Gates launchCredentialSync and launchCatalogSync, and setActive overwrites it.
     */
    private var started = true
    /**
     * Set when a home load starts for the bound line and cleared by each bind, so the prefetch that
     * applyCredentials starts loads the line only when its caller starts no load of its own.
     */
    internal var homeLoadStarted = false
    internal var selectedItem: CatalogItem? = null

    /**
     * Returns early while the avatar is still flagged missing and the current avatar is not known.
     * Once a known avatar is set, the pending flag and the dismiss key are cleared.
     */
    fun updateAvatarPrompt() {
        if (_avatarPickerMissing.value && !Avatars.isKnown(user.value?.avatar)) return
        _avatarPickerPending.value = false
        _avatarPickerDismissKey.value = null
    }

    /**
     * Recomputes the flags from the current user's avatar, and the prompt flag ends false in both
     * branches.
     */
    internal fun updateAvatarFlags() = updateAvatarPickerFlags()

    fun updateAvatarPickerFlags() {
        val missing = !Avatars.isKnown(_user.value?.avatar)
        if (missing) {
            _avatarPickerMissing.value = true
            _avatarPickerPending.value = true
            _showAvatarPickerPrompt.value = false
        } else {
            _avatarPickerMissing.value = false
            _avatarPickerPending.value = false
            _showAvatarPickerPrompt.value = false
        }
    }

    /**
     * State and storage are updated before any network call, so observers see SIGNED_IN before the
     * credentials are synced.
     */
    suspend fun signIn(login: LoginResult) {
        val token = login.token
        sessionStore.token = token
        sessionStore.saveUser(login.user)
        _user.value = login.user
        val status = parseAccountStatus(login.status)
        _accountStatus.value = status
        sessionStore.accountStatus = status
        _loginError.value = null
        _state.value = AuthState.SIGNED_IN
        notificationsStore.bind(login.token)
        _refreshingNow.value = false
        updateAvatarPickerFlags()
        // Falls back to the credentials delivered with the login if fetching or syncing fails.
        val synced = try {
            val fromLogin = login.credentials
            // Credentials sent with the login are used as they are, and only an empty list
            // triggers a fetch from the API.
            val merged =
                if (fromLogin.isNotEmpty()) fromLogin
                else api.credentials(login.token)
            syncCustomCredentials(merged)
        } catch (_: Exception) {
            syncCustomCredentials(login.credentials)
        }
        // force = true rebinds the catalog and prefetches even when the chosen line equals the
        // current active one.
        applyCredentials(synced, force = true)
        refreshAccount()
        launchCredentialSync()
        launchCatalogSync()
    }

    /**
     * Splits the list into account lines and custom lines, and fills in custom lines from storage
     * when the list has none. Example: list [A], stored [C1, C1b] with the same server and
     * username gives custom [C1, C1b, C1, C1b], which the server|username key dedups to [C1].
     */
    internal fun applyCredentials(list: List<IptvCredential>, force: Boolean) {
        val account = list.filterNot { it.isCustom }
        var custom = list.filter { it.isCustom }
        if (custom.isEmpty()) custom = sessionStore.loadCustomCredentials()
        if (list.isEmpty() || list.none { it.isCustom }) {
            custom = (custom + sessionStore.loadCustomCredentials()).distinctBy {
                "${it.serverUrl}|${it.username}"
            }
        }
        sessionStore.saveAccountCredentials(account)
        sessionStore.saveCustomCredentials(custom)
        val all = account + custom
        _credentials.value = all
        // The stored active id wins if that line still exists; otherwise the first line is used,
        // and next is null for an empty list.
        val next = all.firstOrNull { it.id == sessionStore.activeLineId } ?: all.firstOrNull()
        val sameLine = next.sameAs(_activeCredential.value)
        _activeCredential.value = next
        sessionStore.activeLineId = next?.id
        // When the line is unchanged and not forced, the rebind and prefetch are skipped.
        if (sameLine && !force) return
        bindCatalog(next)
        scope.launch {
            LibraryActions.prefetchAll(next)
        }
    }

    /**
     * Reads the settings and user values at call time, so a later change takes effect only through
     * another bind.
     */
    internal fun bindCatalog(credential: IptvCredential?) {
        homeLoadStarted = false
        catalogRepository.bind(
            activeCredential = credential,
            adultEnabled = settingsStore.showAdult.value,
            contentRegion = ContentRegion.fromCode(user.value?.contentRegion),
            contentFilterFallback = user.value?.contentFilter,
            allowAllCountries = settingsStore.showAllCountries.value,
        )
    }

    /**
     * Binds the catalog to the active line only when the repository is bound to another, so a play
     * keeps the catalog that the line has loaded.
     */
    fun bindCatalog() {
        if (catalogRepository.lineId != activeCredential.value?.id) bindCatalog(activeCredential.value)
    }

    fun beginRefresh() {
        _refreshingNow.value = true
        _loading.value = false
    }

    // Uploads locally stored custom lines the server does not know yet; keeps the local copy when the upload fails.
    internal suspend fun syncCustomCredentials(account: List<IptvCredential>): List<IptvCredential> {
        val fromApi = account.filterNot { it.isCustom }
        val serverCustom = account.filter { it.isCustom }.toMutableList()
        // Without a token, returns the server list plus every stored custom line, with no upload
        // and no dedup.
        val token = sessionStore.token ?: return fromApi + serverCustom + sessionStore.loadCustomCredentials()
        for (local in sessionStore.loadCustomCredentials()) {
            // Local lines match server ones by serverUrl and username only.
            if (serverCustom.any { it.serverUrl == local.serverUrl && it.username == local.username }) continue
            val row = runCatching {
                api.addCustomCredential(
                    token = token,
                    serverUrl = local.serverUrl,
                    username = local.username,
                    password = local.password,
                    label = local.label,
                    m3uUrl = local.m3uUrl.takeIf { !it.isNullOrBlank() },
                ).copy(source = "custom")
            }.getOrNull()
            // A failed upload keeps the local copy, so the line stays usable.
            if (row != null) serverCustom.add(row) else serverCustom.add(local)
        }
        // distinctBy keeps the first occurrence, so server rows come before appended ones.
        val custom = serverCustom.distinctBy { "${it.serverUrl}|${it.username}" }
        return fromApi + custom
    }

    /**
     * Always cancels the running job, so calling it while inactive or signed out just stops the
     * task.
     */
    internal fun launchCatalogSync() {
        catalogJob?.cancel()
        if (!started || state.value != AuthState.SIGNED_IN || activeCredential.value == null) return
        catalogJob = scope.launch { CatalogHealthTask(this@AppSession) }
    }

    /**
     * The repository is trimmed on every call. Only the image loader's memory cache is cleared,
     * and any error there is swallowed by runCatching.
     */
    fun clearCache(includeImages: Boolean) {
        catalogRepository.trim()
        if (includeImages) {
            runCatching {
                val loader = coil.Coil.imageLoader(appContext)
                loader.memoryCache?.clear()
            }
        }
        // A forced library reload follows only when signed in with an active line.
        if (state.value != AuthState.SIGNED_IN || activeCredential.value == null) return
        catalogRepository.ensureLibrary(force = true)
    }

    /**
     * An unknown id is ignored. Unlike applyCredentials there is no sameAs check, so the catalog
     * is always rebound.
     */
    fun switchLine(id: String) {
        val target = _credentials.value.firstOrNull { it.id == id } ?: return
        sessionStore.activeLineId = id
        _activeCredential.value = target
        bindCatalog(target)
        scope.launch { CredentialBindTask(this@AppSession, target) }
    }

    /**
     * Each call launches a new untracked coroutine, not one stored in a Job field.
     */
    fun refreshAccount() {
        scope.launch { HomeCacheBootstrapCoroutine() }
    }

    internal fun launchCredentialSync() {
        credentialJob?.cancel()
        // The previous heartbeat task is cancelled first and restarted only while started and
        // signed in.
        if (!started || state.value != AuthState.SIGNED_IN) return
        credentialJob = scope.launch { WatchHeartbeatTask(this@AppSession) }
    }

    /**
     * Both launchers run on every toggle, so turning inactive cancels the credential and catalog
     * tasks.
     */
    fun setActive(value: Boolean) {
        started = value
        launchCredentialSync()
        launchCatalogSync()
        // On activation with a signed-in user and an active line, the library reload is forced and
        // the foreground task is replaced.
        if (value &&
            state.value == AuthState.SIGNED_IN &&
            activeCredential.value != null
        ) {
            catalogRepository.ensureLibrary(force = true)
            foregroundJob?.cancel()
            foregroundJob = scope.launch { AccountSyncTask(this@AppSession) }
        }
    }

    /**
     * Runs the device-code sign-in (DeviceLinkFlow) until the code is approved and signIn has run,
     * or until the calling job is cancelled.
     */
    suspend fun pollDeviceLink() {
        coroutineScope { DeviceLinkFlow(this@AppSession).run(this) }
    }

    internal fun sameCredential(a: IptvCredential?, b: IptvCredential?) = a.sameAs(b)

    companion object {
        // Two lines count as the same when id, server, username and password all match.
        fun IptvCredential?.sameAs(other: IptvCredential?): Boolean {
            if (this?.id != other?.id) return false
            if (this?.serverUrl != other?.serverUrl) return false
            if (this?.username != other?.username) return false
            return this?.password == other?.password
        }
    }
}
