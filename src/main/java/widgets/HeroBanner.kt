/*
 * The hero banner's text over the backdrop: the slide's label ("Trending", "Continue watching",
 * "Because you watched …"), the title (or its logo art when there is one), a line of year, rating
 * and genre, and the plot. Bit 32 of defaults leaves out modifier.
 */
package widgets

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import theme.Palette
import tv.tordanex.firetv.core.CatalogItem

/**
 * Draws the hero banner's text block for one catalog item. show runs on the caller's composer: it
 * settles the modifier, wraps Banner in a composable lambda and invokes that lambda on that
 * composer, so Banner composes within the caller's tree. Banner lays out a padded column and
 * stacks the label, the logo or title, a meta line and the plot, skipping each one whose data is
 * missing.
 */
object HeroBanner {
    fun show(
        item: CatalogItem?,
        label: String,
        resume: Boolean,
        focused: Boolean,
        focus: Any,
        modifier: Modifier?,
        compact: Boolean,
        composer: Composer,
        changed: Int,
        defaults: Int,
    ) {
        // A null modifier also falls back to the plain Modifier, so Banner always receives a chain
        // it can extend.
        val m = if ((defaults and 32) != 0 || modifier == null) Modifier else modifier
        val b: @Composable () -> Unit = { Banner(item, label, resume, compact, m) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Banner(item: CatalogItem?, label: String, resume: Boolean, compact: Boolean, modifier: Modifier) {
        // Compact mode asks for at least 180dp with 24dp top padding; the full banner asks for
        // 300dp and 96dp.
        Column(
            modifier
                .fillMaxWidth()
                .heightIn(min = if (compact) 180.dp else 300.dp)
                .padding(start = 48.dp, end = 48.dp, top = if (compact) 24.dp else 96.dp),
        ) {
            // With no item the column stays empty but keeps its padded minimum height, so the
            // space stays reserved until an item arrives.
            if (item == null) return@Column
            Text(label.uppercase(), color = Palette.accent, fontSize = 13.sp, fontWeight = FontWeight.Bold)
            val logo = item.logoUrl
            // A blank logo URL counts as no logo, and the title text is shown instead.
            if (logo != null && logo.isNotBlank()) {
                AsyncImage(
                    model = logo,
                    contentDescription = item.title,
                    contentScale = ContentScale.Fit,
                    alignment = Alignment.CenterStart,
                    modifier = Modifier.padding(top = 8.dp).height(72.dp).widthIn(max = 360.dp),
                )
            } else {
                Text(item.title, color = Color.White, fontSize = 34.sp, fontWeight = FontWeight.Bold, maxLines = 2)
            }
            // For year 2019, rating 7.25 and genre "Drama", this gives "2019  ·  ★ 7.3  ·  Drama".
            // A rating of 0 or below is dropped like a missing one, and String.format uses the
            // default locale's decimal separator.
            val meta = listOfNotNull(
                item.year?.toString(),
                item.rating?.takeIf { it > 0 }?.let { "★ " + String.format("%.1f", it) },
                item.genre?.takeIf { it.isNotBlank() },
            ).joinToString("  ·  ")
            // When year, rating and genre are all absent, the joined string is empty and no meta
            // line is drawn.
            if (meta.isNotEmpty()) {
                Text(meta, color = Color.White.copy(alpha = 0.75f), fontSize = 14.sp, modifier = Modifier.padding(top = 6.dp))
            }
            val plot = item.plot
            if (plot != null && plot.isNotBlank()) {
                // The plot is cut with an ellipsis after 2 lines in compact mode or 3 otherwise,
                // and is at most 640dp wide.
                Text(
                    plot,
                    color = Color.White.copy(alpha = 0.8f),
                    fontSize = 15.sp,
                    maxLines = if (compact) 2 else 3,
                    overflow = TextOverflow.Ellipsis,
                    modifier = Modifier.padding(top = 8.dp).widthIn(max = 640.dp),
                )
            }
        }
    }
}
