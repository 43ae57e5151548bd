/*
 * The Settings tab: the first commit's settings list (CatalogScreenContent) in a lazy column, with
 * the states its rows read made here from the session's stores, so a change shows at once and is
 * kept in the store. Above the list, the profile row (Change avatar); under it, the update banner
 * the update row's check brings up. An integrations row opens its panel (IntegrationPanel) over
 * the list. Max Quality and HDR Enhance are switched off in the store where the device can't do
 * them. D-pad Left on a row goes back to the rail (onBack).
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.auth.AppSession
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import tv.tordanex.firetv.core.Avatars
import tv.tordanex.firetv.core.DeviceCaps
import app.ui.settings.SettingsRows

@Composable
fun SettingsScreen(
    state: AppSession,
    focusRequester: FocusRequester,
    onBack: () -> Unit,
) {
    val settings = state.settingsStore
    val context = LocalContext.current
    val hdrSupported = remember(context) { DeviceCaps.supportsHdrEnhance(context) }
    val maxQualitySupported = remember(context) { DeviceCaps.supportsMaxQuality(context) }
    val hdrEnhance = settings.hdrEnhance.asMutableState()
    val maxQuality = settings.maxQuality.asMutableState()

    // A feature the device can't do is switched off in the store when it still reads on.
    LaunchedEffect(hdrSupported, hdrEnhance.value) {
        (HdrResetJob(hdrSupported, state, hdrEnhance, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    LaunchedEffect(maxQualitySupported, maxQuality.value) {
        (MaxQualityResetJob(maxQualitySupported, state, maxQuality, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    // The panel an integrations row opens (a ScrobbleTarget), shown over the list while set.
    val integrationPanel = remember { mutableStateOf<Any?>(null) }
    val list = CatalogScreenContent(
        state.user.asMutableState(),
        state.credentials.asMutableState(),
        state.activeCredential.asMutableState(),
        remember { mutableStateOf(false) },
        settings.autoplayNext.asMutableState(),
        settings.liveFormat.asMutableState(),
        settings.screenFit.asMutableState<tv.tordanex.firetv.core.ScreenFit?>(),
        settings.softwareVideo.asMutableState(),
        hdrEnhance,
        maxQuality,
        settings.shelfExpander.asMutableState(),
        settings.showAllCountries.asMutableState(),
        settings.showAdult.asMutableState(),
        integrationPanel,
        state,
        focusRequester,
        onBack,
        "Settings",
        hdrSupported,
        maxQualitySupported,
    )

    Box(Modifier.fillMaxSize()) {
        Column(Modifier.fillMaxSize()) {
            ProfileRow(state, onBack)
            LazyColumn(Modifier.fillMaxSize(), contentPadding = PaddingValues(top = 12.dp, bottom = 48.dp)) {
                list(this)
                item { UpdateBannerRow(state) }
            }
        }
        IntegrationPanel(state, integrationPanel)
    }
}

/** The store's value as a state the rows can read; it follows every later write to the store. */
@Composable
private fun <T> StateFlow<T>.asMutableState(): MutableState<T> {
    val holder = remember(this) { mutableStateOf(value) }
    LaunchedEffect(this) { collect { holder.value = it } }
    return holder
}

/** The profile row: the avatar's name; a click opens the profile screen (Change avatar). */
@Composable
private fun ProfileRow(state: AppSession, onBack: () -> Unit) {
    val user by state.user.collectAsState()
    Box(Modifier.padding(top = 24.dp)) {
        SettingsRows.ChoiceRow("Change avatar", Avatars.resolve(user?.avatar).label, onBack) { state.profileOpen.value = true }
    }
}

/** The update banner under the list: Download starts the download, Later puts the offer away. */
@Composable
private fun UpdateBannerRow(state: AppSession) {
    val update by state.updateChecker.state.collectAsState()
    app.compose.clip.UiUtils.UpdateBanner(
        update,
        state.updateChecker,
        remember(state) { i4.a_2 { state.scope.launch { app.auth.UpdateDownload(state).run() } } },
        remember(state) { i4.a_2 { state.updateChecker.dismiss() } },
        currentComposer,
        0,
    )
}
