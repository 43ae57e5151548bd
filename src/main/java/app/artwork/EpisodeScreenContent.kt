/*
 * One composable class draws several unrelated screen pieces, choosing by kind and casting the
 * untyped state and extra to whatever that branch expects. Kinds 0 and 1 draw an entry by the
 * index p1, 2 an episodes header with season tabs, 3 a credits section, 4 a profile avatar header,
 * and any other value an add-service row. The caller must pair each kind with matching types,
 * since a mismatched cast throws ClassCastException during composition.
 */
package app.artwork

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.ui.catalog.ProfileAvatar
import Y.CatalogScreens
import app.ui.screens.showCreditsSection
import theme.ColorPalette
import tv.tordanex.firetv.core.CreditHeadshot
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind

/** Screen content pieces; [kind] selects which one is drawn. */
class EpisodeScreenContent(
    private val state: Any?,
    private val kind: Int,
    private val extra: Any?,
) {
    @Composable
    operator fun invoke(p1: Any?) {
        // The kind is fixed at construction, so an instance always renders the same piece and p1
        // is read only by kinds 0 and 1.
        when (kind) {
            0 -> {
                val index = p1 as Int
                val list = state as List<CatalogItem>
                // getOrNull turns an index that is negative or at or past the end into the see-all
                // button instead of an exception.
                val item = list.getOrNull(index)
                // remember keeps one no-op click lambda per call site across recompositions; live
                // items get a plain tile, and all other items get a badged poster that uses extra
                // as its BadgeRenderer.
                if (item == null) renderSeeAllButton(remember { { false } }, true)
                else if (item.kind == CatalogKind.LIVE) renderPosterTile(item, remember { { false } })
                else renderBadgedPoster(item, extra as BadgeRenderer)
            }
            1 -> {
                val index = p1 as Int
                // Here state is itself the composable to call, and it receives the index plus
                // extra as its click callback.
                val backdrops = state as @Composable (Int, () -> Unit) -> Unit
                backdrops(index, extra as () -> Unit)
            }
            2 -> {
                val list = state as List<CatalogItem>
                // The selection state is passed to seasonTabs together with the list through the
                // remembered tab content.
                val selection = extra as MutableState<CatalogItem>
                Row(
                    modifier = Modifier.padding(start = 48.dp, top = 30.dp, end = 48.dp, bottom = 10.dp),
                    horizontalArrangement = Arrangement.spacedBy(10.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text(
                        text = "Episodes",
                        modifier = Modifier.padding(end = 8.dp),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // Tabs appear only for two or more items; a single entry shows the heading
                    // alone.
                    if (list.size > 1) {
                        val spacing = Arrangement.spacedBy(8.dp)
                        // Keyed on list and selection, so the LazyRow content lambda is rebuilt
                        // only when either of them changes.
                        val tabs: LazyListScope.() -> Unit =
                            remember(list, selection) { { seasonTabs(list, selection) } }
                        LazyRow(horizontalArrangement = spacing, content = tabs)
                    }
                }
            }
            3 -> {
                val detail = state as MutableState<CatalogItem>
                val cast = extra as MutableState<List<String>>
                // Reading detail.value and cast.value here makes this branch recompose when either
                // state changes; releaseDate fills the rating line.
                showCreditsSection(
                    detail.value.plot,
                    detail.value.releaseDate,
                    cast.value.map { CreditHeadshot(it, "Cast") },
                )
            }
            4 -> {
                val heroName = state as String
                val tabName = extra as String
                Column(
                    modifier = Modifier.padding(horizontal = 16.dp, vertical = 8.dp),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // heroName is shown as the avatar initial, with a fixed color index.
                    ProfileAvatar(heroName, 88.dp)
                    Spacer(Modifier.height(12.dp))
                    Text(
                        text = tabName,
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Medium,
                        textAlign = TextAlign.Center,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                    )
                    Spacer(Modifier.height(4.dp))
                    Text(
                        text = "Change avatar",
                        color = ColorPalette.textSecondary,
                        fontSize = 13.sp,
                        fontWeight = FontWeight.Medium,
                    )
                }
            }
            else -> {
                // Focusing the row sets this shared flag to true, and nothing in this branch sets
                // it back.
                val addFocused = extra as MutableState<Boolean>
                val onFocused = remember { { addFocused.value = true } }
                // state is used as the row's click handler.
                CatalogScreens.ActionRow(
                    "Add another service",
                    "",
                    false,
                    onClick = state as () -> Unit,
                    onFocused = onFocused,
                )
            }
        }
    }
}
