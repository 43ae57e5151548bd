/*
 * Draws the app's root screen. Any variant other than 0 wraps a variant 0 instance in
 * AppTheme.Content. Variant 0 reads five session flags and the auth state, keeps two local state
 * holders, enables back handlers and then picks one screen. The back handlers and the screen chain
 * test the same flags in the same priority order, so the enabled handler follows the screen that
 * is shown. Each composer.V(key) group in the body is closed by composer.p(false) before the next
 * group opens, and the node begun with composer.Z() is closed by composer.p(true) at the end.
 */
package app.auth

import P.S_2
import P.Y_2
import P.B
import P.K
import P.O
import P.P
import P.P_3
import P.V
import P.Z
import P.f
import P.f0
import P.i0
import P.i0_2
import P.l
import P.m
import P.p
import home.HomeScreens
import navigation.NavigationScreens
import screens.SourcesScreen
import screens.StatusScreens
import theme.AppTheme
import tv.tordanex.firetv.MainActivity

/**
 * Only two roles exist: 0 is the screen body, and any other value is the themed wrapper that
 * builds a fresh MainContent(activity, 0) for its content.
 */
class MainContent(val activity: MainActivity, val variant: Int) : i4.e_2 {
    /**
     * o is cast to the composer and o1 to a Number in both branches, and unit is returned on every
     * path.
     */
    override fun invoke(o: Any?, o1: Any?): Any? {
        val unit = Unit
        val activity = activity
        when (variant) {
            0 -> {
                val composer = o as P.p_2
                // When the low two bits of o1 equal 2 and composer.B() is true, only composer.P()
                // runs and nothing is drawn. For example, o1 = 6 gives 6 and 3 = 2.
                if (((o1 as Number).toInt() and 3) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // Only the .value of each of these five results is read below, on every check,
                    // so each condition sees the flag as it is during this pass.
                    val authState = P.d_2.y(activity.container().session().authState, composer)
                    val showDiagnostics = P.d_2.y(activity.container().session().diagnosticsOpen, composer)
                    val showEpgSettings = P.d_2.y(activity.container().session().epgSettingsOpen, composer)
                    val showSources = P.d_2.y(activity.container().session().sourcesOpen, composer)
                    val showRemote = P.d_2.y(activity.container().session().remoteOpen, composer)
                    composer.V(985968641)
                    // lastAuthState is built only when the slot read back is empty, starting at
                    // null with policy S_2.p; later passes reuse the stored holder, so its value
                    // carries over between passes.
                    var lastAuthStateSlot = composer.K()
                    val empty = P.l_2.a
                    val policy = S_2.p
                    if (lastAuthStateSlot === empty) {
                        lastAuthStateSlot = P.d_2.P(null, policy)
                        composer.f0(lastAuthStateSlot)
                    }
                    val lastAuthState = lastAuthStateSlot as Y_2
                    // showTools follows the same build-once pattern with false as its initial
                    // value. It is the one flag here that lives in this function rather than in
                    // the session.
                    var showToolsSlot = A0.E_2.f(composer, false, 985971318)
                    if (showToolsSlot === empty) {
                        showToolsSlot = P.d_2.P(false, policy)
                        composer.f0(showToolsSlot)
                    }
                    val showTools = showToolsSlot as Y_2
                    composer.p(false)

                    // Re-run the auth state effect whenever the auth state changes.
                    val currentAuthState = authState.value as AuthState
                    composer.V(985979130)
                    // The effect object is rebuilt when composer.f reports that authState differs
                    // or the slot is empty. It receives the same lastAuthState, authState and
                    // showTools holders that this pass reads.
                    val authStateChanged = composer.f(authState)
                    var effectSlot = composer.K()
                    if (authStateChanged || effectSlot === empty) {
                        effectSlot = AuthStateSync(lastAuthState, authState, showTools, null)
                        composer.f0(effectSlot)
                    }
                    val effect = effectSlot as i4.e_2
                    composer.p(false)
                    P.d_2.f(composer, effect, currentAuthState)

                    val toolsVisible = showTools.value as Boolean
                    composer.V(985991826)
                    var closeToolsSlot = composer.K()
                    // closeTools captures only showTools, which keeps the same identity once
                    // created, so unlike the ActivityAction slots below it needs no change check.
                    if (closeToolsSlot === empty) {
                        closeToolsSlot = StateAction(0, showTools)
                        composer.f0(closeToolsSlot)
                    }
                    val closeTools = closeToolsSlot as i4.a_2
                    composer.p(false)
                    // The tools handler depends only on toolsVisible, not on auth state, and it is
                    // registered before the per-screen handlers.
                    NavigationScreens.BackHandler(toolsVisible, closeTools, composer, 48, 0)

                    // Enabled for the sources screen only while signed in, with both tools and
                    // remote closed. For example, sources and EPG both open with tools closed
                    // makes this true and the EPG condition false, matching the sources screen
                    // chosen below.
                    val removingSources = showSources.value as Boolean && !(showRemote.value as Boolean)
                            && !(showTools.value as Boolean) && authState.value as AuthState == AuthState.SIGNED_IN
                    composer.V(986001471)
                    val activityChanged = composer.f(activity)
                    var sourcesBackSlot = composer.K()
                    // Each ActivityAction captures the activity, so it is rebuilt whenever
                    // composer.f reports a different activity. The integer differs per use: 0
                    // sources, 1 EPG settings, 2 diagnostics, 3 exit, 4 the diagnostics screen
                    // action.
                    if (activityChanged || sourcesBackSlot === empty) {
                        sourcesBackSlot = ActivityAction(activity, 0)
                        composer.f0(sourcesBackSlot)
                    }
                    val sourcesBack = sourcesBackSlot as i4.a_2
                    composer.p(false)
                    NavigationScreens.BackHandler(removingSources, sourcesBack, composer, 0, 0)

                    // Sources comes before EPG settings in the screen chain, so this handler also
                    // needs sources closed.
                    val editingSourceSettings = showEpgSettings.value as Boolean && !(showSources.value as Boolean)
                            && !(showTools.value as Boolean) && authState.value as AuthState == AuthState.SIGNED_IN
                    composer.V(986011463)
                    val activityChanged1 = composer.f(activity)
                    var epgBackSlot = composer.K()
                    if (activityChanged1 || epgBackSlot === empty) {
                        epgBackSlot = ActivityAction(activity, 1)
                        composer.f0(epgBackSlot)
                    }
                    val epgBack = epgBackSlot as i4.a_2
                    composer.p(false)
                    NavigationScreens.BackHandler(editingSourceSettings, epgBack, composer, 0, 0)

                    // Diagnostics is last among the panels, so its handler needs tools, EPG
                    // settings and sources all closed.
                    val viewingDiagnostics = showDiagnostics.value as Boolean && !(showTools.value as Boolean)
                            && !(showEpgSettings.value as Boolean) && !(showSources.value as Boolean)
                            && authState.value as AuthState == AuthState.SIGNED_IN
                    composer.V(986024824)
                    val activityChanged2 = composer.f(activity)
                    var diagnosticsBackSlot = composer.K()
                    if (activityChanged2 || diagnosticsBackSlot === empty) {
                        diagnosticsBackSlot = ActivityAction(activity, 2)
                        composer.f0(diagnosticsBackSlot)
                    }
                    val diagnosticsBack = diagnosticsBackSlot as i4.a_2
                    composer.p(false)
                    NavigationScreens.BackHandler(viewingDiagnostics, diagnosticsBack, composer, 0, 0)

                    // The exit handler is enabled only for SIGNED_OUT or BOOTING. While SIGNED_IN
                    // with no panel and tools closed, none of the handlers in this function is
                    // enabled.
                    val atTopLevel = authState.value as AuthState == AuthState.SIGNED_OUT
                            || authState.value as AuthState == AuthState.BOOTING
                    composer.V(986032784)
                    val activityChanged3 = composer.f(activity)
                    var exitSlot = composer.K()
                    if (activityChanged3 || exitSlot === empty) {
                        exitSlot = ActivityAction(activity, 3)
                        composer.f0(exitSlot)
                    }
                    val exit = exitSlot as i4.a_2
                    composer.p(false)
                    NavigationScreens.BackHandler(atTopLevel, exit, composer, 0, 0)

                    // Full-size box with the themed background hosting the current screen.
                    val modifier = androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.i(b0.l_2.k, 1.0f), AppTheme.background, i0.p_2.a
                    )
                    val measurePolicy = z.n_2.e(b0.b_2.k, false)
                    val compositeKeyHash = composer.P_3
                    val localMap: i0_2 = composer.m()
                    val materialized = b0.a_2.d(composer, modifier)
                    val constructor = A0.i_2.b
                    composer.Z()
                    // With composer.O true the node is made from constructor; otherwise
                    // composer.i0() runs instead. After that the measure policy, local map and
                    // materialized modifier are applied in that order.
                    if (composer.O) {
                        composer.l(constructor)
                    } else {
                        composer.i0()
                    }
                    P.d_2.X(composer, A0.i_2.e, measurePolicy)
                    P.d_2.X(composer, A0.i_2.d, localMap)
                    val setCompositeKeyHash = A0.i_2.f
                    // The composite key hash is written only when composer.O is true or the value
                    // read back differs from compositeKeyHash.
                    if (composer.O || composer.K() != compositeKeyHash) {
                        a1.a_2.s(compositeKeyHash, composer, compositeKeyHash, setCompositeKeyHash)
                    }
                    P.d_2.X(composer, A0.i_2.c, materialized)
                    // The ordinal picks the screen: 0 shows LoadingScreen, 1 shows SignInScreen
                    // and 2 enters the flag chain. Any other ordinal closes its group and throws
                    // F0.e_2(0).
                    val ordinal = (authState.value as AuthState).ordinal
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                composer.V(1601070257)
                                composer.p(false)
                                throw F0.e_2(0)
                            }
                            // Flags are checked in a fixed priority: tools, sources, EPG settings,
                            // diagnostics, and HomeScreen otherwise. With diagnostics and sources
                            // both true, only the sources screen is drawn.
                            composer.V(1601076280)
                            if (showTools.value as Boolean) {
                                composer.V(1601082502)
                                composer.V(1601083245)
                                var onCloseSlot = composer.K()
                                if (onCloseSlot === empty) {
                                    // onClose is a second build-once StateAction on showTools,
                                    // with 1 in place of the 0 used for the back handler.
                                    onCloseSlot = StateAction(1, showTools)
                                    composer.f0(onCloseSlot)
                                }
                                val onClose = onCloseSlot as i4.a_2
                                composer.p(false)
                                StatusScreens.ToolsScreen(onClose, composer, 6)
                                composer.p(false)
                            } else if (showSources.value as Boolean) {
                                composer.V(1601085819)
                                // The remote flag is handed to the sources screen rather than
                                // choosing a separate screen here.
                                SourcesScreen.Content(activity.container().session(), showRemote.value as Boolean, composer, 8)
                                composer.p(false)
                            } else if (showEpgSettings.value as Boolean) {
                                composer.V(1601092463)
                                HomeScreens.EpgSettingsScreen(activity.container().session(), composer, 8)
                                composer.p(false)
                            } else if (showDiagnostics.value as Boolean) {
                                composer.V(1601094856)
                                val session = activity.container().session()
                                composer.V(1601098483)
                                // The diagnostics screen's action is ActivityAction 4, apart from
                                // back handler 2, and is rebuilt on an activity change like the
                                // others.
                                val activityChanged4 = composer.f(activity)
                                var diagnosticsActionSlot = composer.K()
                                if (activityChanged4 || diagnosticsActionSlot === empty) {
                                    diagnosticsActionSlot = ActivityAction(activity, 4)
                                    composer.f0(diagnosticsActionSlot)
                                }
                                val diagnosticsAction = diagnosticsActionSlot as i4.a_2
                                composer.p(false)
                                StatusScreens.DiagnosticsScreen(session, diagnosticsAction, composer, 8)
                                composer.p(false)
                            } else {
                                composer.V(1601101674)
                                HomeScreens.HomeScreen(activity.container().session(), composer, 8)
                                app.ui.screens.ProfileHost.Overlay(activity.container().session(), composer)
                                composer.p(false)
                            }
                            composer.p(false)
                        } else {
                            composer.V(1601073069)
                            NavigationScreens.SignInScreen(activity.container().session(), composer, 8)
                            composer.p(false)
                        }
                    } else {
                        composer.V(1601071103)
                        StatusScreens.LoadingScreen(0, composer)
                        composer.p(false)
                    }
                    // Reached for every ordinal that does not throw.
                    composer.p(true)
                }
            }
            else -> {
                val composer = o as P.p_2
                // Same skip test as the body branch.
                if ((3 and (o1 as Number).toInt()) == 2 && composer.B()) {
                    composer.P()
                } else {
                    // The content is a new variant 0 MainContent sharing this activity, passed
                    // through X.b_2.c with the composer.
                    AppTheme.Content(X.b_2.c(-1814818290, composer, MainContent(activity, 0)), composer, 6)
                }
            }
        }
        return unit
    }
}
