/*
 * Pieces of the home feed's rows drawn on the caller's composer: a section header (title with an
 * optional subtitle) and one streaming-brand tile (the brand's logo on its own colour), which
 * reports through onFocus when it gains focus.
 */
package home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import functions.Call0
import theme.Palette
import tv.tordanex.firetv.catalog.StreamingBrand

object Sections {
    /** Bit 4 of defaults leaves out topPadding, which then is 12. */
    fun sectionHeader(topPadding: Float, changed: Int, defaults: Int, composer: Composer, title: String, subtitle: String?) {
        val top = if ((defaults and 4) != 0) 12f else topPadding
        val b: @Composable () -> Unit = { SectionHeader(title, subtitle, top) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun brandTile(brand: StreamingBrand, onFocus: Call0, modifier: Modifier, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { BrandTile(brand, onFocus, modifier) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun SectionHeader(title: String, subtitle: String?, topPadding: Float) {
        Column(Modifier.padding(start = 48.dp, end = 48.dp, top = topPadding.dp, bottom = 8.dp)) {
            Text(title, color = Color.White, fontSize = 20.sp, fontWeight = FontWeight.SemiBold)
            if (!subtitle.isNullOrBlank()) {
                Text(subtitle, color = Color.White.copy(alpha = 0.6f), fontSize = 13.sp)
            }
        }
    }

    @Composable
    fun BrandTile(brand: StreamingBrand, onFocus: Call0, modifier: Modifier) {
        var focused by remember { mutableStateOf(false) }
        Box(
            modifier
                .aspectRatio(16f / 9f)
                .onFocusChanged { state ->
                    focused = state.isFocused
                    if (state.isFocused) onFocus()
                }
                .focusable()
                .background(Color(brand.backgroundArgb), HomeUi.cardShape)
                .border(if (focused) 3.dp else 0.dp, if (focused) Palette.accent else Color.Transparent, HomeUi.cardShape),
            contentAlignment = Alignment.Center,
        ) {
            Image(
                painter = painterResource(brand.logoRes),
                contentDescription = brand.name,
                contentScale = if (brand.coverLogo) ContentScale.Crop else ContentScale.Fit,
                modifier = if (brand.coverLogo) Modifier.fillMaxSize() else Modifier.fillMaxSize().padding(14.dp),
            )
        }
    }
}
