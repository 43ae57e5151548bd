/*
 * Replacement for androidx.tv.material3's LocalContentColor: the same composition local as
 * Compose material3's, which this package's Surface provides and its Text and Icon read.
 */
package androidx.tv.material3

import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.ui.graphics.Color

val LocalContentColor: ProvidableCompositionLocal<Color> = androidx.compose.material3.LocalContentColor
