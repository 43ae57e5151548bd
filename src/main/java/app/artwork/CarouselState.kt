/*
 * The home carousel's model: the entries it stacks (CarouselItem, of which HeroSection and
 * BrandsSection are kinds), the selected row and each row's column, the vertical and per-row
 * horizontal scroll (CarouselState, the first commit's ScreenState), and the screen-size class the
 * rails size by. The focus of one row is the PagingState the rails already take, under the names its readers use.
 */
package app.artwork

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

/**
 * The carousel's model is the first commit's ScreenState (RailContentLambda hands one to
 * RenderItemAt): its settings are the selected row (section) and each row's column (indexes), its
 * zoom the vertical scroll, its scalers the per-row horizontal scroll; the names below are the ones
 * CarouselItems reads.
 */
typealias CarouselState = ScreenState
typealias CarouselPosition = HomeFocus

var ScreenState.position: HomeFocus
    get() = settingsState.value
    set(value) { settingsState.value = value }
val ScreenState.rowScroll: SeekBarState get() = zoom
fun ScreenState.itemScroll(key: String): SeekBarState = getOrCreateScaler(key)

val HomeFocus.row: Int get() = section
val HomeFocus.columns: Map<String, Int> get() = indexes
fun HomeFocus.columnPosition(key: String): Float = sectionIndex(key).toFloat()
/** A moved selection; [adjusted] is the settings' instant flag. */
fun HomeFocus.copy(row: Int = section, columns: Map<String, Int> = indexes, adjusted: Boolean = instant): HomeFocus =
    HomeFocus(row, heroButton, columns, adjusted)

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
