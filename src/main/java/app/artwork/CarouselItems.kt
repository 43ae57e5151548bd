/*
 * Renders a vertically scrolling list of rows, where each row holds a horizontally scrolling rail
 * of items, and moves through both directions with D-pad keys. Carousel keeps the selected row and
 * each row's column in CarouselState.position and reconciles them whenever a new items list
 * instance arrives. It composes only a window of rows around the previous and current selected
 * row, through RenderItemAt and RowItem. RowItem gives each row a RowFocus whose derived states
 * track whether that row is selected and which column it holds. ItemRow combines that RowFocus
 * with a SeekBarState to compose a debounced window of items and widen the focused one, while
 * SingleItem draws an optional ring around the selected item.
 */
package app.artwork

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.focusable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.withFrameNanos
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.drawWithContent
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.key.Key
import androidx.compose.ui.input.key.KeyEventType
import androidx.compose.ui.input.key.key
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.input.key.type
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.dp
import app.focus.entryFocus
import app.layout.growPool
import app.layout.slotItemIndex
import app.theme.ItemBackground
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import t.u_2
import kotlin.math.ceil
import kotlin.math.floor
import kotlin.math.roundToInt

/**
 * Used by both the clip and the ring outline, so the ring follows the clipped corners; the Int
 * argument is a percentage of the shorter side.
 */
val ringShape = RoundedCornerShape(8)
val focusBorder = u_2(0.2f, 0.0f, 0.0f)

/**
 * Composes one item slot, and a negative index renders nothing. Keying by itemKey(index) keeps an
 * item's state with the item rather than with the slot when slots shift across indices.
 */
@Composable
fun SingleItem(
    index: Int,
    focus: RowFocus,
    showRing: Boolean,
    itemKey: (Int) -> Any,
    content: @Composable (Int, () -> Boolean) -> Unit,
) {
    if (index < 0) return
    key(itemKey(index)) {
        // derivedStateOf notifies readers only when the combined boolean flips, so moving focus
        // from item 3 to 4 touches only those two items. The lambda is handed out instead of the
        // value so the read happens where it is used, not in this composition.
        val selected = remember(index, focus) {
            val isSelected = derivedStateOf { focus.isActive && focus.index == index }
            val read: () -> Boolean = { isSelected.value }
            read
        }
        var modifier: Modifier = Modifier
        // When showRing is false, no clip, background or ring is applied, and the content alone
        // decides the look.
        if (showRing) {
            modifier = modifier.clip(ringShape).background(ItemBackground, RectangleShape).selectionRing(ringShape, selected)
        }
        // propagateMinConstraints passes the fixed width set by ItemRow's measure policy down to
        // the content.
        Box(
            modifier = modifier,
            contentAlignment = Alignment.TopStart,
            propagateMinConstraints = true
        ) {
            content(index, selected)
        }
    }
}

/**
 * Draws the content first and then a 2 dp white outline on top when selected() is true. Because
 * the lambda is read during drawing, a change of selection only redraws the item.
 */
fun Modifier.selectionRing(shape: RoundedCornerShape, selected: () -> Boolean): Modifier {
    return drawWithContent {
        drawContent()
        if (selected()) {
            drawOutline(shape.createOutline(size, layoutDirection, this), Color.White, style = Stroke(width = 2.dp.toPx()))
        }
    }
}

/**
 * Wraps one carousel row at full width and gives it a RowFocus that is rebuilt only when the
 * index, state, key or hero flag changes.
 */
@Composable
fun RowItem(
    index: Int,
    item: CarouselItem,
    state: CarouselState,
    content: @Composable (Int, CarouselItem, RowFocus) -> Unit,
) {
    val isHero = item is HeroSection
    val itemKey = item.key
    val focus = remember(index, state, itemKey, isHero) {
        // Read without observation so that scrolling does not recompose this row; the value
        // matters only when the RowFocus is built. Example: with scroll 4.6, currentRow is 4, so
        // rows 4 to 6 get false as the third argument and rows 3 and 7 get true.
        val currentRow = Snapshot.withoutReadObservation { floor(state.rowScroll.current.floatValue) }.toInt()
        // Hero rows always report column 0 whatever is stored; other rows fall back to 0 when no
        // column is stored for their key.
        RowFocus(
            derivedStateOf { state.position.row == index },
            derivedStateOf { if (isHero) 0 else state.position.columns[itemKey] ?: 0 },
            index < currentRow || index > currentRow + 2,
        )
    }
    Box(
        modifier = Modifier.fillMaxWidth(1.0f),
        contentAlignment = Alignment.TopStart
    ) {
        content(index, item, focus)
    }
}

/**
 * Reconciliation below compares lists by reference, so a change is noticed only when a new list
 * instance is passed in; mutating the same ArrayList in place skips it.
 */
@Composable
fun Carousel(
    items: ArrayList<CarouselItem>,
    state: CarouselState,
    modifier: Modifier,
    onActivate: (CarouselItem, Int) -> Unit,
    content: @Composable (Int, CarouselItem, RowFocus) -> Unit,
) {
    val scope = rememberCoroutineScope()
    // The key handler is built once inside the modifier chain, so it reads these updated-state
    // holders to see the latest items and callback.
    val currentItems by rememberUpdatedState(items)
    val currentOnActivate by rememberUpdatedState(onActivate)
    // A one-slot array remembered per state holds the last list seen; writing to it during
    // composition does not trigger recomposition.
    val lastItems = remember(state) { arrayOfNulls<List<CarouselItem>>(1) }
    val previous = lastItems[0]
    if (previous !== items) {
        lastItems[0] = items
        // Read without observation so the reconciliation does not subscribe this composition to
        // position changes.
        val position = Snapshot.withoutReadObservation { state.position }
        // Keeps the selected row on the same item and clamps stored columns after the list changed
        val reconciled = if (previous != null) {
            if (items.isEmpty()) {
                // An empty list resets the row to 0, and the adjusted flag is set only when the
                // row actually moved.
                if (position.row == 0) position else position.copy(row = 0, adjusted = true)
            } else {
                // Follows the previously selected item by key. Example: row 2 held key B; if B now
                // sits at index 5, the row becomes 5, and if B is gone, row 2 is kept and clamped
                // to the new last index.
                val previousKey = previous.getOrNull(position.row)?.key
                val found = if (previousKey != null) items.indexOfFirst { it.key == previousKey } else -1
                val row = (if (found < 0) position.row else found).coerceIn(0, items.lastIndex)
                // columns is reassigned only when a stored column exceeds the item's new count, so
                // the reference check below tells whether any clamp happened. Example: a stored
                // column 7 in a row that now holds 4 items becomes 3, and a row with 0 items
                // clamps to 0.
                var columns = position.columns
                for (item in items) {
                    val column = position.columns[item.key] ?: continue
                    val maxColumn = (item.itemCount - 1).coerceAtLeast(0)
                    if (column > maxColumn) columns = columns + (item.key to maxColumn)
                }
                if (row != position.row || columns !== position.columns) {
                    position.copy(row = row, columns = columns, adjusted = true)
                } else {
                    position
                }
            }
        } else {
            position
        }
        // Writes back only when something changed, which avoids a needless state write during
        // composition.
        if (reconciled != position) {
            state.position = reconciled
        }
        val row = reconciled.row.toFloat()
        val rowScroll = state.rowScroll
        // The row scroll is updated on the first list, after a reconciliation, or when its target
        // has drifted from the selected row; otherwise a scroll already heading to that row is
        // left alone.
        if (previous == null || reconciled != position || rowScroll.target != row) {
            rowScroll.update(row)
        }
        // Every non-hero row's horizontal scroll is pointed at its stored column; hero rows are
        // skipped.
        for (item in items) {
            val itemScroll = state.itemScroll(item.key)
            val column = reconciled.columnPosition(item.key)
            if (item !is HeroSection && itemScroll.target != column) {
                itemScroll.update(column)
            }
        }
    }
    val mode = LocalScreenSize.current
    // EXPANDER_2 screens wait 200 ms before scrolling and all others wait 320 ms; ItemRow uses the
    // same split.
    val debounceMillis = if (mode == ScreenSize.EXPANDER_2) 200 else 320
    // A plain array, so focus changes are recorded without recomposing; the key handler checks it
    // before acting.
    val hasFocus = remember { booleanArrayOf(false) }
    val lastIndex = items.lastIndex
    // fromRow and toRow hold the previous and current selected row, so the composed window covers
    // both while the scroll moves between them.
    val fromRow = remember(state) { mutableIntStateOf(Snapshot.withoutReadObservation { state.position.row }) }
    val toRow = remember(state) { mutableIntStateOf(Snapshot.withoutReadObservation { state.position.row }) }
    LaunchedEffect(state) {
        // Each new row shifts the old toRow into fromRow. Example: moving from row 3 to row 4
        // gives 3 and 4, so rows 2 to 5 stay composed.
        snapshotFlow { state.position.row }.collect { row ->
            fromRow.intValue = toRow.intValue
            toRow.intValue = row
        }
    }
    val visibleRows = remember(state, lastIndex) {
        derivedStateOf {
            // Adds one row of margin on each side, clamped to valid indices. For an empty list,
            // lastIndex is -1, so the range is 0..-1 and no slot is needed.
            val first = (minOf(fromRow.intValue, toRow.intValue) - 1).coerceAtLeast(0)
            val last = (maxOf(fromRow.intValue, toRow.intValue) + 1).coerceAtMost(lastIndex)
            first..last
        }
    }
    DisposableEffect(state) {
        // Leaving composition cancels this composition's scope and any pending delayed scroll, so
        // the scroll target is set to the selected row here.
        onDispose { state.rowScroll.update(state.position.row.toFloat()) }
    }
    val rows = visibleRows.value
    // Number of composed row slots; it only grows so slots are reused instead of recreated
    val pool = remember(state) { intArrayOf(10) }
    // Any slot whose index from slotItemIndex falls outside items is composed empty by
    // RenderItemAt and is not placed by the measure policy.
    val slotCount = growPool(pool[0], rows.last - rows.first + 1)
    pool[0] = slotCount
    Layout(
        content = {
            for (slot in 0 until slotCount) {
                RenderItemAt(slotItemIndex(slot, rows, slotCount), items, state, content)
            }
        },
        modifier = modifier
            .clipToBounds()
            .entryFocus()
            .onFocusChanged { focusState ->
                hasFocus[0] = focusState.hasFocus
                // Regaining focus sets the scroll target straight to the selected row, without
                // waiting for the debounce.
                if (focusState.hasFocus) state.rowScroll.update(state.position.row.toFloat())
            }
            .onKeyEvent { event ->
                if (!hasFocus[0] || event.type != KeyEventType.KeyDown) return@onKeyEvent false
                val rowsNow = currentItems
                val position = state.position
                // Keys are ignored when there is no row at the selected index, which also covers
                // an empty list.
                val item = rowsNow.getOrNull(position.row) ?: return@onKeyEvent false
                val column = position.columns[item.key] ?: 0
                when (event.key) {
                    Key.DirectionUp, Key.DirectionDown -> {
                        // Returning false at the first or last row lets the key event propagate to
                        // outer handlers.
                        val row = (position.row + if (event.key == Key.DirectionUp) -1 else 1).coerceIn(0, rowsNow.lastIndex)
                        if (row == position.row) return@onKeyEvent false
                        // The selection moves at once, but the vertical scroll follows only after
                        // the debounce. Each pending job reads the position when it fires, so it
                        // scrolls to the row selected by then rather than to the row of its own
                        // key press.
                        state.position = position.copy(row = row)
                        scope.launch {
                            delay(debounceMillis.toLong())
                            state.rowScroll.update(state.position.row.toFloat())
                        }
                        true
                    }
                    Key.DirectionLeft, Key.DirectionRight -> {
                        // The column is clamped to 0..itemCount-1, so a row with 0 items has range
                        // 0..0 and nothing moves. The horizontal scroll is updated without delay
                        // here, while ItemRow debounces its composed window.
                        val next = (column + if (event.key == Key.DirectionLeft) -1 else 1)
                            .coerceIn(0, (item.itemCount - 1).coerceAtLeast(0))
                        if (next == column) return@onKeyEvent false
                        state.position = position.copy(columns = position.columns + (item.key to next))
                        state.itemScroll(item.key).update(next.toFloat())
                        true
                    }
                    Key.DirectionCenter, Key.Enter -> {
                        // Center and Enter both activate the selected row's item at its stored
                        // column, which defaults to 0.
                        currentOnActivate(item, column)
                        true
                    }
                    else -> false
                }
            }
            .focusable(),
        measurePolicy = remember(rows, slotCount, items, state) {
            MeasurePolicy { measurables, constraints ->
                val childConstraints = constraints.copy(minHeight = 0, maxHeight = Constraints.Infinity)
                val placeables = measurables.map { it.measure(childConstraints) }
                val rowHeight = placeables.maxOfOrNull { it.height } ?: 0
                // The layout takes the incoming max size, so both max constraints must be bounded.
                // The scroll is read during placement, so scrolling only re-places rows. Example:
                // rowHeight 300 and scroll 2.5 put row 3 at y = 150 and row 2 at -150.
                layout(constraints.maxWidth, constraints.maxHeight) {
                    val scrolled = state.rowScroll.current.floatValue
                    placeables.forEachIndexed { slot, placeable ->
                        val index = slotItemIndex(slot, rows, slotCount)
                        if (index in items.indices) {
                            placeable.placeRelative(0, ((index - scrolled) * rowHeight).roundToInt())
                        }
                    }
                }
            }
        },
    )
}

/**
 * Composes nothing for an out-of-range index; keying by item.key moves a row's composition with
 * its item when the list order changes.
 */
@Composable
fun RenderItemAt(
    index: Int,
    items: ArrayList<CarouselItem>,
    state: CarouselState,
    content: @Composable (Int, CarouselItem, RowFocus) -> Unit,
) {
    val item = items.getOrNull(index) ?: return
    key(item.key) {
        RowItem(index, item, state, content)
    }
}

/**
 * A count of zero or less gives an empty box at the rail height, with no items and no effects.
 */
@Composable
fun ItemRow(
    count: Int,
    focus: RowFocus,
    scroll: SeekBarState,
    metrics: RailMetrics,
    modifier: Modifier = Modifier,
    itemKey: (Int) -> Any,
    content: @Composable (Int, () -> Boolean) -> Unit,
) {
    val height = metrics.height
    if (count <= 0) {
        Box(modifier = modifier.fillMaxWidth(1.0f).height(height))
        return
    }
    val lastIndex = count - 1
    // Focus growth is animated, and rings are drawn on items, only when the focused width exceeds
    // the normal width.
    val growsOnFocus = metrics.focusedWidth.dp > metrics.itemWidth
    val mode = LocalScreenSize.current
    val debounceMillis = if (mode == ScreenSize.EXPANDER_2) 200 else 320
    // Starts at its final value, so a row that is already focused appears at full size without
    // animating.
    val focusProgress = remember {
        Animatable(if (Snapshot.withoutReadObservation { focus.isActive }) 1.0f else 0.0f)
    }
    if (growsOnFocus) {
        LaunchedEffect(focus) {
            snapshotFlow { focus.isActive }.collect { active ->
                focusProgress.animateTo(if (active) 1.0f else 0.0f)
            }
        }
    }
    // focus.index is copied here after the debounce. collectLatest restarts the delay on every new
    // index, so rapid presses move the window only once, after they stop.
    val scrollIndex = remember { mutableIntStateOf(Snapshot.withoutReadObservation { focus.index }) }
    LaunchedEffect(focus, debounceMillis) {
        snapshotFlow { focus.index }.collectLatest { index ->
            delay(debounceMillis.toLong())
            scrollIndex.intValue = index
        }
    }
    val configuration = LocalConfiguration.current
    // The number of items that fit across the screen, rounded up. Example: a 960 dp screen, 48 dp
    // padding, 200 dp items and 16 dp spacing give ceil(912 / 216) = 5, so windowSize is 6.
    val visibleCount = ceil(
        (configuration.screenWidthDp.dp - metrics.horizontalPadding) / (metrics.itemWidth + metrics.spacing)
    ).toInt()
    val windowSize = visibleCount + 1
    val visibleRange = remember(focus, scroll, lastIndex, windowSize) {
        derivedStateOf {
            // A focused row anchors on the debounced index, while an unfocused row anchors on its
            // scroll position.
            val anchor = if (focus.isActive) scrollIndex.intValue else floor(scroll.current.floatValue).toInt()
            // Keeps one item of margin before the anchor; the window then spans windowSize + 1
            // indices, cut at lastIndex.
            val first = (anchor - 1).coerceIn(0, lastIndex)
            first..minOf(lastIndex, first + windowSize)
        }
    }
    val settled = remember { mutableStateOf(false) }
    // A row whose isDistant is true starts with one item and any other row with three, so the
    // first frames compose few items.
    val initialWindow = remember { mutableIntStateOf(if (focus.isDistant) 1 else 3) }
    val currentRange by rememberUpdatedState(visibleRange.value)
    LaunchedEffect(Unit) {
        // Widens the first rendered window frame by frame before switching to the full range
        while (initialWindow.intValue < currentRange.last - currentRange.first + 1) {
            withFrameNanos { }
            // Adds one item per frame until the window reaches the full range size; after that,
            // settled switches to visibleRange.
            initialWindow.intValue++
        }
        settled.value = true
    }
    val range = if (settled.value) {
        visibleRange.value
    } else {
        // Before settling, the window starts one item before the focused index and spans
        // initialWindow items, clamped into visibleRange. Example: focus.index 5, visibleRange
        // 4..10 and initialWindow 3 give 4..6.
        val first = maxOf(visibleRange.value.first, focus.index.coerceIn(0, lastIndex) - 1)
        IntRange(first, minOf(visibleRange.value.last, initialWindow.intValue + first - 1))
    }
    val density = LocalDensity.current
    val itemWidthPx = with(density) { metrics.itemWidth.toPx() }
    val focusedWidthPx = with(density) { metrics.focusedWidth.dp.toPx() }
    val spacingPx = with(density) { metrics.spacing.toPx() }
    val horizontalPaddingPx = with(density) { metrics.horizontalPadding.toPx() }
    val verticalPaddingPx = with(density) { metrics.verticalPadding.toPx() }
    // Number of composed item slots; it only grows so slots are reused instead of recreated
    val pool = remember { intArrayOf(visibleCount + 9) }
    val slotCount = growPool(pool[0], range.last - range.first + 1)
    pool[0] = slotCount
    Layout(
        content = {
            for (slot in 0 until slotCount) {
                SingleItem(slotItemIndex(slot, range, slotCount), focus, growsOnFocus, itemKey, content)
            }
        },
        modifier = modifier.fillMaxWidth(1.0f).height(height),
        measurePolicy = remember(
            scroll, range, lastIndex, focusProgress, itemWidthPx, focusedWidthPx,
            spacingPx, horizontalPaddingPx, verticalPaddingPx, slotCount
        ) {
            MeasurePolicy { measurables, constraints ->
                val offset = scroll.current.floatValue
                // Scroll and focusProgress are read during measuring, so a change to either
                // remeasures the row. The item under the integer part of the offset gets the
                // focused width; at offset 2.4 that is item 2.
                val focusedIndex = floor(offset).toInt().coerceIn(0, lastIndex)
                // Interpolates between the two widths with the focus animation. Example: 200 px,
                // 260 px and progress 0.5 give 230 px.
                val focusedPx = itemWidthPx + (focusedWidthPx - itemWidthPx) * focusProgress.value
                val placeables = measurables.mapIndexed { slot, measurable ->
                    val index = slotItemIndex(slot, range, slotCount)
                    val width = if (index == focusedIndex) focusedPx else itemWidthPx
                    index to measurable.measure(
                        Constraints.fixedWidth(width.roundToInt()).copy(maxHeight = constraints.maxHeight)
                    )
                }
                layout(constraints.maxWidth, constraints.maxHeight) {
                    placeables.forEach { (index, placeable) ->
                        val x = horizontalPaddingPx + (index - offset) * (itemWidthPx + spacingPx)
                        placeable.placeRelative(x.roundToInt(), verticalPaddingPx.roundToInt())
                    }
                }
            }
        },
    )
}

/**
 * Returns a new CarouselState whenever any input changes, which also resets everything Carousel
 * remembers against the state.
 */
@Composable
fun rememberCarouselState(vararg inputs: Any?): CarouselState {
    return remember(*inputs) { CarouselState() }
}
