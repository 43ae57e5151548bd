/*
 * Renders the top header of a title detail screen inside a lazy list item. It stacks a back
 * button, a kind label, the title logo, badges, metadata, ratings and a season and episode summary
 * above a row of Play, From beginning, My List, like, dislike and Trailer buttons, with a hint
 * line underneath. Inputs arrive as constructor values and MutableState holders. Content reads
 * their values during composition, so a change to currentItem, titleRatings, titleTrailer or
 * primaryAction recomposes the parts that read it. Many pieces appear only when isTelevisionLayout
 * is false, and every click or focus reaction is handed to a handler object created through
 * remember.
 */
package app.ui.screens

import android.content.Context
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.relocation.BringIntoViewResponder
import androidx.compose.foundation.relocation.bringIntoViewResponder
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Add
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.Movie
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.filled.Replay
import androidx.compose.material.icons.filled.ThumbDown
import androidx.compose.material.icons.filled.ThumbUp
import androidx.compose.material.icons.outlined.ThumbDown
import androidx.compose.material.icons.outlined.ThumbUp
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.key
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.PlayerNavigator
import app.auth.AppSession
import app.ui.actions.ContextAction
import app.ui.theme.Palette.Accent as AccentColor
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.catalog.languageBadgesFor
import tv.tordanex.firetv.catalog.qualityBadgeFor
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.TitleCertification
import tv.tordanex.firetv.core.TitleRatings
import tv.tordanex.firetv.core.TitleTrailer
import tv.tordanex.firetv.core.WatchProgress

/**
 * Most state-holder fields are read through .value inside Content, not copied at construction, so
 * later writes to them still reach the header.
 */
@OptIn(ExperimentalFoundationApi::class)
class TitleHeaderItem(
    private val bringIntoViewRequester: BringIntoViewResponder,
    private val isHeaderActionFocused: MutableState<Boolean>,
    private val isMoreLikeThisFocused: MutableState<Boolean>,
    private val scope: CoroutineScope,
    private val listState: LazyListState,
    private val onBack: () -> Unit,
    private val isTelevisionLayout: Boolean,
    private val isSeries: Boolean,
    private val nextEpisode: CatalogItem?,
    private val canResume: Boolean,
    private val currentItem: MutableState<CatalogItem>,
    private val showLogo: MutableState<Boolean>,
    private val contentCertification: MutableState<TitleCertification?>,
    private val titleRatings: MutableState<TitleRatings?>,
    private val episodeRecords: MutableState<List<Any>>,
    private val seasons: List<Any>,
    private val resolvedPlayerCapabilities: PlayerControlsState,
    private val onItemAction: (CatalogItem, Boolean) -> Unit,
    private val visibleLibraryItem: CatalogItem,
    private val isInMyList: Boolean,
    private val onMyListClick: PlayerNavigator,
    private val onMyListLongClick: AppSession,
    private val currentLikeValue: Int,
    private val playButtonFocusRequester: FocusRequester,
    private val resume: WatchProgress?,
    private val titleTrailer: MutableState<TitleTrailer?>,
    private val context: Context,
    private val playButtonFocused: State<Float>,
    private val primaryAction: MutableState<String?>,
) {
    /**
     * Content is an extension on LazyItemScope because fillParentMaxWidth exists only there, so it
     * must be called from inside a lazy list item.
     */
    @OptIn(ExperimentalFoundationApi::class)
    @Composable
    fun LazyItemScope.Content() {
        // The bringIntoViewRequester modifier lets whoever holds the same requester scroll this
        // header into view. The focus handler is remembered on the four values it captures, so it
        // is rebuilt only when one of them changes, not on every recomposition.
        Box(
            modifier = Modifier
                .fillParentMaxWidth()
                .padding(horizontal = 48.dp)
                .bringIntoViewResponder(bringIntoViewRequester)
                .onFocusChanged(
                    remember(isHeaderActionFocused, isMoreLikeThisFocused, scope, listState) {
                        HeaderFocusHandler(scope, isHeaderActionFocused, isMoreLikeThisFocused, listState)
                    },
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // The back button is pinned to the top start and the Column to the bottom start of the
            // same Box. Box draws its children in order, so the Column draws above the button
            // wherever the two overlap.
            HeaderIconButton(
                Icons.AutoMirrored.Filled.ArrowBack,
                "Back",
                onBack,
                Modifier.align(Alignment.TopStart).padding(top = 4.dp),
                42.dp,
            )
            // The column is capped at 820dp wide so long metadata wraps instead of running across
            // the whole screen.
            Column(
                modifier = Modifier
                    .align(Alignment.BottomStart)
                    .widthIn(max = 820.dp)
                    .padding(bottom = 20.dp),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                if (!isTelevisionLayout) {
                    // The when is used as a value with no else branch, so it must cover every
                    // CatalogKind; a new kind will not compile until it gets a label here.
                    val kindLabel = when (currentItem.value.kind) {
                        CatalogKind.SERIES -> "SERIES"
                        CatalogKind.MOVIES -> "MOVIE"
                        CatalogKind.LIVE -> "LIVE"
                    }
                    Text(
                        kindLabel,
                        color = Color.White.copy(alpha = 0.85f),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold,
                        letterSpacing = 2.2.sp,
                    )
                    Spacer(Modifier.height(14.dp))
                }
                // Reading showLogo.value here makes the header recompose when that flag flips.
                TitleLogo(
                    currentItem.value.title,
                    currentItem.value.logoUrl,
                    null,
                    showLogo.value,
                    700.dp,
                    120.dp,
                    48.sp,
                    52.sp,
                )
                // Both badge lookups are remembered on the item key alone. A new currentItem with
                // the same key reuses the old badges, and only a key change recomputes them.
                val languageBadges = remember(currentItem.value.key) {
                    languageBadgesFor(currentItem.value)
                }
                val qualityBadge = remember(currentItem.value.key) {
                    qualityBadgeFor(currentItem.value)
                }
                // The badge row appears when there is at least one language badge or a non-blank
                // quality badge. An empty or whitespace-only quality string counts as no badge.
                if (languageBadges.isNotEmpty() || (qualityBadge != null && qualityBadge.isNotBlank())) {
                    Spacer(Modifier.height(if (isTelevisionLayout) 14.dp else 12.dp))
                    TitleBadgeRow(languageBadges, qualityBadge, Modifier.widthIn(max = 700.dp))
                }
                if (!isTelevisionLayout) {
                    Spacer(Modifier.height(16.dp))
                    TitleMetadata(
                        currentItem.value,
                        maxLines = 3,
                        certification = contentCertification.value?.certification,
                    )
                    // Copying the state into a local lets the null check smart-cast ratings for
                    // the call below.
                    val ratings = titleRatings.value
                    if (ratings != null) {
                        Spacer(Modifier.height(8.dp))
                        TitleRatingsRow(ratings, null)
                    }
                    // The summary line needs episode records; seasons alone are not enough. With
                    // zero seasons and 5 episodes it reads "1 season  ·  5 episodes", because the
                    // count is floored at 1 and the plural s needs more than one season. With 3
                    // seasons and 1 episode it reads "3 seasons  ·  1 episode".
                    if (isSeries) {
                        if (episodeRecords.value.isNotEmpty()) {
                            Spacer(Modifier.height(8.dp))
                            val builder = StringBuilder()
                            val seasonCount = seasons.size
                            builder.append("${if (seasonCount < 1) 1 else seasonCount} season")
                            if (seasons.size > 1) {
                                builder.append("s")
                            }
                            builder.append("  ·  ${episodeRecords.value.size} episode")
                            if (episodeRecords.value.size != 1) {
                                builder.append("s")
                            }
                            Text(
                                builder.toString(),
                                color = Color.White.copy(alpha = 0.75f),
                                fontSize = 14.sp,
                            )
                        }
                    }
                }
                // For a series with a next episode, the label is "Play" or "Resume" followed by
                // that episode's label. For example, canResume with label "S2 E5" gives "Resume S2
                // E5". A null episode label leaves a trailing space, which trim removes, giving
                // just "Resume".
                Spacer(Modifier.height(if (isTelevisionLayout) 20.dp else 22.dp))
                var playLabel = "Play"
                if (isSeries && nextEpisode != null) {
                    if (canResume) {
                        playLabel = "Resume"
                    }
                    val episodeLabel = nextEpisode.episodeLabel
                    playLabel = ("$playLabel " + (episodeLabel ?: "")).trim()
                } else if (canResume) {
                    playLabel = "Resume"
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(12.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The fixed 250dp Box wraps both the button and the progress bar, so the bar
                    // can be aligned over the button's bottom edge.
                    Box(Modifier.width(250.dp)) {
                        PrimaryActionButton(
                            playLabel,
                            remember(isSeries, resolvedPlayerCapabilities, onItemAction, currentItem, nextEpisode) {
                                PlayActionHandler(
                                    isSeries,
                                    nextEpisode,
                                    currentItem,
                                    resolvedPlayerCapabilities,
                                    onItemAction,
                                )
                            },
                            Modifier.fillMaxWidth().focusRequester(playButtonFocusRequester),
                            Icons.Filled.PlayArrow,
                            height = 50.dp,
                        )
                        // With no resume record, fraction is 0 and no bar is drawn. The fill is
                        // clamped to at least 4% so small progress stays visible. For example,
                        // 0.01 draws at 0.04, 0.5 at half width, and anything above 1 at full
                        // width.
                        val fraction = resume?.fraction ?: 0f
                        if (!isTelevisionLayout && canResume && fraction > 0f) {
                            Box(
                                Modifier
                                    .align(Alignment.BottomCenter)
                                    .padding(horizontal = 22.dp, vertical = 5.dp)
                                    .fillMaxWidth()
                                    .height(3.dp)
                                    .background(Color.Black.copy(alpha = 0.25f), RoundedCornerShape(999.dp)),
                            ) {
                                Box(
                                    Modifier
                                        .fillMaxWidth(fraction.coerceIn(0.04f, 1f))
                                        .fillMaxHeight()
                                        .background(AccentColor, RoundedCornerShape(999.dp)),
                                )
                            }
                        }
                    }
                    // This button appears only off the TV layout when canResume is true. Its
                    // handler captures the same five values as the Play handler but passes them in
                    // a different order.
                    if (!isTelevisionLayout && canResume) {
                        PrimaryActionButton(
                            "From beginning",
                            remember(isSeries, nextEpisode, resolvedPlayerCapabilities, onItemAction, currentItem) {
                                PlayActionHandler(
                                    isSeries,
                                    nextEpisode,
                                    resolvedPlayerCapabilities,
                                    onItemAction,
                                    currentItem,
                                )
                            },
                            icon = Icons.Filled.Replay,
                            height = 50.dp,
                        )
                    }
                    // Keying on the library item's key discards the remembered handlers and any
                    // state inside the toggle buttons whenever a different item is shown, instead
                    // of carrying them over.
                    key(visibleLibraryItem.key) {
                        ToggleActionButton(
                            Icons.Filled.Add,
                            Icons.Filled.Check,
                            "Add to My List",
                            "Remove from My List",
                            isInMyList,
                            remember(onMyListClick, onMyListLongClick, currentItem) {
                                TitleActionHandler(onMyListClick, onMyListLongClick, currentItem, 0)
                            },
                            null,
                            0f,
                        )
                        if (!isTelevisionLayout) {
                            // Like shows as selected when currentLikeValue is positive, and
                            // dislike when it is negative. A value of 0 selects neither, and -1,
                            // for example, selects only dislike.
                            ToggleActionButton(
                                Icons.Outlined.ThumbUp,
                                Icons.Filled.ThumbUp,
                                "I like this",
                                "Liked",
                                currentLikeValue > 0,
                                remember(onMyListClick, onMyListLongClick, currentItem) {
                                    TitleActionHandler(onMyListClick, onMyListLongClick, currentItem, 1)
                                },
                                null,
                                0f,
                            )
                            ToggleActionButton(
                                Icons.Outlined.ThumbDown,
                                Icons.Filled.ThumbDown,
                                "Not for me",
                                "Not for you",
                                currentLikeValue < 0,
                                remember(onMyListClick, onMyListLongClick, currentItem) {
                                    TitleActionHandler(onMyListClick, onMyListLongClick, currentItem, 2)
                                },
                                null,
                                0f,
                            )
                        }
                    }
                    // The Trailer button needs both the capability check and a loaded trailer.
                    // While titleTrailer is still null, the button stays hidden and appears on the
                    // recomposition after the state is set.
                    if (!isTelevisionLayout && resolvedPlayerCapabilities.canShowTrailer()) {
                        val trailer = titleTrailer.value
                        if (trailer != null) {
                            PrimaryActionButton(
                                "Trailer",
                                remember(context, trailer) { ContextAction(context, 8, trailer) },
                                icon = Icons.Filled.Movie,
                                height = 50.dp,
                            )
                        }
                    }
                }
                // The hint area has a fixed 20dp height, so switching between the action hint, the
                // time-left text and nothing does not shift the layout.
                if (!isTelevisionLayout) {
                    Spacer(Modifier.height(10.dp))
                    Box(Modifier.height(20.dp), contentAlignment = Alignment.CenterStart) {
                        // The primary action hint takes priority once the play button's focus
                        // value passes 0.01. Its alpha scales with that value, so 0.5 gives 0.45
                        // opacity and 1 gives 0.9.
                        if (primaryAction.value != null && playButtonFocused.value > 0.01f) {
                            Text(
                                primaryAction.value!!,
                                Modifier.graphicsLayer(
                                    remember(playButtonFocused) { StateLayerBlock(playButtonFocused, 1) },
                                ),
                                color = Color.White.copy(alpha = playButtonFocused.value * 0.9f),
                                fontSize = 13.sp,
                                fontWeight = FontWeight.SemiBold,
                            )
                        } else if (canResume && resume != null) {
                            // Remaining time is truncated to whole minutes and then shown as at
                            // least 1. For example, 50 seconds left truncates to 0 and displays "1
                            // min left", while 610 seconds left displays "10 min left".
                            val minutesLeft = ((resume.durationSecs - resume.positionSecs) / 60).toInt()
                            Text(
                                "${if (minutesLeft >= 1) minutesLeft else 1} min left",
                                color = Color.White.copy(alpha = 0.7f),
                                fontSize = 13.sp,
                            )
                        }
                    }
                }
            }
        }
    }
}
