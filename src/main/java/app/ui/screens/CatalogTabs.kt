/*
 * The kind tabs of the brand catalogue (Movies, Series): a rounded label, filled while selected,
 * white while focused. kindTab is the entry the decompiled page calls with its composer.
 */
package app.ui.screens

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

/**
 * Offers the kind tab in two forms: KindTab as an ordinary composable, and kindTab for callers
 * that hold an explicit Composer and change mask instead of a composable scope.
 */
object CatalogTabs {
    /**
     * Wraps the KindTab call in a composable lambda and casts it to its (Composer, Int) form, so
     * it runs in the caller's composer; the caller's changed mask is not passed on, and 0 goes in
     * its place.
     */
    fun kindTab(label: String, selected: Boolean, focusRequester: FocusRequester, onClick: i4.a_2, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { KindTab(label, selected, focusRequester) { onClick.invoke() } }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun KindTab(label: String, selected: Boolean, focusRequester: FocusRequester, onClick: () -> Unit) {
        // Unfocused, a selected tab differs only by container alpha (0.2 against 0.06). When
        // focused, both turn white with black text, so the selection then shows only through the
        // bold weight.
        Surface(
            onClick = onClick,
            modifier = Modifier.focusRequester(focusRequester),
            shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(20.dp)),
            colors = ClickableSurfaceDefaults.colors(
                containerColor = if (selected) Color.White.copy(alpha = 0.2f) else Color.White.copy(alpha = 0.06f),
                contentColor = Color.White,
                focusedContainerColor = Color.White,
                focusedContentColor = Color.Black,
            ),
        ) {
            // The text is centred in the surface, and its padding sets the tab's size.
            Text(
                label,
                Modifier.align(Alignment.Center).padding(horizontal = 20.dp, vertical = 8.dp),
                fontSize = 15.sp,
                fontWeight = if (selected) FontWeight.Bold else FontWeight.Medium,
            )
        }
    }
}
