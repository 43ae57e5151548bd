/*
 * Builds the hero area at the top of a catalog screen: a band sized from the screen height, an
 * optional full-width backdrop behind it, and a rounded, shadowed panel. The panel shows either a
 * placeholder message or the selected item's details. HeroBanner picks the image and height, then
 * hands a non-null item to DetailPanel, which layers art, a gradient scrim and a text column
 * ending in ActionButtons. One PagingState is passed down unchanged, and ActionButtons reads it to
 * decide which button is highlighted. Image choices are remembered, so they are recomputed only
 * when the item's art fields change.
 */
package app.ui.catalog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Text
import app.artwork.CardComponents
import app.artwork.ColorPalette
import app.artwork.PagingState
import app.ui.screens.TitleLogo as TitleWithLogo
import artwork.HeroBackdrop as BackdropImage
import app.ui.icons.InfoIconUtils
import app.ui.icons.ResultUtils
import tv.tordanex.firetv.catalog.languageBadgesFor
import tv.tordanex.firetv.catalog.qualityBadgeFor
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.isTmdbImageUrl
import tv.tordanex.firetv.core.tmdbSizedUrl
import app.artwork.renderIconLabel
import n3.a
import n3.c
import n3.i
import androidx.compose.ui.text.font.FontWeight

object CatalogScreens {

/**
 * Runs from 85% black at the top to transparent at the bottom, and DetailPanel lays it over the
 * art. As a top-level value it is built once, not on every composition.
 */
val scrimBrush: Brush = Brush.verticalGradient(
    colors = listOf(
        Color.Black.copy(alpha = 0.85f),
        Color.Transparent,
    ),
)

@JvmStatic
@Composable
fun HeroBanner(
    item: CatalogItem?,
    title: String,
    isResume: Boolean,
    isLoading: Boolean,
    focus: PagingState,
    subtitle: String = "Welcome to ViewNest",
    showBackdrop: Boolean,
) {
    // Prefers URLs that isTmdbImageUrl accepts, taking backdrop before art, then falls back to any
    // backdrop and then any art. The result is null when item is null or both fields are missing.
    val heroImage = remember(item?.backdrop, item?.art) {
        item?.backdrop?.takeIf { it.isTmdbImageUrl() }
            ?: item?.art?.takeIf { it.isTmdbImageUrl() }
            ?: item?.backdrop
            ?: item?.art
    }

    val screenHeight = LocalConfiguration.current.screenHeightDp
    val heroFraction = 0.36f
    val heroMin = 320
    val heroMax = 420
    val left = 48
    val top = 6
    val bottom = 6
    // The panel is 36% of the screen height, clamped to 320..420 dp. For example, a 720 dp screen
    // gives 259.2, raised to 320, and a 1200 dp screen gives 432, capped at 420.
    val heroHeightDp = (screenHeight * heroFraction).coerceIn(heroMin.toFloat(), heroMax.toFloat()).dp
    // The outer band is 12 dp taller than the panel Box, which is aligned to its top, and the
    // backdrop spans the full band.
    val heroHeight = heroHeightDp + (top + bottom).dp

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(heroHeight),
    ) {
        if (showBackdrop) {
            BackdropImage(
                url = heroImage,
                modifier = Modifier
                    .fillMaxWidth()
                    .height(heroHeight)
                    .align(Alignment.TopCenter),
            )
        }
        // Padding comes before shadow, clip and background, so the shadow, rounded corners and
        // panel colour all sit inside the 48 dp side inset and the 6 dp top and bottom inset.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(heroHeightDp)
                .padding(horizontal = left.dp, vertical = top.dp)
                .shadow(
                    elevation = 22.dp,
                    shape = RoundedCornerShape(14.dp),
                    ambientColor = Color.Black.copy(alpha = 0.9f),
                    spotColor = Color.Black.copy(alpha = 0.85f),
                )
                .clip(RoundedCornerShape(14.dp))
                .background(ColorPalette.panel)
                .align(Alignment.TopCenter),
        ) {
            if (item == null) {
                Box(
                    modifier = Modifier.fillMaxSize(),
                    contentAlignment = Alignment.Center,
                ) {
                    // With no item, the placeholder shows the loading text while isLoading is
                    // true, and otherwise shows subtitle.
                    val label = if (isLoading) "Loading your library…" else subtitle
                    Text(
                        text = label,
                        color = ColorPalette.muted,
                        fontSize = 18.sp,
                    )
                }
            } else {
                DetailPanel(
                    item = item,
                    title = title,
                    isResume = isResume,
                    focus = focus,
                )
            }
        }
    }
}

@Composable
fun ActionButtons(
    label: String,
    focus: PagingState,
) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp),
    ) {
        // currentPage 0 highlights this button and 1 highlights the next one. Both stay
        // unhighlighted unless focus.isPlaying is true.
        renderIconLabel(
            label = label,
            icon = ResultUtils.defaultIcon(),
            selected = focus.isPlaying && focus.currentPage == 0,
            modifier = Modifier.width(150.dp),
        )
        renderIconLabel(
            label = "More info",
            icon = InfoIconUtils.infoIcon(),
            selected = focus.isPlaying && focus.currentPage == 1,
        )
    }
}

/** DetailPanel as its restart (CatalogActionLambda, mode 0) calls it: in a full-size box, on the caller's composer. */
@JvmStatic
fun DetailPanel(item: CatalogItem, title: String, isResume: Boolean, focus: PagingState, composer: Composer, changed: Int) {
    val b: @Composable () -> Unit = { Box(Modifier.fillMaxSize()) { DetailPanel(item, title, isResume, focus) } }
    @Suppress("UNCHECKED_CAST")
    (b as (Composer, Int) -> Unit).invoke(composer, 0)
}

@Composable
fun BoxScope.DetailPanel(
    item: CatalogItem,
    title: String,
    isResume: Boolean,
    focus: PagingState,
) {
    val context = LocalContext.current
    // Unlike HeroBanner, only URLs accepted by isTmdbImageUrl qualify here. When
    // tmdbSizedUrl("w1280") yields null the raw URL is kept. When neither field qualifies, heroArt
    // is null and no image is drawn.
    val heroArt = remember(item.backdrop, item.art) {
        val raw = item.backdrop?.takeIf { it.isTmdbImageUrl() } ?: item.art?.takeIf { it.isTmdbImageUrl() }
        raw.tmdbSizedUrl("w1280") ?: raw
    }
    if (!heroArt.isNullOrBlank()) {
        // Remembered per heroArt, so this value is rebuilt only when the URL changes.
        val heroReq = remember(heroArt) {
            n3.h_2(context).apply {
                c = heroArt
                c(960, 540)
                i = coil.size.Scale.FILL
            }.a()
        }
        e3.r_2.c(
            heroReq,
            item.title,
            Modifier.fillMaxSize(),
            Alignment.TopCenter,
        )
    }
    // Dark overlay so text is legible.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(scrimBrush),
    )
    // Detail text anchored bottom-start.
    Column(
        modifier = Modifier
            .align(Alignment.BottomStart)
            .padding(24.dp)
            .width(400.dp),
        horizontalAlignment = Alignment.Start,
    ) {
        Text(
            text = title.uppercase(),
            color = if (isResume) Color(0xFF1B6EF3) else ColorPalette.defaultText,
            fontSize = 11.sp,
            fontWeight = FontWeight.ExtraBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        Spacer(modifier = Modifier.height(6.dp))
        TitleWithLogo(item.title, item.logoUrl, null, false, 380.dp, 64.dp, 30.sp, 34.sp)

        // langs is keyed on item.key but quality on the whole item, so quality is recomputed
        // whenever the item compares unequal, even with the same key.
        val langs = remember(item.key) { languageBadgesFor(item) }
        val quality = remember(item) { qualityBadgeFor(item) }
        // The row and its spacer appear only when there is at least one language badge or a
        // non-blank quality.
        if (langs.isNotEmpty() || (!quality.isNullOrBlank())) {
            Spacer(modifier = Modifier.height(8.dp))
            drawLanguageRow(langs, quality)
        }

        Spacer(modifier = Modifier.height(8.dp))
        drawItemDetails(item, maxGenres = 2)

        val plot = item.plot
        // A null or blank plot removes both the text and its 6 dp spacer.
        if (!plot.isNullOrBlank()) {
            Spacer(modifier = Modifier.height(6.dp))
            Text(
                text = plot,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 13.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }

        Spacer(modifier = Modifier.height(12.dp))
        // Resume takes priority over Play, and an item that is neither being resumed nor playable
        // is labelled Episodes.
        ActionButtons(
            label = if (isResume) "Resume" else if (item.isPlayable) "Play" else "Episodes",
            focus = focus,
        )
    }
}
}
