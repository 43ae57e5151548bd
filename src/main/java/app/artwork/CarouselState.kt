/*
 * The home carousel's model: the entries it stacks (CarouselItem, of which HeroSection and
 * BrandsSection are kinds), the selected row and each row's column (CarouselPosition), the vertical
 * and per-row horizontal scroll (CarouselState), and the screen-size class the rails size by. The
 * focus of one row is the PagingState the rails already take, under the names its readers use.
 */
package app.artwork

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

abstract class CarouselItem : RailItemInfo() {
    abstract val key: String
    abstract val count: Int
    val itemCount: Int get() = count()
    override fun count(): Int = count
    override fun label(): String = key
}

data class CarouselPosition(
    val row: Int = 0,
    val columns: Map<String, Int> = emptyMap(),
    val adjusted: Boolean = false,
) {
    fun columnPosition(key: String): Float = (columns[key] ?: 0).toFloat()
}

class CarouselState {
    var position by mutableStateOf(CarouselPosition())
    val rowScroll = SeekBarState(0f)
    private val itemScrolls = HashMap<String, SeekBarState>()

    fun itemScroll(key: String): SeekBarState = itemScrolls.getOrPut(key) { SeekBarState(position.columnPosition(key)) }
}

enum class ScreenSize { EXPANDER_1, EXPANDER_2 }

val LocalScreenSize = staticCompositionLocalOf { ScreenSize.EXPANDER_1 }

typealias RowFocus = PagingState
typealias RowState = PagingState
typealias FocusState = PagingState
typealias FocusSource = PagingState
typealias ProviderReader = StateValueProvider
typealias FocusSourceReader = StateValueProvider

val PagingState.isActive: Boolean get() = isPlaying()
val PagingState.isFocused: Boolean get() = isPlaying()
val PagingState.index: Int get() = currentPage()
val PagingState.isDistant: Boolean get() = isLoading
val PagingState.compact: Boolean get() = isLoading
/** The focused index, or null while the row is not focused. */
val PagingState.value: Int? get() = if (isPlaying()) currentPage() else null

/** A rail's metrics in the units the rows lay out with. */
val RailMetrics.height: Dp get() = tileHeight.dp
val RailMetrics.itemWidth: Dp get() = tileWidth.dp
val RailMetrics.spacing: Dp get() = gap.dp
val RailMetrics.horizontalPadding: Dp get() = startPadding.dp
val RailMetrics.verticalPadding: Dp get() = 0.dp
