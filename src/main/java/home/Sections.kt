/*
 * Pieces of the home feed's rows drawn on the caller's composer: a section header (the first
 * commit's shelf header) and one streaming-brand tile (the first commit's brand tile, focusable),
 * which reports through onFocus when it gains focus.
 */
package home

import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp
import app.artwork.renderBrandTile
import app.artwork.renderShelfHeader
import functions.Call0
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
        Column(Modifier.padding(top = topPadding.dp)) {
            renderShelfHeader(title, subtitle)
        }
    }

    /** The first commit's brand tile, focusable, marked while focused. */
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
                .focusable(),
        ) {
            renderBrandTile(brand, { focused }, Modifier.fillMaxSize())
        }
    }
}
