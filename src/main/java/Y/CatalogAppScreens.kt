/*
 * The app's own screens and screen parts of the decompiled Y.CatalogScreens2, moved here (lines
 * kept) so they build apart from that file's library code: the trailer player and its controls,
 * the notification row and panel, My List, and the image helpers they draw with.
 */
package Y

import N1.B
import N1.G
import N1.H
import N1.S
import N1.V
import N1.W
import N1.X
import N1.a0
import N1.d0
import N1.e0
import N1.g0
import N1.h
import N1.l
import P.*
import b0.i
import Z2.O_2
import android.content.Context
import i0.u_2
import androidx.compose.ui.platform.LocalContext
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.exoplayer.ExoPlayer
import app.auth.AppSession as A_2
import app.ui.catalog.NoticeListBuilder as H_2
import app.ui.catalog.NotificationListBlock
import app.ui.components.RoundIconButtons as e0_2
import app.ui.screens.OptionsPlaybackAction
import app.ui.screens.PlayerControlsState as C0
import app.ui.screens.ToggleAction as p0_2
import app.ui.screens.TrailerFade as n0_2
import app.ui.screens.TrailerLifecycleEffect
import app.ui.screens.TrailerPlayerEffect
import app.ui.screens.PlayerViewFactory
import app.ui.screens.PlayerViewUpdater
import app.ui.screens.autoStartTrailer
import app.ui.screens.trailerActiveEffect
import app.ui.screens.trailerLoadEffect
import i0.W_2
import i0.b
import i0.c
import java.io.File
import java.util.Objects
import theme.AppColors
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.NotificationsStore
import z.J_2
import z.M
import androidx.compose.ui.text.font.FontWeight
import androidx.media3.common.util.Assertions
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.painter.BitmapPainter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.sp

object CatalogAppScreens {
    /**
     * A row of trailer controls, shown only while state.d() is true and neither state.b() nor
     * state.c() is. The first button toggles play and pause, the second toggles mute.
     */
    @JvmStatic
    fun MuteButton(state: C0, modifier: b0.o_2, p: P.p_2, changed: Int) {
        p.X(1308952109)
        val dirty = if ((changed and 6) == 0) (if (p.h(state)) 4 else 2) or changed else changed
        val dirty2 = if ((changed and 0x30) == 0) dirty or (if (p.f(modifier)) 32 else 16) else dirty
        // Skips when p.B() is true, bit 0 is clear and both slots hold their lower codes, 2 +
        // 16 = 18.
        if ((dirty2 and 0x13) == 18 && p.B()) {
            p.P()
        } else {
            // The hidden case emits nothing. It stores e5.l0_2 with selector 1 and returns
            // early, so the final line with selector 0 only runs when the row was drawn or the
            // body was skipped.
            if (!state.isControlsVisible() || state.isBuffering() || state.isEnded()) {
                p.t()?.d = OptionsPlaybackAction(state, modifier, changed, 1)
                return
            }
            val spacing = 8f
            val padded = androidx.compose.foundation.layout.a_2.w(modifier, 0.0f, spacing, spacing, 0.0f, 9)
            val centerVertically = b0.b_2.u
            val rowPolicy = M.a(z.i_2.a, centerVertically, p, 48)
            val rowHash = p.P_3
            val rowLocals = p.m()
            val rowMaterialized = b0.a_2.d(p, padded)
            val factory = A0.i_2.b
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            P.d_2.X(p, A0.i_2.e, rowPolicy)
            P.d_2.X(p, A0.i_2.d, rowLocals)
            val setHash = A0.i_2.f
            if (p.O || p.K() != rowHash) {
                a1.a_2.s(rowHash, p, rowHash, setHash)
            }
            P.d_2.X(p, A0.i_2.c, rowMaterialized)
            // The play button reads the boolean in state.c. True shows the k4.a_2.j0 icon with
            // "Pause trailer"; false shows the S4.d_2.w icon with "Play trailer". Its
            // p0_2(state, 0) callback is rebuilt when p.h reports a different state.
            val playingState = state.playing
            val playIcon: ImageVector = if (playingState.value) k4.a_2.j0() else S4.d_2.w()
            val playLabel = if (playingState.value) "Pause trailer" else "Play trailer"
            p.V(1280949656)
            val toggleChanged = p.h(state)
            var toggleValue = p.K()
            val empty = P.l_2.a
            if (toggleChanged || toggleValue === empty) {
                toggleValue = p0_2(state, 0)
                p.f0(toggleValue)
            }
            val onToggle = toggleValue as () -> Any?
            p.p(false)
            val buttonSize = 42f
            // Both buttons share the 42 size; only the mute button gets a start padding of 8,
            // separating it from the play button.
            e0_2.b(playIcon, playLabel, onToggle, null, buttonSize, false, p, 24576, 40)
            val mutedState = state.muted
            val volumeIcon: ImageVector
            if (mutedState.value) {
                // Both volume icons are built once and cached in static fields shared by every
                // call: the muted icon in a.a_2.a, the unmuted one in
                // android.support.v4.media.session.j_2.a_3. The path commands are fixed vector
                // data.
                var cached = a.a_2.a
                if (cached == null) {
                    val builder = o0.e_2("AutoMirrored.Filled.VolumeOff", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val fill = W_2(u_2.b)
                    val path = K4.n_2(4)
                    path.t(16.5f, 12.0f)
                    path.n(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                    path.y(2.21f)
                    path.s(2.45f, 2.45f)
                    path.n(0.03f, -0.2f, 0.05f, -0.41f, 0.05f, -0.63f)
                    path.l()
                    path.t(19.0f, 12.0f)
                    path.n(0.0f, 0.94f, -0.2f, 1.82f, -0.54f, 2.64f)
                    path.s(1.51f, 1.51f)
                    path.m(20.63f, 14.91f, 21.0f, 13.5f, 21.0f, 12.0f)
                    path.n(0.0f, -4.28f, -2.99f, -7.86f, -7.0f, -8.77f)
                    path.y(2.06f)
                    path.n(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
                    path.l()
                    path.t(4.27f, 3.0f)
                    path.r(3.0f, 4.27f)
                    path.r(7.73f, 9.0f)
                    path.r(3.0f, 9.0f)
                    path.y(6.0f)
                    path.q(4.0f)
                    path.s(5.0f, 5.0f)
                    path.y(-6.73f)
                    path.s(4.25f, 4.25f)
                    path.n(-0.67f, 0.52f, -1.42f, 0.93f, -2.25f, 1.18f)
                    path.y(2.06f)
                    path.n(1.38f, -0.31f, 2.63f, -0.95f, 3.69f, -1.81f)
                    path.r(19.73f, 21.0f)
                    path.r(21.0f, 19.73f)
                    path.s(-9.0f, -9.0f)
                    path.r(4.27f, 3.0f)
                    path.l()
                    path.t(12.0f, 4.0f)
                    path.r(9.91f, 6.09f)
                    path.r(12.0f, 8.18f)
                    path.r(12.0f, 4.0f)
                    path.l()
                    o0.e_2.a(builder, path.k, fill)
                    cached = builder.b()
                    a.a_2.a = cached
                }
                volumeIcon = cached
            } else {
                var cached = android.support.v4.media.session.j_2.a_3
                if (cached == null) {
                    val builder = o0.e_2("AutoMirrored.Filled.VolumeUp", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, true, 96)
                    val fill = W_2(u_2.b)
                    val path = K4.n_2(4)
                    path.t(3.0f, 9.0f)
                    path.y(6.0f)
                    path.q(4.0f)
                    path.s(5.0f, 5.0f)
                    path.r(12.0f, 4.0f)
                    path.r(7.0f, 9.0f)
                    path.r(3.0f, 9.0f)
                    path.l()
                    path.t(16.5f, 12.0f)
                    path.n(0.0f, -1.77f, -1.02f, -3.29f, -2.5f, -4.03f)
                    path.y(8.05f)
                    path.n(1.48f, -0.73f, 2.5f, -2.25f, 2.5f, -4.02f)
                    path.l()
                    path.t(14.0f, 3.23f)
                    path.y(2.06f)
                    path.n(2.89f, 0.86f, 5.0f, 3.54f, 5.0f, 6.71f)
                    path.v(-2.11f, 5.85f, -5.0f, 6.71f)
                    path.y(2.06f)
                    path.n(4.01f, -0.91f, 7.0f, -4.49f, 7.0f, -8.77f)
                    path.v(-2.99f, -7.86f, -7.0f, -8.77f)
                    path.l()
                    o0.e_2.a(builder, path.k, fill)
                    cached = builder.b()
                    android.support.v4.media.session.j_2.a_3 = cached
                }
                volumeIcon = cached
            }
            // The muted flag in state.d picks the icon and the label: "Unmute" when muted,
            // "Mute" otherwise. p0_2(state, 1) is the mute callback, rebuilt like the toggle.
            val muteLabel = if (mutedState.value) "Unmute" else "Mute"
            val startPadding = androidx.compose.foundation.layout.a_2.w(b0.l_2.k, spacing, 0.0f, 0.0f, 0.0f, 14)
            p.V(1280958008)
            val muteChanged = p.h(state)
            var muteValue = p.K()
            if (muteChanged || muteValue === empty) {
                muteValue = p0_2(state, 1)
                p.f0(muteValue)
            }
            val onMute = muteValue as () -> Any?
            p.p(false)
            // The mute button is the last child of the row, and p.p(true) closes the row node.
            e0_2.b(volumeIcon, muteLabel, onMute, startPadding, buttonSize, false, p, 27648, 32)
            p.p(true)
        }
        p.t()?.d = OptionsPlaybackAction(state, modifier, changed, 0)
    }

    /**
     * Plays the trailer for key through an ExoPlayer kept per key, along with a cache
     * directory and a retry counter that are also per key, and fades its video view by alpha.
     * Effects built from d5.D_2, s0_2, t0_2, app.artwork.E_2 and y0_2 carry the rest of the
     * behaviour.
     */
    @JvmStatic
    fun TrailerPlayer(key: String, isActive: Boolean, state: C0, modifier: b0.o_2, p: P.p_2, changed: Int) {
        p.X(906534221)
        var dirty = if ((changed and 6) == 0) (if (p.f(key)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (p.g(isActive)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (p.h(state)) 256 else 128)
        }
        val dirty2 = if ((changed and 0xc00) == 0) dirty or (if (p.f(modifier)) 2048 else 1024) else dirty
        // Skip check 0x493 == 1170: the four slots hold their lower codes 2 + 16 + 128 + 1024
        // with bit 0 clear, and p.B() is true.
        if ((dirty2 and 0x493) == 1170 && p.B()) {
            p.P()
        } else {
            val context = p.k(LocalContext) as Context
            val lifecycleOwner = p.k(androidx.lifecycle.compose.LocalLifecycleOwner) as androidx.lifecycle.t_2
            var scopeValue = p.K()
            val empty = P.l_2.a
            if (scopeValue === empty) {
                val coroutineScope = P.d_2.C(p)
                val wrapper = P.w_2(coroutineScope)
                p.f0(wrapper)
                scopeValue = wrapper
            }
            val scope = (scopeValue as P.w_2).k
            // Target alpha is 0.0 when state.b() or state.c() is true; otherwise 1.0 when
            // state.e() is true and 0.02 when it is not. It is animated with the spec from
            // t.d_2.m(280, 0, null, 6) under the label trailerFade.
            val alpha = t.g_2.a(
                if (!state.isBuffering() && !state.isEnded()) (if (state.isDismissed()) 1.0f else 0.02f) else 0.0f,
                t.d_2.m(280, 0, null, 6), "trailerFade", p, 3120, 20
            )
            p.V(691115446)
            // keyChanged equal to 4 means key has its higher code. It resets the attempt
            // counter to 0, makes a new cache directory and builds a new player, so none of
            // them is shared between keys.
            val keyChanged = dirty2 and 0xe
            var attemptValue = p.K()
            if (keyChanged == 4 || attemptValue === empty) {
                attemptValue = P.d_2.P(0, P.S_2.p)
                p.f0(attemptValue)
            }
            val attempt = attemptValue as Y_2
            p.p(false)
            p.V(691117426)
            var directoryValue = p.K()
            if (keyChanged == 4 || directoryValue === empty) {
                // The directory is cacheDir/trailers/<key>, so a key containing slashes makes
                // nested directories. The boolean from mkdirs is not checked, so an existing
                // directory is simply reused.
                val directory = File(context.cacheDir, "trailers/" + key)
                directoryValue = directory
                directory.mkdirs()
                p.f0(directoryValue)
            }
            val cacheDir = directoryValue as File
            p.p(false)
            p.V(691121704)
            var playerValue = p.K()
            // The new player is built by N1.D_2 from an N1.p_2 builder. It receives the
            // movie-content audio attributes through the steps below, which are skipped when e0 is
            // set, and is then configured through a0, V and W.
            if (keyChanged == 4 || playerValue === empty) {
                val builder = N1.p_2(context, N1.b_2(context, 1), N1.b_2(context, 2))
                Assertions.checkState(!builder.x)
                builder.x = true
                val exoPlayer = N1.D_2(builder)
                playerValue = exoPlayer
                val attributes = AudioAttributes.Builder().setContentType(C.AUDIO_CONTENT_TYPE_MOVIE).build()
                exoPlayer.g0()
                if (!exoPlayer.e0) {
                    val same = Objects.equals(exoPlayer.X, attributes)
                    val listeners = exoPlayer.l
                    if (!same) {
                        exoPlayer.X = attributes
                        exoPlayer.S(1, attributes, 3)
                        listeners.c(20, C2.g_2(5, attributes))
                    }
                    val audioFocus = exoPlayer.B
                    audioFocus.b(attributes)
                    exoPlayer.h.a(attributes)
                    val playWhenReady = exoPlayer.G()
                    val focusResult = audioFocus.d(exoPlayer.H(), playWhenReady)
                    exoPlayer.d0(focusResult, if (focusResult == -1) 2 else 1, playWhenReady)
                    listeners.b()
                }
                exoPlayer.a0(0.0f)
                exoPlayer.V(true)
                exoPlayer.W(0)
                // state.h is set before the player is remembered, so C0 and this function
                // share the same instance from the first pass on.
                state.player = exoPlayer
                p.f0(playerValue)
            }
            val player = playerValue as ExoPlayer
            p.p(false)
            p.V(691141881)
            // The d5.D_2 block is passed to P.d_2.c with the player. It is rebuilt when the
            // state, scope, attempt holder, player or directory compares different.
            val disposeChanged = p.h(state) or p.h(scope) or p.f(attempt) or p.h(player) or p.h(cacheDir)
            var disposeValue = p.K()
            if (disposeChanged || disposeValue === empty) {
                disposeValue = TrailerPlayerEffect(player, state, scope, attempt, cacheDir)
                p.f0(disposeValue)
            }
            val playerEffect = disposeValue as i4.c_2
            p.p(false)
            P.d_2.c(player, playerEffect, p)
            // The visibility block s0_2 is passed to P.d_2.g with state.d() and state.c(), and
            // is rebuilt when p.h reports a different state.
            val visible: Boolean = state.isControlsVisible()
            val ended: Boolean = state.isEnded()
            p.V(691190454)
            val visibilityChanged = p.h(state)
            var visibilityValue = p.K()
            if (visibilityChanged || visibilityValue === empty) {
                visibilityValue = autoStartTrailer(state)
                p.f0(visibilityValue)
            }
            val visibilityEffect = visibilityValue as Function2<*, *, *>
            p.p(false)
            P.d_2.g(visible, ended, visibilityEffect, p)
            p.V(691193673)
            // activeChanged equal to 32 means isActive has its higher code. On that, or on a
            // different state, t0_2 and the lifecycle block app.artwork.E_2 are rebuilt; the
            // lifecycle block is also rebuilt for a different lifecycle owner.
            val activeChanged = dirty2 and 0x70
            val activeInvalid = (activeChanged == 32) or p.h(state)
            var activeValue = p.K()
            if (activeInvalid || activeValue === empty) {
                activeValue = trailerActiveEffect(isActive, state)
                p.f0(activeValue)
            }
            val activeEffect = activeValue as Function2<*, *, *>
            p.p(false)
            P.d_2.f(p, activeEffect, isActive)
            p.V(691197177)
            val lifecycleChanged = p.h(state) or (activeChanged == 32) or p.h(lifecycleOwner)
            var lifecycleValue = p.K()
            if (lifecycleChanged || lifecycleValue === empty) {
                lifecycleValue = TrailerLifecycleEffect(lifecycleOwner, state, isActive)
                p.f0(lifecycleValue)
            }
            val lifecycleEffect = lifecycleValue as i4.c_2
            p.p(false)
            P.d_2.c(lifecycleOwner, lifecycleEffect, p)
            // The loader y0_2 goes to P.d_2.g together with key and the attempt count read
            // through getIntValue. It is rebuilt when the attempt holder, key, state,
            // directory, context or player compares different.
            val attemptCount: Int = getIntValue(attempt)
            p.V(691214695)
            val loadChanged = p.f(attempt) or (keyChanged == 4) or p.h(state) or p.h(cacheDir) or p.h(context) or p.h(player)
            var loadValue = p.K()
            if (loadChanged || loadValue === empty) {
                val loader = trailerLoadEffect(attempt, key, state, cacheDir, context, player)
                p.f0(loader)
                loadValue = loader
            }
            val loadEffect = loadValue as Function2<*, *, *>
            p.p(false)
            P.d_2.g(key, attemptCount, loadEffect, p)
            // The outer box fills the modifier through a_2.i, passes it through X4.b_2.t and
            // gets background u_2.b. The animated alpha reaches it through the n0_2(alpha, 0)
            // layer block, which is rebuilt when p.f reports a different alpha.
            val background = androidx.compose.foundation.a_2.b(
                X4.b_2.t(androidx.compose.foundation.layout.a_2.i(modifier, 1.0f)), u_2.b, i0.p_2.a
            )
            p.V(691308484)
            val alphaChanged = p.f(alpha)
            var layerValue = p.K()
            if (alphaChanged || layerValue === empty) {
                layerValue = n0_2(alpha, 0)
                p.f0(layerValue)
            }
            val layerBlock = layerValue as i4.c_2
            p.p(false)
            val faded = androidx.compose.ui.graphics.a_2.a(background, layerBlock)
            val boxPolicy = z.n_2.e(b0.b_2.k, false)
            val boxHash = p.P_3
            val boxLocals = p.m()
            val boxMaterialized = b0.a_2.d(p, faded)
            val factory = A0.i_2.b
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            P.d_2.X(p, A0.i_2.e, boxPolicy)
            P.d_2.X(p, A0.i_2.d, boxLocals)
            val setHash = A0.i_2.f
            if (p.O || p.K() != boxHash) {
                a1.a_2.s(boxHash, p, boxHash, setHash)
            }
            P.d_2.X(p, A0.i_2.c, boxMaterialized)
            val videoFill = androidx.compose.foundation.layout.a_2.i(b0.l_2.k, 1.0f)
            p.V(1290213094)
            // The video view is created by o0_2(player, 0) and updated by o0_2(player, 1),
            // both rebuilt when p.h reports a different player. Its layer block E4.l_2(26) is
            // created once.
            var videoLayerValue = p.K()
            if (videoLayerValue === empty) {
                videoLayerValue = E4.l_2(26)
                p.f0(videoLayerValue)
            }
            val videoLayer = videoLayerValue as i4.c_2
            p.p(false)
            val videoModifier = androidx.compose.ui.graphics.a_2.a(videoFill, videoLayer)
            p.V(1290194884)
            val factoryChanged = p.h(player)
            var viewFactoryValue = p.K()
            if (factoryChanged || viewFactoryValue === empty) {
                viewFactoryValue = PlayerViewFactory(player)
                p.f0(viewFactoryValue)
            }
            val viewFactory = viewFactoryValue as Function1<*, *>
            p.p(false)
            p.V(1290209251)
            val updateChanged = p.h(player)
            var viewUpdateValue = p.K()
            if (updateChanged || viewUpdateValue === empty) {
                viewUpdateValue = PlayerViewUpdater(player)
                p.f0(viewUpdateValue)
            }
            val viewUpdate = viewUpdateValue as Function1<*, *>
            p.p(false)
            androidx.compose.ui.viewinterop.a_2.a(viewFactory, videoModifier, viewUpdate, p, 48)
            p.p(true)
        }
        // c5.t_2 with selector 2 records the call.
        p.t()?.d = { c: P.p_2, _: Int -> TrailerPlayer(key, isActive, state, modifier, c, changed or 1) }
    }

    /**
     * Casts the holder's value to Number, so a non-numeric value throws ClassCastException and
     * a Long or Double is truncated to Int.
     */
    @JvmStatic
    fun getIntValue(state: Y_2): Int {
        return (state.value as Number).toInt()
    }

    /**
     * Lists the notifications in items for store and emits nothing when items is empty.
     */
    @JvmStatic
    fun NotificationList(items: List<*>, store: NotificationsStore, modifier: b0.o_2, p: P.p_2, changed: Int) {
        p.X(1240661344)
        var dirty = if ((changed and 6) == 0) (if (p.h(items)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (p.h(store)) 32 else 16)
        }
        val dirty2 = if ((changed and 0x180) == 0) dirty or (if (p.f(modifier)) 256 else 128) else dirty
        // Skips when p.B() is true and the three slots hold their lower codes, 2 + 16 + 128 =
        // 146, with bit 0 clear.
        if ((dirty2 and 0x93) == 146 && p.B()) {
            p.P()
        } else {
            // Empty items store c5.G_2 with selector 0 and return at once; the normal path
            // records selector 1.
            if (items.isEmpty()) {
                p.t()?.d = NotificationListBlock(items, store, modifier, changed, 0)
                return
            }
            var scopeValue = p.K()
            val empty = P.l_2.a
            if (scopeValue === empty) {
                val coroutineScope = P.d_2.C(p)
                val wrapper = P.w_2(coroutineScope)
                p.f0(wrapper)
                scopeValue = wrapper
            }
            val scope = (scopeValue as P.w_2).k
            // Content padding comes from a_2.b(48f, 0f, 2) and spacing 10 from z.i_2.g. The
            // H_2 content block is rebuilt when items, the remembered scope or store compares
            // different.
            val rowModifier = androidx.compose.foundation.layout.a_2.k(modifier, 1.0f)
            val contentPadding = androidx.compose.foundation.layout.a_2.b(48f, 0.0f, 2)
            val spacing = z.i_2.g(10f)
            p.V(616227068)
            val contentChanged = p.h(items) or p.h(scope) or p.h(store)
            var contentValue = p.K()
            if (contentChanged || contentValue === empty) {
                contentValue = H_2(items as List<AppNotice>, scope, store, 0)
                p.f0(contentValue)
            }
            val rowContent = contentValue as Function1<*, *>
            p.p(false)
            S4.d_2.d(rowModifier, null, contentPadding, false, spacing, null, null, false, rowContent, p, 24960, 234)
        }
        p.t()?.d = NotificationListBlock(items, store, modifier, changed, 1)
    }

    /**
     * Draws plan through androidx.compose.ui.draw.a_2.d onto a node with the u.W_2.a policy,
     * adding semantics from H0.k(label, 3) when label is non-null. deltaFrames is the default
     * mask: bit 8 replaces shape with b0.b_2.o, bit 0x20 replaces alpha with 1.0, and bit 0x40
     * replaces erase with null. A defaulted slot gets both of its dirty bits set without a
     * comparison.
     */
    @JvmStatic
    fun BrandLogo(
        plan: Painter,
        label: String?,
        modifier: b0.o_2,
        shape: b0.c_2?,
        colorFilter: y0.j_2,
        alpha: Float,
        erase: i0.l_2?,
        p: P.p_2,
        changed: Int,
        deltaFrames: Int,
    ) {
        p.X(1142754848)
        var dirty = if ((changed and 6) == 0) (if (p.h(plan)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (p.f(label)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (p.f(modifier)) 256 else 128)
        }
        // Example: NavigationRail passes deltaFrames 104 = 64 + 32 + 8, so its null shape, 0.0
        // alpha and null filter are all replaced by the defaults. TitledIcon passes 0 and
        // keeps its own values.
        val alignmentDefault = deltaFrames and 8
        var alignment = shape
        if (alignmentDefault != 0) {
            dirty = dirty or 0xc00
        } else if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (p.f(shape)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (p.f(colorFilter)) 16384 else 8192)
        }
        val alphaDefault = deltaFrames and 0x20
        var alphaValue = alpha
        if (alphaDefault != 0) {
            dirty = dirty or 0x30000
        } else if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (p.c(alpha)) 131072 else 65536)
        }
        val filterDefault = deltaFrames and 0x40
        var filter = erase
        if (filterDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (p.f(erase)) 1048576 else 524288)
        }
        // The skip test 0x92493 == 599186 covers all seven slots on their lower codes, and
        // defaulted slots already carry those bits.
        if ((0x92493 and dirty) == 599186 && p.B()) {
            p.P()
        } else {
            if (alignmentDefault != 0) {
                alignment = b0.b_2.o
            }
            if (alphaDefault != 0) {
                alphaValue = 1.0f
            }
            if (filterDefault != 0) {
                filter = null
            }
            var semantics: b0.o_2 = b0.l_2.k
            if (label != null) {
                p.V(1040258775)
                // The semantics block is rebuilt only when label has its higher code 32. With
                // a null label the modifier stays b0.l_2.k.
                val labelChanged = (dirty and 0x70) == 32
                var semanticsValue = p.K()
                if (labelChanged || semanticsValue === P.l_2.a) {
                    semanticsValue = H0.k(label, 3)
                    p.f0(semanticsValue)
                }
                semantics = H0.j_2.a(semantics, false, semanticsValue as i4.c_2)
                p.p(false)
            } else {
                p.V(1040398089)
                p.p(false)
            }
            val painted = androidx.compose.ui.draw.a_2.d(
                X4.b_2.t(modifier.i(semantics)), plan, alignment, colorFilter, alphaValue, filter, 2
            )
            // Unlike the other nodes in this file, this one computes its materialised modifier
            // before p.m() and sets it before the hash step.
            val measurePolicy = u.W_2.a
            val hash = p.P_3
            val materialized = b0.a_2.d(p, painted)
            val locals = p.m()
            val factory = A0.i_2.b
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            P.d_2.X(p, A0.i_2.e, measurePolicy)
            P.d_2.X(p, A0.i_2.d, locals)
            P.d_2.X(p, A0.i_2.c, materialized)
            val setHash = A0.i_2.f
            if (p.O || p.K() != hash) {
                a1.a_2.s(hash, p, hash, setHash)
            }
            p.p(true)
        }
        // X_2 records the resolved alignment, alpha and filter together with the original
        // deltaFrames, so the recorded call still carries the default bits and resolves them
        // again.
        p.t()?.d = { c: P.p_2, _: Int -> BrandLogo(plan, label, modifier, alignment, colorFilter, alphaValue, filter, c, changed or 1, deltaFrames) }
    }

    /**
     * Builds a painter with X4.b_2.a(svg, 1), rebuilt when p.f reports a different svg, and
     * draws it through BrandLogo centred at b0.b_2.o with alpha 1 and no filter. The mask
     * 0x3ffff0 drops bit 0 and the first slot of changed, so the painter's slot starts empty
     * and is compared inside BrandLogo.
     */
    @JvmStatic
    fun TitledIcon(svg: i0.g_2, label: String?, modifier: b0.o_2, colorFilter: y0.j_2, p: P.p_2, changed: Int) {
        val center = b0.b_2.o
        val bitmapChanged = p.f(svg)
        var painterValue = p.K()
        if (bitmapChanged || painterValue === P.l_2.a) {
            painterValue = X4.b_2.a(svg, 1)
            p.f0(painterValue)
        }
        BrandLogo(painterValue as BitmapPainter, label, modifier, center, colorFilter, 1.0f, null, p, changed and 0x3ffff0, 0)
    }

    /**
     * The My List screen: a header with a bookmark icon and title, followed by either a hint
     * text or a grid of the view model's favorites.
     */
    @JvmStatic
    fun FavoritesSection(
        viewModel: A_2,
        contentAlignment: (Any?) -> Any?,
        onItemClick: (Any?) -> Any?,
        p: P.p_2,
        changed: Int,
    ) {
        p.X(-1230893847)
        var dirty = if ((changed and 6) == 0) (if (p.h(viewModel)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (p.h(contentAlignment)) 32 else 16)
        }
        val dirty2 = if ((changed and 0x180) == 0) dirty or (if (p.h(onItemClick)) 256 else 128) else dirty
        // Skips when p.B() is true and all three slots hold their lower codes, 2 + 16 + 128 =
        // 146, with bit 0 clear.
        if ((dirty2 and 0x93) == 146 && p.B()) {
            p.P()
        } else {
            // favorites comes from viewModel.m.favorites through P.d_2.y. Its list is read
            // twice below, once to pick the icon and once to pick the body.
            val favorites = P.d_2.y(viewModel.libraryStore.favorites, p)
            val fillMax = b0.l_2.k
            // A column filling the screen on background AppColors.Background, with 24 passed to
            // a_2.w. The header row below uses 48 and 12 through a_2.t and a spacing of 12.
            val screenModifier = androidx.compose.foundation.layout.a_2.w(
                androidx.compose.foundation.a_2.b(androidx.compose.foundation.layout.a_2.i(fillMax, 1.0f), AppColors.Background, i0.p_2.a),
                0.0f, 24f, 0.0f, 0.0f, 13
            )
            val columnPolicy = z.t_2.a(z.i_2.b, b0.b_2.v, p, 0)
            val columnHash = p.P_3
            val columnLocals = p.m()
            val columnMaterialized = b0.a_2.d(p, screenModifier)
            val factory = A0.i_2.b
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            val setPolicy = A0.i_2.e
            P.d_2.X(p, setPolicy, columnPolicy)
            val setLocals = A0.i_2.d
            P.d_2.X(p, setLocals, columnLocals)
            val setHash = A0.i_2.f
            if (p.O || p.K() != columnHash) {
                a1.a_2.s(columnHash, p, columnHash, setHash)
            }
            val setModifier = A0.i_2.c
            P.d_2.X(p, setModifier, columnMaterialized)
            val horizontalPadding = 48f
            val gap = 12f
            val headerModifier = androidx.compose.foundation.layout.a_2.t(fillMax, horizontalPadding, gap)
            val centerVertically = b0.b_2.u
            val rowPolicy = M.a(z.i_2.g(gap), centerVertically, p, 54)
            val rowHash = p.P_3
            val rowLocals = p.m()
            val rowMaterialized = b0.a_2.d(p, headerModifier)
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            P.d_2.X(p, setPolicy, rowPolicy)
            P.d_2.X(p, setLocals, rowLocals)
            if (p.O || p.K() != rowHash) {
                a1.a_2.s(rowHash, p, rowHash, setHash)
            }
            P.d_2.X(p, setModifier, rowMaterialized)
            val icon: ImageVector
            // An empty list shows the outline icon cached in S4.d_2.m; a non-empty one shows
            // the filled icon cached in S4.l_2.b. Each icon is built once and shared by all
            // calls.
            if ((favorites.value as List<*>).isEmpty()) {
                var cached = S4.d_2.m
                if (cached == null) {
                    val builder = o0.e_2("Filled.BookmarkBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = W_2(u_2.b)
                    val path = K4.n_2(4)
                    path.t(17.0f, 3.0f)
                    path.r(7.0f, 3.0f)
                    path.n(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.r(5.0f, 21.0f)
                    path.s(7.0f, -3.0f)
                    path.s(7.0f, 3.0f)
                    path.r(19.0f, 5.0f)
                    path.n(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.l()
                    path.t(17.0f, 18.0f)
                    path.s(-5.0f, -2.18f)
                    path.r(7.0f, 18.0f)
                    path.r(7.0f, 5.0f)
                    path.q(10.0f)
                    path.y(13.0f)
                    path.l()
                    o0.e_2.a(builder, path.k, fill)
                    cached = builder.b()
                    S4.d_2.m = cached
                }
                icon = cached
            } else {
                var cached = S4.l_2.b
                if (cached == null) {
                    val builder = o0.e_2("Filled.Bookmark", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val fill = W_2(u_2.b)
                    val path = K4.n_2(4)
                    path.t(17.0f, 3.0f)
                    path.p(7.0f)
                    path.n(-1.1f, 0.0f, -1.99f, 0.9f, -1.99f, 2.0f)
                    path.r(5.0f, 21.0f)
                    path.s(7.0f, -3.0f)
                    path.s(7.0f, 3.0f)
                    path.x(5.0f)
                    path.n(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f)
                    path.l()
                    o0.e_2.a(builder, path.k, fill)
                    cached = builder.b()
                    S4.l_2.b = cached
                }
                icon = cached
            }
            Z2.q_2.a(icon, null, null, AppColors.Accent, p, 3120, 4)
            O_2.b(
                "My List", null, u_2.c, 28.sp, null, FontWeight.Bold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, p, 200070, 0, 131026
            )
            p.p(true)
            // Empty favorites show the hint text instead of a grid, so the grid and its
            // content block are never composed for an empty list.
            if ((favorites.value as List<*>).isEmpty()) {
                p.V(1549197629)
                val secondary = AppColors.Muted
                O_2.b(
                    "Nothing saved yet. Open a title and press + to keep it here.",
                    androidx.compose.foundation.layout.a_2.u(fillMax, horizontalPadding, 0.0f, 2), secondary, 0L, null,
                    null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p, 438, 0, 131064
                )
                p.p(false)
            } else {
                p.V(1549440576)
                // A grid with B.a_2(128f) columns, J_2 padding of 48 and 12 on each side, and
                // spacings of 18 and 14.
                val columns = B.a_2(128f)
                val contentPadding = J_2(horizontalPadding, gap, horizontalPadding, gap)
                val itemSpacing = z.i_2.g(14f)
                val rowSpacing = z.i_2.g(18f)
                val gridModifier = androidx.compose.foundation.layout.a_2.i(fillMax, 1.0f)
                p.V(49993507)
                // The b5.h_2 grid content is rebuilt when the favorites holder compares
                // different, or when onItemClick (bits 7-9 equal to 256) or contentAlignment
                // (bits 4-6 equal to 32) has its higher code.
                val gridChanged = p.f(favorites) or ((dirty2 and 0x380) == 256) or ((dirty2 and 0x70) == 32)
                var gridValue = p.K()
                if (gridChanged || gridValue === P.l_2.a) {
                    gridValue = b5.h_2(favorites, onItemClick, contentAlignment, 0)
                    p.f0(gridValue)
                }
                val gridContent = gridValue as i4.c_2
                p.p(false)
                a.a_2.d(columns, gridModifier, null, contentPadding, false, rowSpacing, itemSpacing, null, false, gridContent, p, 1772592, 404)
                p.p(false)
            }
            p.p(true)
        }
        // b5.i_2 with selector 0 records the call; NotificationsPanel uses the same class with
        // selector 1.
        p.t()?.d = { c: P.p_2, _: Int -> FavoritesSection(viewModel, contentAlignment, onItemClick, c, changed or 1) }
    }

    /**
     * Shows notifications through X4.b_2.c. onDismiss is passed first, and the c5.N_2 content
     * receives items, a remembered coroutine scope and store.
     */
    @JvmStatic
    fun NotificationsPanel(store: NotificationsStore, items: List<*>, onDismiss: () -> Any?, p: P.p_2, changed: Int) {
        p.X(-625486130)
        var dirty = if ((changed and 6) == 0) (if (p.h(store)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (p.h(items)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (p.h(onDismiss)) 256 else 128)
        }
        // Skips when p.B() is true and the three slots hold their lower codes, summing to 146,
        // with bit 0 clear.
        if ((dirty and 0x93) == 146 && p.B()) {
            p.P()
        } else {
            var scopeValue = p.K()
            if (scopeValue === P.l_2.a) {
                val coroutineScope = P.d_2.C(p)
                val wrapper = P.w_2(coroutineScope)
                p.f0(wrapper)
                scopeValue = wrapper
            }
            val scope = (scopeValue as P.w_2).k
            // onDismiss's slot moves from bits 7-9 to 1-3 (256 shifted right by 6 gives 4),
            // and 0x180 is added for the next slot.
            X4.b_2.c(
                onDismiss, null, X.b_2.c(1153452517, p, app.ui.catalog.NotificationsPanel(items, scope, store)), p,
                ((dirty shr 6) and 0xe) or 0x180
            )
        }
        // b5.i_2 with selector 1 records this call.
        p.t()?.d = { c: P.p_2, _: Int -> NotificationsPanel(store, items, onDismiss, c, changed or 1) }
    }
}
