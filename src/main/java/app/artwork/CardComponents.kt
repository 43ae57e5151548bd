/*
 * Compose pieces for the catalog screens of a TV app: poster, episode, hero, brand and "see all"
 * tiles, shelf headers, and the detail text for a focused or selected item. Art comes in two
 * steps. Cached art is read at once through TmdbArt.peek, and fresher art is fetched in
 * LaunchedEffects, so a card first draws what it already has and later swaps in a fetched
 * backdrop, logo or poster. Selection is passed as a lambda and read where it is needed: in
 * layout, draw or selectionFrame modifiers, or at the top of the detail composables. Detail text
 * appears in two stages, 250 ms and then a further 1.2 s after it enters composition. Brand logos
 * are decoded on the IO dispatcher into the process-wide logoCache that loadLogo and
 * renderBrandTile share.
 */
package app.artwork

import android.content.res.Resources
import android.graphics.BitmapFactory
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.layout
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.Accent
import app.theme.CardSurface
import app.theme.MutedText
import app.theme.RatingGold
import coil.compose.AsyncImage
import coil.request.ImageRequest
import coil.size.Precision
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.TordaNexApp
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.catalog.languageBadgesFor
import tv.tordanex.firetv.catalog.qualityBadgeFor
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.TmdbArt
import tv.tordanex.firetv.core.initialsOf
import tv.tordanex.firetv.core.resolvePosterUrl
import tv.tordanex.firetv.core.shelfWideArtUrl
import tv.tordanex.firetv.core.usableArtUrl

/**
 * Stays fully transparent over the top 35% of the height, then darkens toward black at 82% alpha
 * at the bottom edge, so overlaid text stays readable.
 */
val topScrim = Brush.verticalGradient(0.35f to Color.Transparent, 1f to Color.Black.copy(alpha = 0.82f))

val bottomScrim = Brush.verticalGradient(0.35f to Color.Transparent, 1f to Color.Black.copy(alpha = 0.88f))

val focusGradient = Brush.linearGradient(listOf(Color(0xFF2A2A30), Color(0xFF16161A)))

val thumbWidth = 80.dp

val smallShape = RoundedCornerShape(6.dp)

val mediumShape = RoundedCornerShape(10.dp)

val focusShape = RoundedCornerShape(10.dp)

/** Rating, year, genre and running time of the focused item, with its plot revealed a moment later. */
@Composable
fun renderInfo(item: CatalogItem) {
    // revealStage 0 shows nothing, 1 shows the info line, and 2 adds the plot. The effect is keyed
    // on Unit, so it runs once each time this composable enters composition; renderFocusedItem
    // wraps it in key(item.key) so that a new item restarts the delays.
    var revealStage by remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        delay(250)
        revealStage = 1
        delay(1_200)
        revealStage = 2
    }
    // Returning before the Column keeps the first 250 ms blank, so quickly moving focus across
    // items never flashes their text.
    if (revealStage == 0) return
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 8.dp),
    ) {
        // Keyed on item.key alone, so a changed field on an item with the same key keeps the
        // earlier string.
        val info = remember(item.key) {
            buildAnnotatedString {
                // A null, zero or negative rating drops the star entirely. Otherwise it is
                // formatted to one decimal in the default locale, e.g. 6.66 becomes "6.7".
                val ratingText = item.rating?.toDouble()?.takeIf { it > 0.0 }?.let { String.format("%.1f", it) }
                if (ratingText != null) {
                    withStyle(SpanStyle(color = RatingGold)) {
                        append("\u2605 " + ratingText)
                    }
                    append("   ")
                }
                val parts = buildList {
                    item.year?.let { add(it.toInt().toString()) }
                    // Only the first piece of the genre is kept, split at a comma, slash or bar
                    // and trimmed: "Drama, Crime" becomes "Drama". A blank first piece adds
                    // nothing.
                    item.genre?.let { match ->
                        match.split(',', '/', '|').firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }?.let { add(it) }
                    }
                    // Uses integer division. 5400 s gives 90 min, shown as "1h 30m"; 2700 s gives
                    // "45m". A null or sub-minute duration gives 0, which falls through to the
                    // kind label, so the line always ends with either a running time or a kind.
                    val minutes = (item.durationSecs ?: 0) / 60
                    when {
                        minutes >= 60 -> add("${minutes / 60}h ${minutes % 60}m")
                        minutes > 0 -> add("${minutes}m")
                        else -> add(
                            when (item.kind) {
                                CatalogKind.MOVIES -> "Film"
                                CatalogKind.SERIES -> "Series"
                                CatalogKind.LIVE -> "Live"
                            },
                        )
                    }
                }
                // Produces for example "★ 7.9   2019 · Drama · 1h 30m"; the rating is separated by
                // spaces and the other parts by middle dots.
                append(parts.joinToString(" \u00b7 "))
            }
        }
        Text(
            text = info,
            color = Color.White.copy(alpha = 0.86f),
            fontSize = 13.sp,
            fontWeight = FontWeight.Medium,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val plot = item.plot
        // The plot needs stage 2, about 1.45 s after composition, and is skipped when it is null
        // or blank.
        if (revealStage >= 2 && plot != null && !plot.isBlank()) {
            Text(
                text = plot,
                modifier = Modifier.padding(top = 3.dp),
                color = Color.White.copy(alpha = 0.72f),
                fontSize = 12.sp,
                lineHeight = 16.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 3,
            )
        }
    }
}

/** Details shown beside the poster of an expanded card while it is selected. */
@Composable
fun BoxScope.renderTitleCard(item: CatalogItem, selected: () -> Boolean, inset: Dp) {
    // selected() is called during composition before any remember. A deselected card therefore
    // drops its reveal state, and the next selection starts the 250 ms and 1.2 s delays again.
    if (!selected()) return
    var revealStage by remember { mutableIntStateOf(0) }
    LaunchedEffect(Unit) {
        delay(250)
        revealStage = 1
        delay(1_200)
        revealStage = 2
    }
    if (revealStage == 0) return
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(start = inset + 14.dp, top = 14.dp, end = 14.dp, bottom = 12.dp),
    ) {
        Text(
            text = item.title,
            color = Color.White,
            fontSize = 15.sp,
            fontWeight = FontWeight.SemiBold,
            lineHeight = 19.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
        )
        Spacer(modifier = Modifier.height(4.dp))
        // The subtitle is built once per item.key by subtitleFor, giving the kind, genre and year.
        val subtitle = remember(item.key) { subtitleFor(item) }
        Text(
            text = subtitle,
            color = MutedText,
            fontSize = 11.sp,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        val plot = item.plot
        if (revealStage >= 2 && plot != null && !plot.isBlank()) {
            Spacer(modifier = Modifier.height(8.dp))
            Text(
                text = plot,
                color = Color.White.copy(alpha = 0.72f),
                fontSize = 11.sp,
                lineHeight = 15.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 4,
            )
        }
    }
    // The preview is composed after the Column in the same BoxScope, so once it fades in it stacks
    // above the details. Live items never get one.
    if (item.kind != CatalogKind.LIVE) {
        renderBackdropPreview(item)
    }
}

/** Backdrop that fades in once loaded, with the title or logo and a subtitle over a scrim. */
@Composable
fun BoxScope.renderBackdropPreview(item: CatalogItem) {
    val tmdbArt = rememberTmdbArt()
    val scope = rememberCoroutineScope()
    var backdropUrl by remember { mutableStateOf<String?>(null) }
    var logoUrl by remember { mutableStateOf<String?>(null) }
    // The fetch is keyed on item.key. The backdrop falls back to the item's own when the fetch
    // returns null or has no backdrop, and either one passes through shelfWideArtUrl; the logo
    // falls back to item.logoUrl the same way.
    LaunchedEffect(item.key) {
        val fetched = tmdbArt.fetch(item)
        backdropUrl = shelfWideArtUrl(fetched?.backdrop ?: item.backdrop)
        logoUrl = fetched?.logo ?: item.logoUrl
    }
    val backdrop = backdropUrl
    // Until the fetch completes, backdropUrl is null, so nothing at all is composed here, and a
    // blank URL is treated the same way.
    if (backdrop == null || backdrop.isBlank()) return
    // The whole Box, including the scrim and the overlay, is drawn at this alpha. Nothing shows
    // until the backdrop's onSuccess animates the value from 0 to 1.
    val fade = remember { Animatable(0f) }
    // Keyed on logoUrl, so a new logo URL clears any earlier failure flag.
    var logoFailed by remember(logoUrl) { mutableStateOf(false) }
    var showOverlay by remember { mutableStateOf(false) }
    // The overlay appears 1.5 s after this composable enters composition, whether or not the
    // backdrop has loaded.
    LaunchedEffect(Unit) {
        delay(1_500)
        showOverlay = true
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer { alpha = fade.value },
    ) {
        // Requested at 780×439 px. onSuccess is a plain callback rather than a coroutine, so the
        // animation is launched in the remembered scope.
        AsyncImage(
            model = rememberImageRequest(backdrop, 780, 439),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            onSuccess = { scope.launch { fade.animateTo(1f) } },
            contentScale = ContentScale.Crop,
        )
        Box(
            modifier = Modifier
                .fillMaxSize()
                .background(topScrim),
        )
        if (showOverlay) {
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(horizontal = 12.dp, vertical = 10.dp),
            ) {
                Box(contentAlignment = Alignment.BottomStart) {
                    // The title is composed only while logoFailed is false. The logo below is
                    // composed after it in the same Box, so it stacks over the title, aligned
                    // bottom-start.
                    if (!logoFailed) {
                        Text(
                            text = item.title,
                            modifier = Modifier.widthIn(max = 220.dp),
                            color = Color.White,
                            fontSize = 15.sp,
                            fontWeight = FontWeight.Bold,
                            lineHeight = 18.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                        )
                    }
                    val logo = logoUrl
                    if (logo != null && !logo.isBlank()) {
                        AsyncImage(
                            model = rememberImageRequest(logo, 360, 100),
                            contentDescription = item.title,
                            modifier = Modifier
                                .widthIn(max = 160.dp)
                                .heightIn(max = 44.dp),
                            onError = { logoFailed = true },
                            alignment = Alignment.BottomStart,
                            contentScale = ContentScale.Fit,
                        )
                    }
                }
                // Remembered per item.key, the same as in renderTitleCard.
                val subtitle = remember(item.key) { subtitleFor(item) }
                Text(
                    text = subtitle,
                    modifier = Modifier.padding(top = 2.dp),
                    color = Color.White.copy(alpha = 0.78f),
                    fontSize = 10.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            }
        }
    }
}

/** Brand tile: the brand's colour with its bundled logo, decoded off the main thread and cached. */
@Composable
fun renderBrandTile(brand: StreamingBrand, selected: () -> Boolean, modifier: Modifier) {
    Box(
        modifier = modifier
            .clip(focusShape)
            .background(Color(brand.backgroundArgb))
            .selectionRing(focusShape, selected),
        contentAlignment = Alignment.Center,
    ) {
        val resources = LocalContext.current.resources
        // The state starts from the cache, so a logo decoded earlier draws on the first frame and
        // no effect is launched.
        var logo by remember(brand.logoRes) { mutableStateOf(logoCache[brand.logoRes]) }
        if (logo == null) {
            LaunchedEffect(brand.logoRes) {
                // Resources are captured from composition and decoding runs on the IO dispatcher.
                // A null result leaves logo null, and the tile then shows only the brand colour.
                val decoded = withContext(Dispatchers.IO) { loadLogo(resources, brand.logoRes) }
                if (decoded != null) logo = decoded
            }
        }
        val image = logo
        if (image != null) {
            Image(
                bitmap = image,
                contentDescription = brand.name,
                modifier = if (brand.coverLogo) {
                    Modifier.fillMaxSize()
                } else {
                    Modifier
                        .padding(horizontal = 8.dp, vertical = 10.dp)
                        .fillMaxSize()
                },
                contentScale = if (brand.coverLogo) ContentScale.Crop else ContentScale.Fit,
            )
        }
    }
}

/** Thumbnail tile with the title underneath; shows the title's initials when the art fails. */
@Composable
fun renderPosterTile(item: CatalogItem, selected: () -> Boolean) {
    // Recomputed only when item.art changes; thumb supplies the image and the failed flag used
    // below.
    val artUrl = remember(item.art) { usableArtUrl(item.art) }
    val thumb = rememberArtImage(artUrl, 160, 80)
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(CardShape)
            .background(CardSurface)
            .selectionRing(CardShape, selected),
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(8.dp),
        ) {
            Box(
                modifier = Modifier
                    .fillMaxWidth()
                    .weight(1f)
                    .clip(RoundedCornerShape(6.dp))
                    .background(focusGradient)
                    .drawBehind {
                        // The image is drawn stretched to exactly the box size, with no cropping,
                        // so the source aspect ratio is not preserved.
                        thumb.image?.let {
                            drawImage(image = it, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()))
                        }
                    },
                contentAlignment = Alignment.Center,
            ) {
                // Initials appear only after the load is marked failed; while the image is
                // loading, the bare gradient shows.
                if (thumb.failed.value) {
                    Text(
                        text = initialsOf(item.title),
                        color = Color.White.copy(alpha = 0.5f),
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                    )
                }
            }
            Text(
                text = item.title,
                modifier = Modifier.padding(start = 2.dp, top = 6.dp, end = 2.dp),
                color = Color.White,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/** Episode tile in a series-detail shelf: still-style art, series title or logo, caption and a bottom progress bar. */
@Composable
fun renderEpisodeCard(item: CatalogItem, caption: String, progress: Float, selected: () -> Boolean) {
    // The still uses the item's backdrop, and falls back to its art when there is none.
    val still = rememberArtImage(item.backdrop ?: item.art, 480, 270)
    val tmdbArt = rememberTmdbArt()
    // The cached logo from peek shows immediately. The fetch below replaces it only with a
    // non-blank logo, so a null or blank result keeps the peeked or item logo.
    var logoUrl by remember(item.key) { mutableStateOf(tmdbArt.peek(item)?.logo ?: item.logoUrl) }
    LaunchedEffect(item.key) {
        val fetched = tmdbArt.fetch(item)?.logo
        if (!fetched.isNullOrBlank()) logoUrl = fetched
    }
    var logoFailed by remember(logoUrl) { mutableStateOf(false) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clip(mediumShape)
            .background(CardSurface)
            .drawBehind {
                still.image?.let {
                    drawImage(image = it, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()))
                }
            }
            .selectionRing(mediumShape, selected),
    ) {
        Column(
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = 12.dp, end = 12.dp, bottom = 12.dp),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Box(contentAlignment = Alignment.BottomStart) {
                if (!logoFailed) {
                    Text(
                        text = item.seriesTitle ?: item.title,
                        color = Color.White,
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                }
                val logo = logoUrl
                if (logo != null && !logo.isBlank()) {
                    AsyncImage(
                        model = rememberImageRequest(logo, 240, 72),
                        contentDescription = item.title,
                        modifier = Modifier
                            .widthIn(max = 168.dp)
                            .heightIn(max = 40.dp),
                        onError = { logoFailed = true },
                        alignment = Alignment.BottomStart,
                        contentScale = ContentScale.Fit,
                    )
                }
            }
            // listOfNotNull drops a missing episodeLabel. For example, label "E3" with caption
            // "Pilot" gives "E3  ·  Pilot", and no label gives just "Pilot".
            val captionLine = remember(item.episodeLabel, caption) {
                listOfNotNull(item.episodeLabel, caption).joinToString("  \u00b7  ")
            }
            Text(
                text = captionLine,
                color = Color.White.copy(alpha = 0.8f),
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
        // The 4 dp track appears only for positive progress. The fill fraction is clamped to 0..1,
        // so 1.4 draws a full bar; it sits at the bottom over the caption column's padding area.
        if (progress > 0f) {
            Box(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .fillMaxWidth()
                    .height(4.dp)
                    .background(Color.White.copy(alpha = 0.2f)),
            ) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth(progress.coerceIn(0f, 1f))
                        .height(4.dp)
                        .background(Accent),
                )
            }
        }
    }
}

@Composable
fun renderFocusedItem(items: List<CatalogItem>, focus: FocusState, modifier: Modifier) {
    Box(modifier = modifier) {
        // Nothing is composed when there is no focus or when focus.index is outside items, because
        // getOrNull returns null.
        if (focus.isFocused) {
            val item = items.getOrNull(focus.index)
            if (item != null) {
                // Keying by item makes renderInfo's remembered stage and delay effect start over
                // for each newly focused item.
                key(item.key) {
                    renderInfo(item)
                }
            }
        }
    }
}

@Composable
fun renderShelfHeader(title: String, subtitle: String?, startInset: Dp = 48.dp) {
    Column(
        modifier = Modifier.padding(start = startInset, top = 6.dp, end = 48.dp, bottom = 6.dp),
    ) {
        Text(
            text = title,
            color = Color.White,
            fontSize = 18.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
        // A null or blank subtitle leaves only the title line.
        if (subtitle != null && !subtitle.isBlank()) {
            Text(
                text = subtitle,
                color = MutedText,
                fontSize = 12.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )
        }
    }
}

/**
 * The order is kind, genre, year, unlike the year-first info line. For example, MOVIES with
 * "Action/Comedy" and year 2019 gives "Film · Action · 2019".
 */
fun subtitleFor(item: CatalogItem): String {
    val parts = mutableListOf<String>()
    parts.add(
        when (item.kind) {
            CatalogKind.MOVIES -> "Film"
            CatalogKind.SERIES -> "Series"
            CatalogKind.LIVE -> "Live"
        },
    )
    item.genre?.let { match -> match.split(',', '/', '|').firstOrNull()?.trim()?.takeIf { it.isNotEmpty() }?.let { parts.add(it) } }
    item.year?.let { parts.add(it.toInt().toString()) }
    return parts.joinToString(" \u00b7 ")
}

/**
 * Poster card with its badges that widens from [posterWidth] to [expandedWidth] while selected,
 * showing the details beside the poster.
 */
@Composable
fun renderCardWithBadges(item: CatalogItem, selected: () -> Boolean, ink: Ink, posterWidth: Dp, expandedWidth: Dp) {
    val poster = rememberPoster(item)
    // Same one-decimal format as renderInfo, remembered per key; the badge lists below are keyed
    // on the whole item value.
    val ratingText = remember(item.key) {
        item.rating?.toDouble()?.takeIf { it > 0.0 }?.let { String.format("%.1f", it) }
    }
    val languageBadges = remember(item) { languageBadgesFor(item) }
    val qualityBadge = remember(item) { qualityBadgeFor(item) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                // The poster always covers only posterWidth, even when the card is expanded,
                // leaving the extra width free for renderTitleCard's text.
                poster.image?.let {
                    drawImage(image = it, dstSize = IntSize(posterWidth.roundToPx(), size.height.roundToInt()))
                }
                // Badges are drawn after the poster, so they sit on top; they receive this
                // DrawScope and the precomputed texts.
                ink.drawBadges(this, ratingText, languageBadges, qualityBadge)
            }
            .layout { measurable, constraints ->
                val width = (if (selected()) expandedWidth else posterWidth).roundToPx()
                val placeable = measurable.measure(constraints.copy(minWidth = width, maxWidth = width))
                layout(placeable.width, placeable.height) { placeable.place(0, 0) }
            },
    ) {
        // Passing posterWidth as the inset starts the details just past the poster, e.g. 120 + 14
        // dp from the card's left edge.
        renderTitleCard(item, selected, posterWidth)
    }
}

/** Poster art with rating, language and quality badges drawn over it. */
@Composable
fun renderBadgedPoster(item: CatalogItem, ink: Ink) {
    val poster = rememberPoster(item)
    val ratingText = remember(item.key) {
        item.rating?.toDouble()?.takeIf { it > 0.0 }?.let { String.format("%.1f", it) }
    }
    val languageBadges = remember(item) { languageBadgesFor(item) }
    val qualityBadge = remember(item) { qualityBadgeFor(item) }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                poster.image?.let {
                    // Unlike renderCardWithBadges, the poster here fills the full box width and
                    // height.
                    drawImage(image = it, dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()))
                }
                ink.drawBadges(this, ratingText, languageBadges, qualityBadge)
            },
    )
}

/** "See all" tile; [flat] drops the card background and selection frame. */
@Composable
fun renderSeeAllButton(selected: () -> Boolean, flat: Boolean, label: String = "See all") {
    // A flat tile uses the empty Modifier, so it gets no clip, background or selection frame, only
    // the centred icon and label.
    val frame = if (flat) {
        Modifier
    } else {
        Modifier
            .clip(CardShape)
            .background(CardSurface)
            .selectionRing(CardShape, selected)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .then(frame),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.spacedBy(10.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Box(
                modifier = Modifier
                    .size(44.dp)
                    .clip(CircleShape)
                    .background(Color.White.copy(alpha = 0.14f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.ArrowForward,
                    contentDescription = null,
                    modifier = Modifier.size(22.dp),
                    tint = Color.White,
                )
            }
            Text(
                text = label,
                color = Color.White,
                fontSize = 14.sp,
                fontWeight = FontWeight.SemiBold,
                maxLines = 1,
            )
        }
    }
}

/** Poster aligned to the end of the tile with [size] drawn beside it; items added in the last 14 days get a new badge. */
@Composable
fun renderPosterWithNewBadge(item: CatalogItem, size: Int, selected: () -> Boolean, ink: Ink) {
    val tmdbArt = rememberTmdbArt()
    // The URL is resolved once per item.key from cached art only; this tile never fetches.
    val posterUrl = remember(item.key) { usableArtUrl(resolvePosterUrl(item, tmdbArt.peek(item))) }
    val poster = rememberArtImage(posterUrl, 342, 513)
    // 1,209,600,000 ms is 14 × 86,400,000, i.e. 14 days. A future timestamp gives a negative age
    // and so no badge. The check runs at composition and is not redone as time passes while it
    // stays remembered.
    val isNew = remember(item.added) {
        val added = item.added
        if (added != null) {
            val age = System.currentTimeMillis() - added
            age in 0L..1_209_600_000L
        } else {
            false
        }
    }
    val posterWidth = 120.dp
    Box(
        modifier = Modifier
            .fillMaxSize()
            .clipToBounds()
            .drawBehind { ink.drawNumber(this, size, posterWidth.toPx(), selected()) },
    ) {
        // The poster is fixed at 120 dp wide, full height, and pinned to the end edge of the tile.
        Box(
            modifier = Modifier
                .align(Alignment.CenterEnd)
                .width(posterWidth)
                .fillMaxHeight()
                .clip(smallShape)
                .background(CardSurface)
                .drawBehind {
                    poster.image?.let {
                        drawImage(image = it, dstSize = IntSize(this.size.width.roundToInt(), this.size.height.roundToInt()))
                    }
                    // The new badge is painted after the poster image, so it sits above it inside
                    // the poster's clipped shape.
                    if (isNew) ink.drawNewBadge(this)
                }
                .selectionRing(smallShape, selected),
        )
    }
}

/** Wide hero card: backdrop fading in over the poster, with the logo or the title at the bottom. */
@Composable
fun renderHeroCard(item: CatalogItem, inset: Dp, resting: () -> Boolean) {
    val tmdbArt = rememberTmdbArt()
    // Cached art is read once per key, so the initial backdrop and logo URLs below can already
    // draw on the first frame.
    val cachedArt = remember(item.key) { tmdbArt.peek(item) }
    var backdropUrl by remember(item) { mutableStateOf(shelfWideArtUrl(cachedArt?.backdrop ?: item.backdrop)) }
    var logoUrl by remember(item) {
        val logo = cachedArt?.logo ?: item.logoUrl
        // A blank logo URL is stored as null, so the image loader is never handed an empty URL.
        mutableStateOf(if (logo == null || logo.isBlank()) null else logo)
    }
    var settled by remember(item) { mutableStateOf(false) }
    LaunchedEffect(item.key) {
        // Suspends until resting() first turns true; only then does settled flip and the network
        // fetch start. A null fetch result keeps the initial URLs.
        snapshotFlow { resting() }.first { it }
        settled = true
        val fetched = tmdbArt.fetch(item) ?: return@LaunchedEffect
        // Only non-null backdrops and non-blank logos replace the current URLs; any other result
        // leaves the existing art in place.
        fetched.backdrop?.let { backdropUrl = shelfWideArtUrl(it) }
        fetched.logo?.takeUnless { it.isBlank() }?.let { logoUrl = it }
    }
    val backdrop = rememberArtImage(backdropUrl, 780, 439, settled)
    val logo = rememberArtImage(logoUrl, 360, 100, settled)
    val poster = rememberPoster(item)
    // Starts at 1 when a backdrop image is already present at first composition, so a card coming
    // back with cached art does not fade in again.
    val fade = remember(item.key) { Animatable(if (backdrop.image != null) 1f else 0f) }
    LaunchedEffect(backdrop) {
        // Waits for the first non-null backdrop image and then animates to 1; if the value is
        // already 1 this finishes at once.
        snapshotFlow { backdrop.image }.first { it != null }
        fade.animateTo(1f)
    }
    Box(
        modifier = Modifier
            .fillMaxSize()
            .drawBehind {
                val backdropImage = backdrop.image
                // Without a backdrop, the poster is drawn only across the inset width at the left,
                // and the title below is shifted right by the same inset.
                if (backdropImage == null) {
                    poster.image?.let {
                        drawImage(image = it, dstSize = IntSize(inset.roundToPx(), size.height.roundToInt()))
                    }
                } else {
                    drawImage(
                        image = backdropImage,
                        dstSize = IntSize(size.width.roundToInt(), size.height.roundToInt()),
                        alpha = fade.value,
                    )
                }
                logo.image?.let {
                    // The logo is drawn at its own pixel size, bottom-left, with a 14 dp margin.
                    // For example, a 300 px tall box, a 100 px logo and a 28 px margin (density 2)
                    // place its top at 300 − 100 − 28 = 172.
                    val margin = 14.dp.roundToPx()
                    drawImage(
                        image = it,
                        dstOffset = IntOffset(margin, size.height.roundToInt() - it.height - margin),
                        dstSize = IntSize(it.width, it.height),
                    )
                }
            },
    ) {
        // The text title is a fallback, composed only while no logo image is available.
        if (logo.image == null) {
            Text(
                text = item.title,
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .padding(
                        start = if (backdrop.image == null) 14.dp + inset else 14.dp,
                        end = 14.dp,
                        bottom = 12.dp,
                    ),
                color = Color.White,
                fontSize = 18.sp,
                fontWeight = FontWeight.Bold,
                lineHeight = 22.sp,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
            )
        }
    }
}

/** Pill-shaped icon + label button, inverted while selected. */
@Composable
fun renderIconLabel(label: String, icon: ImageVector, selected: Boolean, modifier: Modifier = Modifier) {
    val contentColor = if (selected) Color.Black else Color.White
    Row(
        modifier = modifier
            .height(46.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(if (selected) Color.White else Color.White.copy(alpha = 0.14f))
            .padding(horizontal = 18.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.CenterHorizontally),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            imageVector = icon,
            contentDescription = null,
            modifier = Modifier.size(20.dp),
            tint = contentColor,
        )
        Text(
            text = label,
            color = contentColor,
            fontSize = 14.sp,
            fontWeight = FontWeight.SemiBold,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )
    }
}

/** Image request for [url] sized to [width] x [height], rebuilt only when the URL changes. */
@Composable
fun rememberImageRequest(url: String?, width: Int, height: Int): ImageRequest {
    val context = LocalContext.current
    // Only url is a key, so calling again with a different width or height but the same URL reuses
    // the earlier request.
    return remember(url) {
        ImageRequest
            .Builder(context)
            .data(url)
            .size(width, height)
            .precision(Precision.EXACT)
            .build()
    }
}

/**
 * Poster image for [item], starting from the cached TMDB art; for non-live items a failed load
 * retries with freshly fetched art.
 */
@Composable
fun rememberPoster(item: CatalogItem): ArtImage {
    val tmdbArt = rememberTmdbArt()
    // Starts from cached art via peek; a fetch happens only after the load fails.
    var posterUrl by remember(item.key) { mutableStateOf(resolvePosterUrl(item, tmdbArt.peek(item))) }
    val poster = rememberArtImage(posterUrl, 342, 513)
    if (item.kind != CatalogKind.LIVE) {
        // Keyed on the failed flag, so the effect reruns when it flips. On failure it fetches
        // fresh art and swaps the URL only if the resolved one differs; an identical URL leaves
        // the poster failed and does not loop. Live items never retry.
        LaunchedEffect(item.key, poster.failed.value) {
            if (poster.failed.value) {
                val url = resolvePosterUrl(item, tmdbArt.fetch(item))
                if (url != posterUrl) posterUrl = url
            }
        }
    }
    return poster
}

@Composable
fun rememberTmdbArt(): TmdbArt {
    val context = LocalContext.current
    // Remembered per context. The cast throws ClassCastException if the application is not a
    // TordaNexApp.
    return remember(context) {
        (context.applicationContext as TordaNexApp).services.tmdbArt
    }
}
