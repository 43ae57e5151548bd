/*
 * The app's shell screens of the decompiled Y.CatalogScreens2, moved here (lines kept) so they
 * build apart from that file's library code: the navigation rail with its items, and the loading
 * screen with the user's avatar (ProfileHeader).
 */
package Y

import A0.E_2
import P.*
import X4.z_2
import Z2.O_2
import app.auth.AppSession
import app.browse.I_2
import app.ui.screens.n3_2
import b0.*
import i0.*
import java.util.Locale
import tv.tordanex.firetv.core.AppUser
import z.M
import androidx.compose.foundation.layout.a
import androidx.compose.ui.graphics.f
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.ui.unit.dp
import theme.AppColors
import app.browse.Tab
import app.browse.FocusPropertiesLambda
import app.browse.NavigationAction
import app.browse.ScreenWrapper
import app.browse.ScreenRenderer
import app.browse.DeferredComposable
import app.ui.catalog.ProfileAvatar
import androidx.compose.ui.unit.sp
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.ui.focus.FocusRequester

object ShellScreens {
    /**
     * A 40-unit round button with focus wiring. focusRequester and extraFocusRequester are
     * attached when non-null, and downTarget and leftTarget go into the B4.c_2 focus
     * properties. selected only changes the colors.
     */
    @JvmStatic
    fun NavigationItem(
        icon: ImageVector,
        label: String,
        selected: Boolean,
        focusRequester: FocusRequester?,
        downTarget: FocusRequester?,
        onClick: i4.a_2,
        leftTarget: FocusRequester?,
        extraFocusRequester: FocusRequester?,
        contentDescription: String?,
        modifier: b0.o_2?,
        p: P.p_2,
        changed: Int,
        defaults: Int,
    ) {
        p.X(-533719328)
        var dirty = if ((changed and 6) == 0) (if (p.f(icon)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (p.f(label)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (p.g(selected)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (p.f(focusRequester)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (p.f(downTarget)) 16384 else 8192)
        }
        if ((0x30000 and changed) == 0) {
            dirty = dirty or (if (p.h(onClick)) 131072 else 65536)
        }
        // defaults bits: 0x40 makes leftTarget null, 0x80 makes extraFocusRequester null and
        // 0x100 makes contentDescription null. A defaulted slot gets both dirty bits without a
        // comparison. Example: the rail's search item passes 960 = 64 + 128 + 256 + 512, so
        // all three are defaulted; settings passes 512 and keeps them. Bit 512 itself is not
        // tested here.
        val leftDefault = defaults and 0x40
        if (leftDefault != 0) {
            dirty = dirty or 0x180000
        } else if ((0x180000 and changed) == 0) {
            dirty = dirty or (if (p.f(leftTarget)) 1048576 else 524288)
        }
        val extraDefault = defaults and 0x80
        var extra = extraFocusRequester
        if (extraDefault != 0) {
            dirty = dirty or 0xc00000
        } else if ((0xc00000 and changed) == 0) {
            dirty = dirty or (if (p.f(extraFocusRequester)) 8388608 else 4194304)
        }
        val descriptionDefault = defaults and 0x100
        var description = contentDescription
        if (descriptionDefault != 0) {
            dirty = dirty or 0x6000000
        } else if ((changed and 0x6000000) == 0) {
            dirty = dirty or (if (p.f(contentDescription)) 67108864 else 33554432)
        }
        // The modifier slot bits 0x30000000 are always set, so modifier never takes part in
        // the comparison. The skip test 0x12492493 == 306783378 then needs the other nine
        // slots on their lower codes with bit 0 clear.
        val dirtyAll = dirty or 0x30000000
        // Only the non-skip path resolves defaults; the skip path records leftTarget and
        // modifier as received.
        val left: FocusRequester?
        val resolvedModifier: b0.o_2?
        if ((dirtyAll and 0x12492493) == 306783378 && p.B()) {
            p.P()
            left = leftTarget
            resolvedModifier = modifier
        } else {
            val leftValue = if (leftDefault != 0) null else leftTarget
            if (extraDefault != 0) {
                extra = null
            }
            if (descriptionDefault != 0) {
                description = null
            }
            val none = b0.l_2.k
            val scale = Z2.e_2.c(29, 1.12f)
            // Colors depend only on selected. When selected, the container is u_2.b(0.16f,
            // u_2.c) and the content u_2.c; otherwise they are u_2.f and u_2.b(0.7f, u_2.c).
            // The scale comes from Z2.e_2.c(29, 1.12f), and all five shape slots use CircleShape.
            val container = if (selected) u_2.b(0.16f, u_2.c) else u_2.f
            val contentColor = if (selected) u_2.c else u_2.b(0.7f, u_2.c)
            val white = u_2.c
            val black = u_2.b
            val colors = Z2.e_2.b(container, contentColor, white, black, u_2.b(0.85f, white), black, 0L, 0L, p, 224640, 192)
            val circle = CircleShape
            val shapes = Z2.h_2(circle, circle, circle, circle, circle)
            val sized = androidx.compose.foundation.layout.a_2.y(none, 40f)
                .i(if (focusRequester != null) androidx.compose.ui.focus.a_2.b(none, focusRequester) else none)
                .i(if (extra != null) androidx.compose.ui.focus.a_2.b(none, extra) else none)
            p.V(452092836)
            // The B4.c_2 focus properties are rebuilt when downTarget has 16384 or leftTarget
            // has 1048576, their higher codes.
            val focusChanged = ((dirtyAll and 0xe000) == 16384) or ((dirtyAll and 0x380000) == 1048576)
            var focusValue = p.K()
            if (focusChanged || focusValue === P.l_2.a) {
                focusValue = B4.c_2(downTarget, 3, leftValue)
                p.f0(focusValue)
            }
            left = leftValue
            val focusProperties = focusValue as i4.c_2
            p.p(false)
            // The flags for Z2.J_2.a move onClick's slot from bits 15-17 down to 1-3: code
            // 131072 shifted right by 15 gives 4.
            Z2.J_2.a(
                onClick, androidx.compose.ui.focus.a_2.a(sized, focusProperties), null, false, 0.0f, shapes, colors, scale,
                null, null, null, X.b_2.c(1945459711, p, I_2(description, label, icon, 0)), p,
                (dirtyAll shr 15) and 0xe, 48, 1820
            )
            resolvedModifier = none
        }
        // ScreenWrapper records the resolved left and extra, description and resolvedModifier,
        // together with the original changed and defaults.
        p.t()?.d = ScreenWrapper(
            icon, label, selected, focusRequester, downTarget, onClick, left, extra, description, resolvedModifier,
            changed, defaults
        )
    }

    /** Top bar: logo, search, tab pills, notifications with unread badge, and settings. */
    @JvmStatic
    fun NavigationRail(
        tab: Tab,
        contentFocus: FocusRequester,
        searchDownTarget: FocusRequester,
        settingsDownTarget: FocusRequester,
        label: String?,
        clockLabel: Int,
        clockOnCompleted: i4.a_2,
        onSeekTo: i4.c_2,
        modifier: b0.o_2,
        p: P.p_2,
        changed: Int,
    ) {
        // A top bar 64 high with a 36 edge padding. The logo sits at the start, search and six
        // tab pills form the centre row, and the notification bell with its badge and the
        // settings button form the end row. Whichever item is selected carries contentFocus:
        // the search item for SEARCH, a pill for the six listed tabs, or settings through its
        // extra requester.
        val contentTarget = contentFocus
        p.X(-768845289)
        // clockLabel is compared with p.d, the three function arguments with p.h, and the rest
        // with p.f. Each of the nine slots follows the higher-or-lower code scheme.
        var dirty = if ((changed and 6) == 0) (if (p.f(tab)) 4 else 2) or changed else changed
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (p.f(contentFocus)) 32 else 16)
        }
        if ((changed and 0x180) == 0) {
            dirty = dirty or (if (p.f(searchDownTarget)) 256 else 128)
        }
        if ((changed and 0xc00) == 0) {
            dirty = dirty or (if (p.f(settingsDownTarget)) 2048 else 1024)
        }
        if ((changed and 0x6000) == 0) {
            dirty = dirty or (if (p.f(label)) 16384 else 8192)
        }
        if ((changed and 0x30000) == 0) {
            dirty = dirty or (if (p.d(clockLabel)) 131072 else 65536)
        }
        if ((changed and 0x180000) == 0) {
            dirty = dirty or (if (p.h(clockOnCompleted)) 1048576 else 524288)
        }
        if ((changed and 0xc00000) == 0) {
            dirty = dirty or (if (p.h(onSeekTo)) 8388608 else 4194304)
        }
        val dirty2 = if ((changed and 0x6000000) == 0) dirty or (if (p.f(modifier)) 67108864 else 33554432) else dirty
        // Skip test 0x2492493 == 38347922: all nine slots on their lower codes with bit 0
        // clear, plus p.B().
        if ((dirty2 and 0x2492493) == 38347922 && p.B()) {
            p.P()
        } else {
            // The six pills in display order with their labels, read back as pairs below.
            val tabArray = arrayOf(
                Pair(Tab.HOME, "Home"),
                Pair(Tab.MOVIES, "Movies"),
                Pair(Tab.LIVE, "Live TV"),
                Pair(Tab.GUIDE, "Guide"),
                Pair(Tab.SERIES, "Series"),
                Pair(Tab.MY_LIST, "My List"),
            )
            val tabs = V3.n_2.M0(*tabArray) as Iterable<*>
            p.V(-874479110)
            // Focus requesters for My List, notifications and settings, each created once.
            // They link neighbours: the My List pill points to notifications, the bell's left
            // target is My List, and settings' left target is notifications.
            val myListValue = p.K()
            val empty = P.l_2.a
            val myListFocus = (if (myListValue === empty) E_2.e(p) else myListValue) as FocusRequester
            val notificationsValue = E_2.f(p, false, -874477414)
            val notificationsFocus = (if (notificationsValue === empty) E_2.e(p) else notificationsValue) as FocusRequester
            val settingsValue = E_2.f(p, false, -874475718)
            val settingsFocus = (if (settingsValue === empty) E_2.e(p) else settingsValue) as FocusRequester
            p.p(false)
            val barModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.k(modifier, 1.0f), 64f)
            val edge = 36f
            val padded = androidx.compose.foundation.layout.a_2.u(barModifier, edge, 0.0f, 2)
            // The bar is a focus group whose properties come from
            // FocusPropertiesLambda(contentFocus, 1).
            val focusGroup = androidx.compose.foundation.d_2.a(androidx.compose.ui.focus.a_2.a(padded, FocusPropertiesLambda(contentFocus, 1)))
            val topStart = b0.b_2.k
            val barPolicy = z.n_2.e(topStart, false)
            val barHash = p.P_3
            val barLocals = p.m()
            val barMaterialized = b0.a_2.d(p, focusGroup)
            val factory = A0.i_2.b
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            val setPolicy = A0.i_2.e
            P.d_2.X(p, setPolicy, barPolicy)
            val setLocals = A0.i_2.d
            P.d_2.X(p, setLocals, barLocals)
            val setHash = A0.i_2.f
            if (p.O || p.K() != barHash) {
                a1.a_2.s(barHash, p, barHash, setHash)
            }
            val setModifier = A0.i_2.c
            P.d_2.X(p, setModifier, barMaterialized)
            val boxScope = androidx.compose.foundation.layout.b_2.a
            // The logo resource id goes to S4.l_2.y. BrandLogo gets deltaFrames 104, so its
            // shape, alpha and filter are defaulted.
            val logo = S4.l_2.y(2131231099, p)
            val fit = y0.i_2.b
            val none = b0.l_2.k
            CatalogAppScreens.BrandLogo(
                logo, "Lumavue", androidx.compose.foundation.layout.a_2.y(boxScope.a(none, b0.b_2.n), edge), null, fit, 0.0f,
                null, p, 24624, 104
            )
            val centerModifier = boxScope.a(none, b0.b_2.o)
            val centerVertically = b0.b_2.u
            val tabsPolicy = M.a(z.i_2.g(10f), centerVertically, p, 54)
            val tabsHash = p.P_3
            val tabsLocals = p.m()
            val tabsMaterialized = b0.a_2.d(p, centerModifier)
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            P.d_2.X(p, setPolicy, tabsPolicy)
            P.d_2.X(p, setLocals, tabsLocals)
            if (p.O || p.K() != tabsHash) {
                a1.a_2.s(tabsHash, p, tabsHash, setHash)
            }
            P.d_2.X(p, setModifier, tabsMaterialized)
            val searchIcon = k4.a_2.k0()
            val search = Tab.SEARCH
            // Search receives contentFocus and searchDownTarget only while tab is SEARCH;
            // otherwise both are null.
            val searchSelected = tab == search
            val searchFocus = if (tab == search) contentTarget else null
            val searchDown = if (tab == search) searchDownTarget else null
            p.V(1277901652)
            // selectChanged equal to 8388608 means onSeekTo has its higher code, and that
            // rebuilds the search, pill and settings callbacks. Search gets NavigationAction(1,
            // onSeekTo), settings gets NavigationAction(0, onSeekTo), and each pill gets
            // G4.v_2(onSeekTo, 3, entryTab).
            val selectChanged = dirty2 and 0x1c00000
            var searchValue = p.K()
            if (selectChanged == 8388608 || searchValue === empty) {
                searchValue = NavigationAction(1, onSeekTo)
                p.f0(searchValue)
            }
            val onSearch = searchValue as i4.a_2
            p.p(false)
            NavigationItem(searchIcon, "Search", searchSelected, searchFocus, searchDown, onSearch, null, null, null, null, p, 48, 960)
            p.V(1277905319)
            for (entry in tabs) {
                val pair = entry as Pair<*, *>
                val entryTab = pair.first as Tab
                val entryLabel = pair.second as String
                val isSelected = entryTab == tab
                val isMyList = entryTab == Tab.MY_LIST
                val scale = Z2.e_2.c(29, 1.1f)
                val container = if (isSelected) u_2.b(0.16f, u_2.c) else u_2.f
                val contentColor = if (isSelected) u_2.c else u_2.b(0.7f, u_2.c)
                val white = u_2.c
                val black = u_2.b
                val colors = Z2.e_2.b(container, contentColor, white, black, u_2.b(0.85f, white), black, 0L, 0L, p, 224640, 192)
                val pill = RoundedCornerShape(999.dp)
                val shapes = Z2.h_2(pill, pill, pill, pill, pill)
                // Each pill is 40 high, with shape RoundedCornerShape(999.dp) and scale 1.1. The
                // selected pill gets contentFocus. The My List pill also gets myListFocus and focus
                // properties FocusPropertiesLambda(notificationsFocus, 0), which are created once.
                val sized = androidx.compose.foundation.layout.a_2.n(none, 40f)
                    .i(if (isSelected) androidx.compose.ui.focus.a_2.b(none, contentFocus) else none)
                    .i(if (isMyList) androidx.compose.ui.focus.a_2.b(none, myListFocus) else none)
                p.V(1277943624)
                val neighborModifier: b0.o_2
                if (isMyList) {
                    p.V(-407402190)
                    var propertiesValue = p.K()
                    if (propertiesValue === empty) {
                        propertiesValue = FocusPropertiesLambda(notificationsFocus, 0)
                        p.f0(propertiesValue)
                    }
                    val focusProperties = propertiesValue as i4.c_2
                    p.p(false)
                    neighborModifier = androidx.compose.ui.focus.a_2.a(none, focusProperties)
                } else {
                    neighborModifier = none
                }
                p.p(false)
                val itemModifier = sized.i(neighborModifier)
                p.V(-407438967)
                // A pill's click block is rebuilt when onSeekTo changed or p.f reports a
                // different entryTab.
                val clickChanged = (selectChanged == 8388608) or p.f(entryTab)
                var clickValue = p.K()
                if (clickChanged || clickValue === empty) {
                    clickValue = G4.v_2(onSeekTo, 3, entryTab)
                    p.f0(clickValue)
                }
                val onTabClick = clickValue as i4.a_2
                p.p(false)
                Z2.J_2.a(
                    onTabClick, itemModifier, null, false, 0.0f, shapes, colors, scale, null, null, null,
                    X.b_2.c(960510261, p, b5.J_2(entryLabel, isSelected)), p, 0, 48, 1820
                )
            }
            p.p(false)
            p.p(true)
            val endModifier = boxScope.a(none, b0.b_2.p)
            val actionsPolicy = M.a(z.i_2.g(8f), centerVertically, p, 54)
            val actionsHash = p.P_3
            val actionsLocals = p.m()
            val actionsMaterialized = b0.a_2.d(p, endModifier)
            val actionsFactory = A0.i_2.b
            p.Z()
            if (p.O) {
                p.l(actionsFactory)
            } else {
                p.i0()
            }
            val actionsSetPolicy = A0.i_2.e
            P.d_2.X(p, actionsSetPolicy, actionsPolicy)
            val actionsSetLocals = A0.i_2.d
            P.d_2.X(p, actionsSetLocals, actionsLocals)
            val actionsSetHash = A0.i_2.f
            if (p.O || p.K() != actionsHash) {
                a1.a_2.s(actionsHash, p, actionsHash, actionsSetHash)
            }
            val actionsSetModifier = A0.i_2.c
            P.d_2.X(p, actionsSetModifier, actionsMaterialized)
            val bellPolicy = z.n_2.e(topStart, false)
            val bellHash = p.P_3
            val bellLocals = p.m()
            val bellMaterialized = b0.a_2.d(p, none)
            p.Z()
            if (p.O) {
                p.l(actionsFactory)
            } else {
                p.i0()
            }
            P.d_2.X(p, actionsSetPolicy, bellPolicy)
            P.d_2.X(p, actionsSetLocals, bellLocals)
            if (p.O || p.K() != bellHash) {
                a1.a_2.s(bellHash, p, bellHash, actionsSetHash)
            }
            P.d_2.X(p, actionsSetModifier, bellMaterialized)
            // The bell icon is built on first use and cached in
            // android.support.v4.media.session.j_2.d for every later call.
            var bell = android.support.v4.media.session.j_2.d
            if (bell == null) {
                val builder = o0.e_2("Filled.Notifications", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                val fill = W_2(u_2.b)
                val path = K4.n_2(4)
                path.t(12.0f, 22.0f)
                path.n(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f)
                path.q(-4.0f)
                path.n(0.0f, 1.1f, 0.89f, 2.0f, 2.0f, 2.0f)
                path.l()
                path.t(18.0f, 16.0f)
                path.y(-5.0f)
                path.n(0.0f, -3.07f, -1.64f, -5.64f, -4.5f, -6.32f)
                path.r(13.5f, 4.0f)
                path.n(0.0f, -0.83f, -0.67f, -1.5f, -1.5f, -1.5f)
                path.v(-1.5f, 0.67f, -1.5f, 1.5f)
                path.y(0.68f)
                path.m(7.63f, 5.36f, 6.0f, 7.92f, 6.0f, 11.0f)
                path.y(5.0f)
                path.s(-2.0f, 2.0f)
                path.y(1.0f)
                path.q(16.0f)
                path.y(-1.0f)
                path.s(-2.0f, -2.0f)
                path.l()
                o0.e_2.a(builder, path.k, fill)
                bell = builder.b()
                android.support.v4.media.session.j_2.d = bell
            }
            // The bell uses clockOnCompleted as its click. The flags move that slot from bits
            // 19-21 down to 16-18, NavigationItem's onClick slot. defaults 896 = 128 + 256 +
            // 512 leaves leftTarget as myListFocus.
            NavigationItem(
                bell, "Notifications", false, notificationsFocus, null, clockOnCompleted, myListFocus, null, null, null, p,
                ((dirty2 shr 3) and 0x70000) or 0x186db0, 896
            )
            p.V(-407364893)
            // The badge appears only for positive counts and caps its text: 3 shows "3" and 12
            // shows "9+".
            if (clockLabel > 0) {
                val badgeModifier = androidx.compose.foundation.layout.a_2.t(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.a_2.s(boxScope.a(none, b0.b_2.m), 2f), AppColors.Accent, CircleShape
                    ),
                    5f, 1f
                )
                val badgePolicy = z.n_2.e(topStart, false)
                val badgeHash = p.P_3
                val badgeLocals = p.m()
                val badgeMaterialized = b0.a_2.d(p, badgeModifier)
                p.Z()
                if (p.O) {
                    p.l(actionsFactory)
                } else {
                    p.i0()
                }
                P.d_2.X(p, actionsSetPolicy, badgePolicy)
                P.d_2.X(p, actionsSetLocals, badgeLocals)
                if (p.O || p.K() != badgeHash) {
                    a1.a_2.s(badgeHash, p, badgeHash, actionsSetHash)
                }
                P.d_2.X(p, actionsSetModifier, badgeMaterialized)
                val countText = if (clockLabel > 9) "9+" else clockLabel.toString()
                val fontSize = 9.sp
                val weight = FontWeight.Bold
                O_2.b(
                    countText, null, u_2.c, fontSize, null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, p,
                    200064, 0, 131026
                )
                p.p(true)
            }
            p.p(false)
            p.p(true)
            val settingsIcon = Icons.Filled.Settings
            val settings = Tab.SETTINGS
            val settingsSelected = tab == settings
            // Settings gets contentFocus as its extra requester, and settingsDownTarget, only
            // while tab is SETTINGS. label becomes its content description; shifting left by
            // 12 moves label's bits 13-15 to 25-27, NavigationItem's description slot.
            val settingsExtra = if (tab == settings) contentFocus else null
            val settingsDown = if (tab == settings) settingsDownTarget else null
            p.V(1278020758)
            var settingsClickValue = p.K()
            if (selectChanged == 8388608 || settingsClickValue === empty) {
                settingsClickValue = NavigationAction(0, onSeekTo)
                p.f0(settingsClickValue)
            }
            val onSettings = settingsClickValue as i4.a_2
            p.p(false)
            NavigationItem(
                settingsIcon, "Settings", settingsSelected, settingsFocus, settingsDown, onSettings, notificationsFocus,
                settingsExtra, label, null, p, ((dirty2 shl 12) and 0xe000000) or 0x180c30, 512
            )
            p.p(true)
            p.p(true)
        }
        // ScreenRenderer records all nine arguments and the original changed.
        p.t()?.d = ScreenRenderer(
            tab, contentFocus, searchDownTarget, settingsDownTarget, label, clockLabel, clockOnCompleted, onSeekTo,
            modifier, changed
        )
    }

    /** Loading screen showing the signed-in user's avatar, display name and e-mail. */
    @JvmStatic
    fun ProfileHeader(viewModel: AppSession, p: P.p_2, changed: Int) {
        p.X(712567310)
        val dirty = if ((changed and 6) == 0) (if (p.h(viewModel)) 4 else 2) or changed else changed
        // Skips when the viewModel slot holds its lower code 2, bit 0 is clear and p.B() is
        // true.
        if ((dirty and 3) == 2 && p.B()) {
            p.P()
        } else {
            // Display name order: the user's name, unless it is blank; then
            // a name derived from the e-mail; then "You" when there is no e-mail or no user.
            val user = P.d_2.y(viewModel.user, p)
            var displayName: String? = null
            val current = user.value as AppUser?
            if (current != null) {
                displayName = current.name
                if (displayName != null && displayName.isBlank()) {
                    displayName = null
                }
            }
            if (displayName == null) {
                val fallbackUser = user.value as AppUser?
                val email = fallbackUser?.email
                if (email != null) {
                    // The e-mail is cut with email.substringBefore("@") and its first character is
                    // upper-cased with Locale.ROOT, so the result does not depend on the
                    // device locale. If the cut gives "ann", the name becomes "Ann"; an empty
                    // part stays empty.
                    val localPart: String = email.substringBefore("@")
                    displayName = if (localPart.length > 0) {
                        val first = localPart[0].toString().uppercase(Locale.ROOT)
                        first + localPart.substring(1)
                    } else {
                        localPart
                    }
                } else {
                    displayName = "You"
                }
            }
            p.V(-950741135)
            var backValue = p.K()
            val empty = P.l_2.a
            // H4.o_2(5) is created once and passed to z_2.a with false.
            if (backValue === empty) {
                backValue = H4.o_2(5)
                p.f0(backValue)
            }
            val onBack = backValue as i4.a_2
            p.p(false)
            z_2.a(false, onBack, p, 48, 1)
            val avatarUser = user.value as AppUser?
            val avatar = avatarUser?.avatar
            val idUser = user.value as AppUser?
            val id = idUser?.id
            p.V(-950737373)
            // The n3_2 load block is rebuilt when p.h reports a different view model. It is
            // given to P.d_2.g together with the avatar and the user id.
            val userChanged = p.h(viewModel)
            var loadValue = p.K()
            if (userChanged || loadValue === empty) {
                loadValue = n3_2(viewModel, null)
                p.f0(loadValue)
            }
            val loadEffect = loadValue as i4.e_2
            p.p(false)
            P.d_2.g(avatar, id, loadEffect, p)
            val fillMax = b0.l_2.k
            val background = androidx.compose.foundation.a_2.b(
                androidx.compose.foundation.layout.a_2.i(fillMax, 1.0f), AppColors.Background, i0.p_2.a
            )
            val rootPolicy = z.n_2.e(b0.b_2.k, false)
            val rootHash = p.P_3
            val rootLocals = p.m()
            val rootMaterialized = b0.a_2.d(p, background)
            val factory = A0.i_2.b
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            val setPolicy = A0.i_2.e
            P.d_2.X(p, setPolicy, rootPolicy)
            val setLocals = A0.i_2.d
            P.d_2.X(p, setLocals, rootLocals)
            val setHash = A0.i_2.f
            if (p.O || p.K() != rootHash) {
                a1.a_2.s(rootHash, p, rootHash, setHash)
            }
            val setModifier = A0.i_2.c
            P.d_2.X(p, setModifier, rootMaterialized)
            // The glow box is sized through a_2.i with 0.55 at the b0.b_2.l alignment. It is
            // filled by a radial gradient of two colours: the accent at 0.18 alpha and u_2.f.
            val glowModifier = androidx.compose.foundation.layout.a_2.i(
                androidx.compose.foundation.layout.b_2.a.a(fillMax, b0.b_2.l), 0.55f
            )
            val accent = AppColors.Accent
            val gradientColors = arrayOf(u_2(u_2.b(0.18f, accent)), u_2(u_2.f))
            z.n_2.a(
                androidx.compose.foundation.a_2.a(glowModifier, androidx.compose.ui.graphics.Brush.radialGradient(V3.n_2.M0(*gradientColors))),
                p, 0
            )
            // A centred column with padding 48. It holds a 168 avatar box with background
            // u_2.b(0.08f, white) and shape CircleShape, then the name at 26 and the e-mail at 14,
            // and an indicator of size 28 with width 3. Spacers of 22, 6, 28 and 12 separate
            // them.
            val columnModifier = androidx.compose.foundation.layout.a_2.s(androidx.compose.foundation.layout.a_2.i(fillMax, 1.0f), 48f)
            val centerHorizontally = b0.b_2.w
            val columnPolicy = z.t_2.a(z.i_2.c, centerHorizontally, p, 54)
            val columnHash = p.P_3
            val columnLocals = p.m()
            val columnMaterialized = b0.a_2.d(p, columnModifier)
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            P.d_2.X(p, setPolicy, columnPolicy)
            P.d_2.X(p, setLocals, columnLocals)
            if (p.O || p.K() != columnHash) {
                a1.a_2.s(columnHash, p, columnHash, setHash)
            }
            P.d_2.X(p, setModifier, columnMaterialized)
            val avatarBox = androidx.compose.foundation.layout.a_2.y(fillMax, 168f)
            val white = u_2.c
            val avatarBackground = androidx.compose.foundation.a_2.b(avatarBox, u_2.b(0.08f, white), CircleShape)
            val avatarPolicy = z.n_2.e(b0.b_2.o, false)
            val avatarHash = p.P_3
            val avatarLocals = p.m()
            val avatarMaterialized = b0.a_2.d(p, avatarBackground)
            p.Z()
            if (p.O) {
                p.l(factory)
            } else {
                p.i0()
            }
            P.d_2.X(p, setPolicy, avatarPolicy)
            P.d_2.X(p, setLocals, avatarLocals)
            if (p.O || p.K() != avatarHash) {
                a1.a_2.s(avatarHash, p, avatarHash, setHash)
            }
            P.d_2.X(p, setModifier, avatarMaterialized)
            val pictureUser = user.value as AppUser?
            ProfileAvatar.render(156, 48, 0, p, pictureUser?.avatar, displayName.orEmpty())
            p.p(true)
            z.b_2.b(p, androidx.compose.foundation.layout.a_2.n(fillMax, 22f))
            O_2.b(
                displayName, null, white, 26.sp, null, FontWeight.Medium, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null,
                null, p, 200064, 0, 130514
            )
            z.b_2.b(p, androidx.compose.foundation.layout.a_2.n(fillMax, 6f))
            val emailUser = user.value as AppUser?
            val email = emailUser?.email
            // A missing e-mail is shown as an empty string rather than skipped, so the column
            // keeps the same rows.
            val emailText = email ?: ""
            val secondary = AppColors.Muted
            O_2.b(
                emailText, null, secondary, 14.sp, null, null, null, 0L, null, TextAlign.Center, 0L, 0, false, 0, 0, null,
                null, p, 3456, 0, 130546
            )
            val indicatorSize = 28f
            z.b_2.b(p, androidx.compose.foundation.layout.a_2.n(fillMax, indicatorSize))
            N.f_2.a(androidx.compose.foundation.layout.a_2.y(fillMax, indicatorSize), accent, 3f, u_2.b(0.12f, white), 0, p, 3510)
            z.b_2.b(p, androidx.compose.foundation.layout.a_2.n(fillMax, 12f))
            O_2.b(
                "Loading\u2026", null, secondary, 14.sp, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                null, p, 3462, 0, 131058
            )
            p.p(true)
            p.p(true)
        }
        // DeferredComposable with selector 2, the same class MainScreen uses with selector 0.
        p.t()?.d = DeferredComposable(viewModel, changed, 2)
    }
}
