/*
 * Lays out one home rail. It takes RailMetrics from the caller or from sizeFor, fetches TmdbArt
 * from the application container and builds a RailFocusEffect from the row's inputs. It then draws
 * a header followed by either the expanded hero carousel with its details block or a plain railRow
 * of CatalogItemSlot cells. Every derived value follows one pattern: it is read with composer.K(),
 * rebuilt when an input check reports a change or the value read is empty, and then passed to
 * composer.f0. Afterwards a RenderRowRestart holding the arguments is attached to the scope from
 * composer.t().
 */
package app.artwork

import android.content.Context
import android.content.res.Configuration
import P.*
import V0.c
import V0.q
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import app.carousel.heroCarousel
import app.home.CarouselCardContent
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.core.TmdbArt
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

object HomeRow {
    /**
     * These fixed metrics serve ScreenState ordinals 0 to 3, and only defaultSize, used for
     * ordinal 0 when not expanded, has a nonzero fourth value.
     */
    val defaultSize = RailMetrics(120f, 180f, 10f, 320f, 48)
    val wideSize = RailMetrics(280f, 180f, 12f, 0.0f, 56)
    val compactSize = RailMetrics(182f, 180f, 4f, 0.0f, 56)
    val tallSize = RailMetrics(168f, 180f, 12f, 0.0f, 56)

    fun sizeFor(
        screenState: CardPadding,
        expander: Expander,
        screenHeight: Int,
    ): RailMetrics = when (screenState.ordinal) {
        // The branch is chosen by ordinal, so reordering ScreenState entries changes which metrics
        // a style gets, and any ordinal above 3 throws F0.e_2(0).
        0 -> if (expander == Expander.EXPANDER_2) {
            // Expanded poster rows scale with the screen height.
            val height = X4.z_2.A(k4.a_2.v0(screenHeight * 0.43f), 200, 300)
            // If the height works out to 240, the values are 160, 240, 8, 426 (240 * 16 / 9 in
            // integer division) and 48.
            RailMetrics((height * 2 / 3).toFloat(), height.toFloat(), 8f, (height * 16 / 9).toFloat(), 48)
        } else {
            defaultSize
        }

        1 -> wideSize
        2 -> compactSize
        3 -> tallSize
        else -> throw F0.e_2(0)
    }

    /**
     * A non-null metrics overrides sizeFor, while changed and defaults carry caller flags that are
     * folded into dirty.
     */
    @JvmStatic
    fun renderRow(
        tracks: PlaybackTracks,
        focus: PagingState,
        listState: SeekBarState,
        metrics: RailMetrics?,
        composer: P.p_2,
        changed: Int,
        defaults: Int,
    ) {
        composer.X(-1467273042)
        // Each argument owns a two-bit slot in dirty: 6, 48, 384 and 3072. A slot already set in
        // changed is kept; otherwise it takes the higher value when composer.f reports true, for
        // example 4 rather than 2 for tracks.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.f(tracks)) 4 else 2) or changed
        } else {
            changed
        }
        if ((changed and 48) == 0) {
            dirty = dirty or (if (composer.f(focus)) 32 else 16)
        }
        if ((changed and 384) == 0) {
            dirty = dirty or (if (composer.f(listState)) 256 else 128)
        }
        // Defaults bit 8 means metrics was not passed, so its slot is forced to 3072, sizeFor
        // supplies the size, and requestedMetrics becomes null.
        val metricsDefaulted = defaults and 8
        var requestedMetrics = metrics
        if (metricsDefaulted != 0) {
            dirty = dirty or 3072
        } else if ((changed and 3072) == 0) {
            dirty = dirty or (if (composer.f(metrics)) 2048 else 1024)
        }
        // Mask 1171 covers bit 1 and the upper bit of each slot, so 1170 needs bit 1 clear and all
        // four slots at their lower value (2, 16, 128, 1024).
        if ((dirty and 1171) == 1170 && composer.B()) {
            composer.P()
        } else {
            if (metricsDefaulted != 0) {
                requestedMetrics = null
            }
            val expander = composer.k(LocalExpander) as Expander
            val screenHeightDp = (composer.k(LocalConfiguration) as Configuration).screenHeightDp
            composer.V(1178564183)
            val empty = P.l_2.a
            val rail = tracks.session!!
            val size: RailMetrics
            if (requestedMetrics == null) {
                val style = rail.kind
                composer.V(1178564524)
                // The computed size depends on rail style, expander and screen height, so a change
                // in any one of them recomputes it.
                val sizeInvalid = composer.f(style) or composer.f(expander) or composer.d(screenHeightDp)
                var cachedSize = composer.K()
                if (sizeInvalid || cachedSize === empty) {
                    cachedSize = sizeFor(style, expander, screenHeightDp)
                    composer.f0(cachedSize)
                }
                size = cachedSize as RailMetrics
                composer.p(false)
            } else {
                size = requestedMetrics
            }
            composer.p(false)
            // The hero layout is used only for Poster rails while the expander is EXPANDER_2.
            val expanded = expander == Expander.EXPANDER_2 && rail.kind == CardPadding.Poster
            val context = composer.k(LocalContext) as Context
            composer.V(1178577545)
            val contextChanged = composer.f(context)
            var cachedArt = composer.K()
            if (contextChanged || cachedArt === empty) {
                // The application context must be a TordaNexApp or this cast throws
                // ClassCastException; art is fetched again only when context reports a change.
                cachedArt = (context.applicationContext as TordaNexApp).appContainer().tmdbArt
                composer.f0(cachedArt)
            }
            val art = cachedArt as TmdbArt
            composer.p(false)
            composer.V(1178592222)
            val focusDirty = dirty and 112
            // focusDirty equals 32 when the focus slot took its higher value, and that alone
            // forces a new RailFocusEffect.
            val focusChanged = focusDirty == 32
            val items = tracks.items
            val effectInvalid = focusChanged or composer.h(items) or composer.g(expanded) or
                composer.h(context) or composer.h(art) or composer.f(rail)
            var effect = composer.K()
            if (effectInvalid || effect === empty) {
                effect = RailFocusEffect(focus, items, expanded, context, art, rail)
                composer.f0(effect)
            }
            composer.p(false)
            // The effect keeps the focus, items, expanded, context, art and rail it was built
            // with, so any input it reads must appear in effectInvalid or it keeps an old value.
            P.d_2.h(tracks, focus, expanded, effect as suspend CoroutineScope.() -> Unit, composer)
            composer.V(268881241)
            val density = composer.k(LocalDensity) as Density
            val textStyle = composer.k(Z2.O_2.a) as TextStyle
            val fontFamilyResolver = composer.k(LocalFontFamilyResolver) as FontFamily.Resolver
            val layoutDirection = composer.k(LocalLayoutDirection) as LayoutDirection
            composer.V(1364292187)
            val rendererInvalid = composer.f(density) or composer.f(textStyle) or
                composer.f(fontFamilyResolver) or composer.f(layoutDirection)
            var renderer = composer.K()
            if (rendererInvalid || renderer === empty) {
                val keys = listOf(density.c(), density.q(), textStyle, fontFamilyResolver, layoutDirection)
                // The shared renderer is rebuilt only when its text measuring inputs change.
                renderer = cachedTileArt
                // cachedBadgeRenderer and cachedBadgeRendererKeys outlive this call. Every row
                // whose density values, text style, font resolver and layout direction give equal
                // keys shares one BadgeRenderer, and a differing row replaces the shared pair for
                // all later rows.
                if (renderer == null || tileRenderers != keys) {
                    val created = BadgeRenderer(
                        A0.C0(fontFamilyResolver, density, layoutDirection, 10),
                        textStyle,
                        density,
                    )
                    renderer = created
                    cachedTileArt = created
                    tileRenderers = keys
                }
                composer.f0(renderer)
            }
            val badgeRenderer = renderer as BadgeRenderer
            composer.p(false)
            composer.p(false)
            val modifier = b0.l_2.k
            val fillWidth = androidx.compose.foundation.layout.a_2.k(modifier, 1.0f)
            val measurePolicy = z.t_2.a(z.i_2.b, b0.b_2.v, composer, 0)
            val keyHash = composer.P_3
            val locals = composer.m()
            val materialized = b0.a_2.d(composer, fillWidth)
            val factory = A0.i_2.b
            composer.Z()
            if (composer.O) {
                composer.l(factory)
            } else {
                composer.i0()
            }
            P.d_2.X(composer, A0.i_2.e, measurePolicy)
            P.d_2.X(composer, A0.i_2.d, locals)
            val setKeyHash = A0.i_2.f
            if (composer.O || composer.K() != keyHash) {
                a1.a_2.s(keyHash, composer, keyHash, setKeyHash)
            }
            P.d_2.X(composer, A0.i_2.c, materialized)
            val inset = size.startInset
            val subtitle = rail.subtitle
            railHeader(inset, 0, 0, composer, rail.title, subtitle)
            // Both branches rebuild their key provider only when items reports a change;
            // ItemKeyProvider gets 0 here and 1 in the railRow branch.
            if (expanded) {
                composer.V(879956779)
                val carouselItems = rail.count()
                composer.V(582580095)
                val keysChanged = composer.h(items)
                var keyProvider = composer.K()
                if (keysChanged || keyProvider === empty) {
                    keyProvider = ItemKeyProvider(items, 0)
                    composer.f0(keyProvider)
                }
                val itemKey = keyProvider as (Int) -> Any
                composer.p(false)
                // The flags passed on carry listState bits through dirty and 896, and focus bits
                // through focusDirty.
                heroCarousel(
                    carouselItems,
                    focus,
                    listState,
                    size,
                    null,
                    itemKey,
                    X.b_2.c(-390914849, composer, CarouselCardContent(items, 1, size)),
                    X.b_2.c(-2062465550, composer, ExpandedItemContent(items, 0, badgeRenderer)),
                    composer,
                    (dirty and 896) or (14155776 or focusDirty),
                )
                expandedDetails(
                    items,
                    focus,
                    androidx.compose.foundation.layout.a_2.n(
                        androidx.compose.foundation.layout.a_2.C(
                            androidx.compose.foundation.layout.a_2.w(modifier, size.startInset, 0.0f, 0.0f, 0.0f, 14),
                            size.focusedWidth,
                        ),
                        expandedDetailsHeight,
                    ),
                    composer,
                    focusDirty,
                )
                composer.p(false)
            } else {
                composer.V(582620480)
                val carouselItems = rail.count()
                composer.V(582624799)
                val keysChanged = composer.h(items)
                var keyProvider = composer.K()
                if (keysChanged || keyProvider === empty) {
                    keyProvider = ItemKeyProvider(items, 1)
                    composer.f0(keyProvider)
                }
                val itemKey = keyProvider as (Int) -> Any
                composer.p(false)
                // Every CatalogItemSlot receives this row's size, rail, tracks and badgeRenderer,
                // so all cells use the same metrics and the same rail style.
                railRow(
                    carouselItems,
                    focus,
                    listState,
                    size,
                    null,
                    itemKey,
                    X.b_2.c(-2135922683, composer, CatalogItemSlot(items, size, rail, tracks, badgeRenderer)),
                    composer,
                    1572864 or focusDirty or (dirty and 896),
                )
                composer.p(false)
            }
            z.b_2.b(composer, androidx.compose.foundation.layout.a_2.n(modifier, 12f))
            composer.p(true)
        }
        // This runs on both paths. When composer.t() returns null no restart is attached, and a
        // restart that is attached stores requestedMetrics, which is null when defaults bit 8 was
        // set.
        val scope = composer.t()
        if (scope != null) {
            scope.d = RenderRowRestart(tracks, focus, listState, requestedMetrics, changed, defaults, 0)
        }
    }
}
