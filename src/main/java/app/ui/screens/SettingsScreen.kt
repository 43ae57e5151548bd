/*
 * The Settings tab: one lazy column hosting the settings rows in sections (Playback, Library,
 * Integrations, Your services, Remote, About), then the update check and Sign out. Each setting's
 * row reads its value from the session's settings or integrations store and writes through the
 * row's own handler, so a change shows at once and is kept in the store. D-pad Left on a row goes
 * back to the rail (onBack). An integrations row opens its panel (IntegrationPanel) over the list.
 * Max Quality and HDR Enhance show Unavailable where the device can't
 * do them, and are switched off in the store there.
 */
package app.ui.screens

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.auth.AppSession
import app.auth.SessionActions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.StateFlow
import theme.Palette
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

    val autoplayNext = settings.autoplayNext.asMutableState()
    val liveFormat = settings.liveFormat.asMutableState()
    val screenFit = settings.screenFit.asMutableState()
    val softwareVideo = settings.softwareVideo.asMutableState()
    val hdrEnhance = settings.hdrEnhance.asMutableState()
    val maxQuality = settings.maxQuality.asMutableState()
    val shelfExpander = settings.shelfExpander.asMutableState()
    val showAllCountries = settings.showAllCountries.asMutableState()
    val showAdult = settings.showAdult.asMutableState()

    // A feature the device can't do is switched off in the store when it still reads on.
    LaunchedEffect(hdrSupported, hdrEnhance.value) {
        (HdrResetJob(hdrSupported, state, hdrEnhance, null) as suspend CoroutineScope.() -> Unit)(this)
    }
    LaunchedEffect(maxQualitySupported, maxQuality.value) {
        (MaxQualityResetJob(maxQualitySupported, state, maxQuality, null) as suspend CoroutineScope.() -> Unit)(this)
    }

    // The panel an integrations row opens (a ScrobbleTarget), shown over the list while set.
    val integrationPanel = remember { mutableStateOf<Any?>(null) }
    val openPanel: (Any?) -> Unit = remember(integrationPanel) { { integrationPanel.value = it } }

    androidx.compose.foundation.layout.Box(Modifier.fillMaxSize()) {
    LazyColumn(
        modifier = Modifier.fillMaxSize().focusRequester(focusRequester),
        contentPadding = PaddingValues(top = 36.dp, bottom = 48.dp),
    ) {
        item {
            Text(
                "Settings",
                color = Color.White,
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                modifier = Modifier.padding(start = 48.dp, bottom = 8.dp),
            )
        }

        item { ProfileRow(state, onBack) }

        piece(SettingsListItems.PlaybackHeader)
        item { ShelfRowContent(onBack, state, autoplayNext, 3).invoke(this) }
        item { ShelfRowContent(onBack, liveFormat, state, 4).invoke(this) }
        item { ShelfRowContent(onBack, screenFit, state, 5).invoke(this) }
        item { ShelfRowContent(onBack, state, softwareVideo, 6).invoke(this) }
        piece(QualityToggleItem(hdrSupported, onBack, state, hdrEnhance, 1))
        piece(QualityToggleItem(maxQualitySupported, onBack, state, maxQuality, 0))
        item { ShelfRowContent(onBack, shelfExpander, state, 0).invoke(this) }
        piece(SettingsItemContent(state, onBack, 0))
        piece(SettingsItemContent(state, onBack, 1))

        piece(SettingsListItems.LibraryHeader)
        piece(SettingsItemContent(onBack, state))
        item { ShelfRowContent(onBack, state, showAllCountries, 1).invoke(this) }
        item { ShelfRowContent(onBack, state, showAdult, 2).invoke(this) }

        piece(SettingsListItems.IntegrationsHeader)
        for (kind in 0..4) item { IntegrationSettingsItems(state, onBack, openPanel, kind).invoke(this, currentComposer, 0) }
        piece(SettingsListItems.ChromecastItem)
        piece(SettingsListItems.ServicesHeader)
        item { screens.SourcesScreen.SettingsRow(state, onBack) }
        piece(SettingsListItems.StreamingItem)

        piece(SettingsListItems.RemoteHeader)
        piece(SettingsListItems.MoveHintItem)
        piece(SettingsListItems.SelectPlayHintItem)
        piece(SettingsListItems.BackHintItem)

        piece(SettingsListItems.AboutHeader)
        piece(SettingsListItems.AppNameItem)
        piece(SettingsItemContent(state, onBack, 3))
        item { UpdateBannerRow(state) }

        item {
            Spacer(Modifier.height(28.dp))
            SignOutButton(state)
        }
    }
    IntegrationPanel(state, integrationPanel)
    }
}

/** Runs a row piece that takes (scope, composer, changed) as one lazy-list item. */
private fun LazyListScope.piece(body: (LazyItemScope, Composer, Int) -> Unit) =
    item { body(this, currentComposer, 0) }

/** The store's value as a state the rows can read; it follows every later write to the store. */
@Composable
private fun <T> StateFlow<T>.asMutableState(): MutableState<T> {
    val holder = remember(this) { mutableStateOf(value) }
    LaunchedEffect(this) { collect { holder.value = it } }
    return holder
}

@Composable
private fun SignOutButton(state: AppSession) {
    val signOut = remember(state) { SessionActions(state, 9) }
    var focused by remember { mutableStateOf(false) }
    Text(
        "Sign out",
        color = Color.White,
        fontSize = 17.sp,
        fontWeight = FontWeight.SemiBold,
        modifier = Modifier
            .padding(start = 48.dp)
            .width(240.dp)
            .background(if (focused) Palette.accent else Color.White.copy(alpha = 0.12f), RoundedCornerShape(10.dp))
            .onFocusChanged { focused = it.isFocused }
            .clickable { signOut() }
            .focusable()
            .padding(horizontal = 24.dp, vertical = 14.dp),
    )
}

/** The profile row: the avatar's name; a click opens the profile screen (Change avatar). */
@Composable
private fun ProfileRow(state: AppSession, onBack: () -> Unit) {
    val user by state.user.collectAsState()
    SettingsRows.ChoiceRow("Change avatar", Avatars.resolve(user?.avatar).label, onBack) { state.profileOpen.value = true }
}

/** The update banner under the update row: Download starts the download, Later puts the offer away. */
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
