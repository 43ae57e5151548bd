/*
 * Builds a TV home screen on a slot-based composer. homeScreen collects catalog and library flows
 * and derives up-next items, brands, hero slides and a HomeModel of ordered shelf entries, then
 * passes them to a lazy list drawn over an optional backdrop. heroSection, brandRow, cardRow,
 * indexedItem, searchField, contentBox and popupWindow all follow one protocol: open a restart
 * group, fold per-parameter change bits into a dirty mask, skip when nothing changed, cache values
 * in remembered slots guarded by change checks, and finally attach a restart block holding the
 * original arguments. Small standalone helpers cover number formatting, bounds checks, pointer and
 * lifecycle waits, reflection lookups and modifier building.
 */
package app.compose.clip

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Build
import android.view.View

import androidx.compose.foundation.BorderModifierNodeElement
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import awaiting.StartObserver

import base.Done
import base.KeyTitle

import boxes.BoxRestart

import browse.BrandRowRestart
import browse.FocusFlagLambda

import collections.ArrayOps
import collections.Capacity
import collections.ListOps
import collections.NoItems

import composables.Blocks
import composables.ComposableBlock

import coroutines.Failure
import coroutines.JobStates
import coroutines.ScopedJob

import focus.IndexLambda

import functions.Call0
import functions.Call1
import functions.Call2

import geometry.Sizes

import gestures.Axis
import gestures.FlingConfig
import gestures.PointerBlock
import gestures.ScrollSource

import graphics.BitmapImage
import graphics.Colors
import graphics.ShapeType
import graphics.Shapes
import graphics.SolidBrush

import helpers.Support

import hex.Digits

import home.BrandsEntry
import home.CardRowRestart
import home.FocusIndexLambda
import home.FocusLambda
import home.FocusState
import home.FocusSyncEffect
import home.FocusWatchEffect
import home.FocusedContent
import home.FocusedMeasurePolicy
import home.HeaderEntry
import home.HomeRestart
import home.HomeUi
import home.ItemRestart
import home.RangeExpandEffect
import home.RowData
import home.RowMetrics
import home.ScrollLambda
import home.Sections
import home.ShelfContent
import home.ShelfInfo
import home.ShelfStyle
import home.VisibleRangeCalc
import home.WindowRangeCalc
import home.WindowedMeasurePolicy

import homescreen.ContinueSyncEffect
import homescreen.HeroDetailEffect
import homescreen.HeroFocusEffect
import homescreen.HeroRestart
import homescreen.HeroRotateEffect
import homescreen.HomeHeader
import homescreen.HomeModel
import homescreen.RowContent

import input.PasswordMask
import input.Transformation
import input.Transformations

import interaction.CollectEffect
import interaction.EventSource

import intrinsics.Suspension

import kotlinx.coroutines.suspendCancellableCoroutine

import layout.AlignmentSpec
import layout.Arrangements
import layout.Boxes
import layout.Columns
import layout.Rows
import layout.SpacedArrangement
import layout.Spacers

import measure.LayoutPolicy

import metrics.Direction
import metrics.ScreenDensity

import node.GroupHelper
import node.NodeOps

import overscroll.AndroidOverscroll
import overscroll.Clips
import overscroll.OverscrollConfig
import overscroll.OverscrollEffectType
import overscroll.OverscrollLocals
import overscroll.Overscrolls

import painter.NavMenuView

import persist.Images
import persist.Saveables

import platform.CompositionLocals
import platform.PlatformRestart

import pointer.AwaitScope
import pointer.Change
import pointer.InputScope
import pointer.Pass

import popup.ContentLambda
import popup.DisposeLambda
import popup.Policies
import popup.PopupIds
import popup.PopupOptions
import popup.PopupWindow

import ranges.IndexRange

import reflection.ClassRef

import runtime.Effects
import runtime.IntStateValue
import runtime.MutableStateValue
import runtime.Sentinels
import runtime.SlotComposer
import runtime.StateValue
import runtime.Token

import shapes.CornerShape
import shapes.Rounded

import sizes.IntSizes

import snapshots.Snapshots

import strings.CharText
import strings.TextChecks

import text.KeyboardCallbacks
import text.KeyboardConfig
import text.TextFields
import text.UpdateAction

import textstyle.Style

import theme.Palette

import tv.tordanex.firetv.catalog.CatalogRepository
import tv.tordanex.firetv.catalog.HeroSlide
import tv.tordanex.firetv.catalog.HomeShelf
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.catalog.composeHeroSlides
import tv.tordanex.firetv.catalog.top10DayKey
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.WatchProgress
import tv.tordanex.firetv.core.isTmdbImageUrl
import tv.tordanex.firetv.core.spotlightSeedKey
import tv.tordanex.firetv.library.LibraryStore

import tvtext.Texts

import ui.Aligns
import ui.BaseModifier
import ui.ModifierChain
import ui.Modifiers

import units.TextUnits

import viewmodel.HomeViewModel

import widgets.HeroBanner
import widgets.ImeLambda
import widgets.SearchFieldRestart

import java.io.IOException
import java.util.Collections
import java.util.UUID

import kotlin.coroutines.coroutineContext

// Maps a single-bit type flag to the position of that bit.
fun bitIndex(type: Int): Int {
    // Only the nine flags 1 through 256 are accepted, each mapped to its bit position, so 16 gives
    // 4 and 256 gives 8. Zero, values with more than one bit set such as 3, and anything above 256
    // such as 512 fall through to the exception.
    if (type == 1) return 0
    if (type == 2) return 1
    if (type == 4) return 2
    if (type == 8) return 3
    if (type == 16) return 4
    if (type == 32) return 5
    if (type == 64) return 6
    if (type == 128) return 7
    if (type == 256) return 8
    throw IllegalArgumentException(Support.withNumber(type, "type needs to be >= FIRST and <= LAST, type="))
}

/**
 * Under UTF-8, signed bytes from -128 to -65 (0x80 to 0xBF unsigned) are continuation bytes, so
 * anything above -65 is ASCII or a lead byte. -65 returns false and -64 returns true.
 */
fun isNotContinuationByte(value: Byte): Boolean {
    return value > -65
}

/**
 * Builds the scroll modifier chain: a clip chosen by axis, then the overscroll effect's own
 * modifier, then gestures.a_2.b with the state, axis, effect, enabled flag and a direction flag.
 * The overscroll effect is remembered while the context and the overscroll config are unchanged.
 * Without a config, Overscrolls.none is used.
 */
fun scrollableList(
    modifier: ModifierChain,
    state: ScrollSource,
    axis: Axis,
    enabled: Boolean,
    reverse: Boolean,
    fling: FlingConfig?,
    interactions: EventSource?,
    composer: SlotComposer
): ModifierChain {
    val context = composer.consume(AndroidCompositionLocals_androidKt.b) as Context
    val config = composer.consume(OverscrollLocals.config) as OverscrollConfig?
    val effect: OverscrollEffectType
    // The two branches open replace groups with different keys. Gaining or losing a config
    // therefore swaps the whole group instead of reading a slot that the other branch wrote.
    if (config != null) {
        composer.startReplace(1586021609)
        val invalid = composer.changed(context) or composer.changed(config)
        var cached = composer.rememberedValue()
        // A new AndroidOverscroll is built when the slot still holds the EMPTY sentinel, as on
        // first composition, or when the context or config changed. Otherwise the stored instance
        // is reused.
        if (invalid || cached === Sentinels.EMPTY) {
            cached = AndroidOverscroll(context, config)
            composer.updateRememberedValue(cached)
        }
        effect = cached as AndroidOverscroll
        composer.endGroup(false)
    } else {
        composer.startReplace(1586120933)
        composer.endGroup(false)
        effect = Overscrolls.none
    }
    val vertical = Axis.Vertical
    // Layout direction only matters for the horizontal axis. A vertical list reads it but ignores
    // it when the direction flag is chosen below.
    val rtl = (composer.consume(CompositionLocals.layoutDirection) as Direction) == Direction.Rtl
    // The direction flag is the inverse of reverse in every case except a horizontal axis under
    // right-to-left layout, where reverse passes through unchanged. For example, a vertical list
    // with reverse = false passes true, and a horizontal RTL list with reverse = false passes
    // false.
    return androidx.compose.foundation.gestures.a_2.b(
        modifier.then(if (axis == vertical) Clips.vertical else Clips.horizontal).then(effect.effectModifier()),
        state, axis, effect, enabled,
        if (rtl && axis != vertical) reverse else !reverse,
        fling, interactions, null
    )
}

/**
 * Subtracts amount from both the width and the height of a packed size, floors each at zero and
 * packs them again. A 100 × 40 size shrunk by 50 becomes 50 × 0. A negative amount grows both
 * sides.
 */
fun shrinkSize(amount: Float, size: Long): Long {
    return core.Packing.pack(Math.max(0.0f, Sizes.width(size) - amount), Math.max(0.0f, Sizes.height(size) - amount))
}

/**
 * Runs block with receiver and scope as its two arguments, then turns the outcome into either a
 * plain result or the suspension marker, whichever the caller expects.
 */
fun invokeSafely(scope: ScopedJob, receiver: ScopedJob, block: Call2): Any? {
    val result: Any? = try {
        block.invoke(receiver, scope)
    } catch (e: Throwable) {
        Failure(e, false)
    }
    var outcome: Any? = Suspension.COROUTINE_SUSPENDED
    // When the block itself suspended, the marker is returned untouched and makeCompleting is not
    // called at this point.
    if (result !== outcome) {
        val state = scope.makeCompleting(result)
        // A WAITING state leaves outcome as the suspension marker. A Failure state rethrows its
        // stored cause. Any other state is unboxed into the value handed back.
        if (state !== JobStates.WAITING) {
            if (state is Failure) {
                throw state.cause
            }
            outcome = JobStates.unbox(state)
        }
    }
    return outcome
}

/**
 * Converts the 32 bits of value into eight nibble characters from Digits.chars, most significant
 * first, then drops leading '0' characters. Zero is returned up front because stripping would
 * otherwise leave no characters. For 300, whose nibbles are 0,0,0,0,0,1,2,12, five leading zeros
 * are dropped and three characters remain. Negative values keep all eight characters because their
 * top nibble is nonzero.
 */
fun toHex(value: Int): String {
    var start = 0
    if (value == 0) {
        return "0"
    }
    val digits: CharArray = Digits.chars
    val chars = charArrayOf(
        digits[(value shr 28) and 0xf], digits[(value shr 24) and 0xf], digits[(value shr 20) and 0xf],
        digits[(value shr 16) and 0xf], digits[(value shr 12) and 0xf], digits[(value shr 8) and 0xf],
        digits[(value shr 4) and 0xf], digits[value and 0xf]
    )
    while (start < 8 && chars[start] == '0') {
        start++
    }
    return CharText.fromRange(chars, start, 8)
}

/**
 * Rounds half up to one decimal place. decimals is always max(1, 0) = 1, so the factor is 10 and
 * the Float's own toString is returned. For example, 3.14159 scales to 31.4159, truncates to 31,
 * and since the remainder 0.4159 is under 0.5 the result is 3.1. 2.75 scales to 27.5 and rounds up
 * to 28, giving 2.8.
 */
fun formatRounded(value: Float): String {
    // NaN and both infinities return fixed strings before the arithmetic, because scaling and
    // toInt would give meaningless numbers for them.
    if (java.lang.Float.isNaN(value)) {
        return "NaN"
    }
    if (java.lang.Float.isInfinite(value)) {
        return if (value < 0.0f) "-Infinity" else "Infinity"
    }
    val decimals: Int = Math.max(1, 0)
    val factor: Float = Math.pow(10.0, decimals.toDouble()).toFloat()
    val scaled: Float = value * factor
    val whole: Int = scaled.toInt()
    val rounded: Float = (if (scaled - whole >= 0.5f) whole + 1 else whole) / factor
    return if (decimals > 0) rounded.toString() else rounded.toInt().toString()
}

/**
 * Wraps the image in a NavMenuView sized to the bitmap's pixel width and height, packed into one
 * Long, and sets the requested filter quality on the new instance before returning it.
 */
fun createBitmapPainter(image: BitmapImage, quality: Int): NavMenuView {
    val bitmap: Bitmap = image.bitmap
    return NavMenuView(image, 0L, IntSizes.pack(bitmap.width, bitmap.height)).apply {
        filterQuality = quality
    }
}

// Creates the popup once per view and density, then keeps it in sync with the current options.
fun popupWindow(onDismiss: Call0?, properties: PopupOptions?, content: ComposableBlock, composer: SlotComposer, changed: Int) {
    composer.startRestart(-2032877254)
    // The properties slot is filled with 0x30 instead of being compared, and content's bits sit
    // under 0x180. Skipping therefore needs onDismiss unchanged (2), the forced 16 bit, content
    // unchanged (128) and bit 0 clear, totalling 146.
    val dirty0 = (if ((changed and 6) == 0) (if (composer.changedInstance(onDismiss)) 4 else 2) or changed else changed) or 0x30
    val dirty = if ((changed and 0x180) == 0) dirty0 or (if (composer.changedInstance(content)) 256 else 128) else dirty0
    val options: PopupOptions?
    if ((dirty and 0x93) == 146 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        // On the skip path, the caller's properties object is what the restart block captures.
        options = properties
    } else {
        // A new PopupOptions is built on every composition that is not skipped. It is handed both
        // to a newly created window and to the update action further down.
        options = PopupOptions()
        val view = composer.consume(AndroidCompositionLocals_androidKt.f) as View
        val density = composer.consume(CompositionLocals.density) as ScreenDensity
        val direction = composer.consume(CompositionLocals.layoutDirection) as Direction
        // rememberUpdated returns a holder that always carries the newest content. The window's
        // composition is built only once, but through this holder it still renders the latest
        // block.
        val parent = Effects.rememberContext(composer)
        val currentContent = Effects.rememberUpdated(content, composer)
        // The popup id is restored through saved state with no keys, so the same UUID survives
        // recreation. PopupIds.NEW_ID supplies it the first time.
        val id = Saveables.rememberSaved(arrayOf<Any?>(), null, PopupIds.NEW_ID, composer, 3072, 6) as UUID
        val invalid = composer.changed(view) or composer.changed(density)
        var cached = composer.rememberedValue()
        val empty = Sentinels.EMPTY
        // The window is rebuilt only when the host view or the density changes. Direction,
        // dismissal callback and options reach an existing window through the update action
        // instead, so changing them does not tear the window down.
        if (invalid || cached === empty) {
            val window = PopupWindow(onDismiss, options, view, direction, density, id)
            cached = window
            val body = ContentLambda(1, currentContent)
            val composable = ComposableBlock(true, 488261145, body)
            val contentView = window.content
            // The parent composition context and the content are set before the attachment check
            // and createComposition. The new composition can then link to this one. Without a
            // parent reference, the view must already be attached or the call throws.
            contentView.setParentCompositionContext(parent)
            contentView.contentState.setValue(composable)
            contentView.composeRequested = true
            if (contentView.parentRef == null && !contentView.isAttachedToWindow) {
                throw IllegalStateException("createComposition requires either a parent reference or the View to be attachedto a window. Attach the View or call setParentCompositionReference.")
            }
            contentView.createComposition()
            // Only the window goes into the slot. The composition created above lives inside the
            // window's content view.
            composer.updateRememberedValue(cached)
        }
        val window = cached as PopupWindow
        val windowChanged = composer.changedInstance(window)
        var dispose = composer.rememberedValue()
        // The dispose callback is rebuilt whenever a different window instance is stored, so it
        // always refers to the window now in use.
        if (windowChanged || dispose === empty) {
            dispose = DisposeLambda(window, 0)
            composer.updateRememberedValue(dispose)
        }
        // The disposable effect is keyed on the window. Replacing the window runs the old one's
        // disposal before the new one registers.
        Effects.disposableEffect(window, dispose as Call1, composer)
        // The update action is rebuilt when the window instance changes, when onDismiss's bits
        // equal 4, when the options slot's bits equal 32, or when the layout direction changes.
        val updateInvalid = composer.changedInstance(window) or ((dirty and 0xe) == 4) or
            ((dirty and 0x70) == 32) or composer.changed(direction)
        var update = composer.rememberedValue()
        if (updateInvalid || update === empty) {
            update = UpdateAction(window, onDismiss, options, direction, 1)
            composer.updateRememberedValue(update)
        }
        // The side effect pushes the latest onDismiss, options and direction into the window after
        // each composition that reaches this point.
        Effects.sideEffect(update as Call0, composer)
    }
    composer.endRestart()?.block = PlatformRestart(onDismiss, options, content, changed, 8)
}

// Cards are drawn in a fixed pool of slots around the focused index; the focused card sits in its own layer.
fun cardRow(
    count: Int,
    focus: FocusState,
    data: RowData,
    metrics: RowMetrics,
    modifier: ModifierChain?,
    itemKey: Call1,
    focusedContent: ComposableBlock,
    cardContent: ComposableBlock,
    composer: SlotComposer,
    changed: Int
) {
    // Two nodes are stacked in one row box. The cards layer is offset by leading and measured by
    // WindowedMeasurePolicy over range. The focused layer sits at startPadding, is focusedWidth
    // wide, and is measured by FocusedMeasurePolicy over visibleRange. The modifier slot is filled
    // with 0x6000 instead of being compared, and the other slots make 0x492493 → 4793490 the skip
    // test.
    composer.startRestart(1770882789)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInt(count)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(focus)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(data)) 256 else 128)
    }
    var flags = (if ((changed and 0xc00) == 0) dirty or (if (composer.changed(metrics)) 2048 else 1024) else dirty) or 0x6000
    if ((0x30000 and changed) == 0) {
        flags = flags or (if (composer.changedInstance(itemKey)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        flags = flags or (if (composer.changedInstance(focusedContent)) 1048576 else 524288)
    }
    val bits = if ((0xc00000 and changed) == 0) flags or (if (composer.changedInstance(cardContent)) 8388608 else 4194304) else flags
    val usedModifier: ModifierChain?
    if ((0x492493 and bits) == 4793490 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        usedModifier = modifier
    } else {
        val base = BaseModifier.EMPTY
        composer.startReplace(684990746)
        val height = metrics.height
        // A row with no items takes its full height as an empty box. Its replace group is closed
        // and the restart block attached before returning, keeping the group structure balanced.
        if (count <= 0) {
            Boxes.emptyBox(
                androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.k(base, 1.0f), height),
                composer, 0
            )
            composer.endGroup(false)
            composer.endRestart()?.block = CardRowRestart(count, focus, data, metrics, base, itemKey, focusedContent, cardContent, changed, 0)
            return
        }
        composer.endGroup(false)
        val lastIndex = count - 1
        composer.startReplace(684997775)
        var cachedIndex = composer.rememberedValue()
        val empty = Sentinels.EMPTY
        if (cachedIndex === empty) {
            // Read the starting index without registering a snapshot read.
            val snapshot = Snapshots.current()
            val observer = snapshot?.readObserver()
            val previous = Snapshots.enter(snapshot)
            val start: Int
            try {
                start = focus.focusedIndex()
            } finally {
                // The finally block restores the previous snapshot state even when focusedIndex
                // throws, so entering the snapshot is always undone.
                Snapshots.restore(snapshot, previous, observer)
            }
            // The index state is created once. Later focus changes reach it only through
            // FocusSyncEffect, which is relaunched whenever focus itself changes.
            cachedIndex = Effects.mutableIntStateOf(start)
            composer.updateRememberedValue(cachedIndex)
        }
        val focusIndex = cachedIndex as IntStateValue
        composer.endGroup(false)
        composer.startReplace(685001735)
        val focusBits = bits and 0x70
        // focusBits == 32 is the test for a changed focus. The sync, move, watch and request
        // objects are all rebuilt on it.
        val syncInvalid = focusBits == 32
        var sync = composer.rememberedValue()
        if (syncInvalid || sync === empty) {
            sync = FocusSyncEffect(focus, focusIndex, null)
            composer.updateRememberedValue(sync)
        }
        composer.endGroup(false)
        Effects.launchedEffect(composer, sync as Call2, focus)
        composer.startReplace(685007562)
        val moveInvalid = focusBits == 32
        var onMove = composer.rememberedValue()
        if (moveInvalid || onMove === empty) {
            // The move callback is built from focusIndex, the constant 6 and focus, and is handed
            // to every focused card through FocusedContent.
            onMove = IndexLambda(focusIndex, 6, focus)
            composer.updateRememberedValue(onMove)
        }
        val moveFocus = onMove as Call0
        var cachedHasFocus = GroupHelper.swapGroup(composer, false, 685012626)
        val structural = Token.STRUCTURAL
        if (cachedHasFocus === empty) {
            cachedHasFocus = Effects.mutableStateOf(false, structural)
            composer.updateRememberedValue(cachedHasFocus)
        }
        val hasFocus = cachedHasFocus as MutableStateValue
        composer.endGroup(false)
        composer.startReplace(685014684)
        val watchInvalid = focusBits == 32
        var watch = composer.rememberedValue()
        if (watchInvalid || watch === empty) {
            watch = FocusWatchEffect(focus, hasFocus, null)
            composer.updateRememberedValue(watch)
        }
        composer.endGroup(false)
        Effects.launchedEffect(composer, watch as Call2, focus)
        composer.startReplace(685024178)
        val dataBits = bits and 0x380
        // The visible range for the focused layer is rederived when data or focus changed or
        // lastIndex moved. VisibleRangeCalc also reads focusIndex and hasFocus.
        val visibleInvalid = (dataBits == 256) or (focusBits == 32) or composer.changedInt(lastIndex)
        var cachedVisible = composer.rememberedValue()
        if (visibleInvalid || cachedVisible === empty) {
            cachedVisible = Effects.derivedStateOf(VisibleRangeCalc(data, focus, lastIndex, focusIndex, hasFocus))
            composer.updateRememberedValue(cachedVisible)
        }
        val visibleRange = cachedVisible as StateValue
        composer.endGroup(false)
        val screenWidth = (composer.consume(AndroidCompositionLocals_androidKt.a) as Configuration).screenWidthDp.toFloat()
        val startPadding = metrics.startPadding
        val focusedWidth = metrics.focusedWidth
        val spacing = metrics.spacing
        val leading = startPadding + focusedWidth + spacing
        val cardWidth = metrics.cardWidth
        // Counts how many regular cards fit after the leading area, rounded up and at least 1. For
        // example, with a 960 wide screen, start padding 48, focused width 300 and spacing 16,
        // leading is 364. A card of 150 then gives ceil(596 / 166) = ceil(3.59) = 4.
        var perScreen = Math.ceil(((screenWidth - leading) / (cardWidth + spacing)).toDouble()).toFloat().toInt()
        if (perScreen < 1) {
            perScreen = 1
        }
        composer.startReplace(685048916)
        // The window range is rederived when focus or data changed, or when lastIndex or perScreen
        // changed, for example after a screen width change.
        val windowInvalid = (focusBits == 32) or (dataBits == 256) or composer.changedInt(lastIndex) or composer.changedInt(perScreen)
        var cachedWindow = composer.rememberedValue()
        if (windowInvalid || cachedWindow === empty) {
            cachedWindow = Effects.derivedStateOf(WindowRangeCalc(focus, lastIndex, data, focusIndex, perScreen))
            composer.updateRememberedValue(cachedWindow)
        }
        val windowRange = cachedWindow as StateValue
        var cachedSettled = GroupHelper.swapGroup(composer, false, 685065170)
        if (cachedSettled === empty) {
            cachedSettled = Effects.mutableStateOf(false, structural)
            composer.updateRememberedValue(cachedSettled)
        }
        val settled = cachedSettled as MutableStateValue
        var cachedShown = GroupHelper.swapGroup(composer, false, 685066907)
        if (cachedShown === empty) {
            // The shown count starts at 1 for a collapsed row and 3 otherwise. It is created once,
            // so later changes to collapsed do not reset it.
            cachedShown = Effects.mutableIntStateOf(if (focus.collapsed) 1 else 3)
            composer.updateRememberedValue(cachedShown)
        }
        val shown = cachedShown as IntStateValue
        composer.endGroup(false)
        // rememberUpdated keeps currentWindow pointing at the newest window value, so the
        // long-running expand effect reads the current range rather than the one it started with.
        val currentWindow = Effects.rememberUpdated(windowRange.value as IndexRange, composer)
        val done = Done.INSTANCE
        composer.startReplace(685072938)
        val focusChanged = focusBits == 32
        val expandInvalid = composer.changed(currentWindow) or focusChanged
        var expand = composer.rememberedValue()
        if (expandInvalid || expand === empty) {
            val effect = RangeExpandEffect(focus, currentWindow, shown, settled, null)
            composer.updateRememberedValue(effect)
            expand = effect
        }
        composer.endGroup(false)
        // The expand effect is launched with Done.INSTANCE as its only key, so it is started once
        // for the life of this row. Rebuilding the remembered object alone does not give it new
        // inputs.
        Effects.launchedEffect(composer, expand as Call2, done)
        val range: IndexRange
        // Until settled turns true, the window is cut to its first shown cards. A window of 10..25
        // with shown = 3 is drawn as 10..12, and shown = 20 leaves it at 10..25 because the end
        // never passes last.
        if (settled.value as Boolean) {
            range = windowRange.value as IndexRange
        } else {
            val first = (windowRange.value as IndexRange).first
            val last = (windowRange.value as IndexRange).last
            val start = (windowRange.value as IndexRange).first
            val end = Math.min(last, shown.intValue() + start - 1)
            range = IndexRange(first, end, 1)
        }
        val density = composer.consume(CompositionLocals.density) as ScreenDensity
        // Card and focused widths are rounded to whole pixels while spacing stays fractional. Each
        // step is a width plus the spacing, so positions can land between pixels.
        val cardPx = density.roundToPx(cardWidth)
        val focusedPx = density.roundToPx(focusedWidth)
        val spacingPx = density.toPx(spacing)
        val cardStep = cardPx + spacingPx
        val focusedStep = focusedPx + spacingPx
        composer.startReplace(685098644)
        var cachedSlots = composer.rememberedValue()
        if (cachedSlots === empty) {
            // The cards pool starts with perScreen + 6 slots. The initial value is used only once
            // because the array is created with no key.
            cachedSlots = intArrayOf(perScreen + 6)
            composer.updateRememberedValue(cachedSlots)
        }
        val slots = cachedSlots as IntArray
        composer.endGroup(false)
        // SlotMath.growTo's result is written back into the remembered array, so the pool size
        // carried into the next composition is whatever it returned. Keeping it in a plain array
        // rather than state means the write never causes a recomposition.
        val slotCount = SlotMath.growTo(slots[0], range.last - range.first + 1)
        slots[0] = slotCount
        composer.startReplace(685104306)
        var cachedFocusedSlots = composer.rememberedValue()
        if (cachedFocusedSlots === empty) {
            cachedFocusedSlots = intArrayOf(6)
            composer.updateRememberedValue(cachedFocusedSlots)
        }
        val focusedSlots = cachedFocusedSlots as IntArray
        composer.endGroup(false)
        // The focused layer has a separate pool, starting at 6 slots and updated the same way from
        // the size of the visible range.
        focusedSlots[0] = SlotMath.growTo(
            focusedSlots[0],
            (visibleRange.value as IndexRange).last - (visibleRange.value as IndexRange).first + 1
        )
        val focusedSlotCount = focusedSlots[0]
        val rowModifier = androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.k(base, 1.0f), height)
        val rowPolicy = Boxes.policy(Aligns.topStart, false)
        val rowKey = composer.compoundKeyHash
        val rowLocals = composer.currentLocals()
        val rowMaterialized = Modifiers.materialize(composer, rowModifier)
        val factory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        val setPolicy = NodeOps.setMeasurePolicy
        Effects.update(composer, setPolicy, rowPolicy)
        val setLocals = NodeOps.setLocals
        Effects.update(composer, setLocals, rowLocals)
        val setKey = NodeOps.setCompositeKey
        if (composer.inserting || composer.rememberedValue() != rowKey) {
            Support.applyKeyHash(rowKey, composer, rowKey, setKey)
        }
        val setModifier = NodeOps.setModifier
        Effects.update(composer, setModifier, rowMaterialized)
        val cardsModifier = withLayer(
            androidx.compose.foundation.layout.a_2.w(androidx.compose.foundation.layout.a_2.i(base, 1.0f), leading, 0.0f, 0.0f, 0.0f, 14)
        )
        composer.startReplace(2140664241)
        // The cards measure policy is rebuilt when the range instance, the slot count, the card
        // pixel width, the data or the step changes. Any of these moves every card.
        val cardsInvalid = composer.changedInstance(range) or composer.changedInt(slotCount) or composer.changedInt(cardPx) or
            (dataBits == 256) or composer.changedFloat(cardStep)
        var cachedCardsPolicy = composer.rememberedValue()
        if (cardsInvalid || cachedCardsPolicy === empty) {
            val policy = WindowedMeasurePolicy(range, slotCount, cardPx, data, cardStep)
            composer.updateRememberedValue(policy)
            cachedCardsPolicy = policy
        }
        val cardsPolicy = cachedCardsPolicy as LayoutPolicy
        composer.endGroup(false)
        val cardsKey = composer.compoundKeyHash
        val cardsLocals = composer.currentLocals()
        val cardsMaterialized = Modifiers.materialize(composer, cardsModifier)
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.update(composer, setPolicy, cardsPolicy)
        Effects.update(composer, setLocals, cardsLocals)
        if (composer.inserting || composer.rememberedValue() != cardsKey) {
            Support.applyKeyHash(cardsKey, composer, cardsKey, setKey)
        }
        Effects.update(composer, setModifier, cardsMaterialized)
        composer.startReplace(-794339704)
        // Every pool slot is emitted on each pass and SlotMath.slotIndex picks which item it
        // shows. (bits shr 9) and 0x380 moves itemKey's bits into indexedItem's third slot, (bits
        // shr 12) and 0x1c00 moves cardContent's into the fourth, and 0x30 fixes the background
        // flag.
        for (slot in 0 until slotCount) {
            indexedItem(
                SlotMath.slotIndex(slot, range, slotCount), true, itemKey, cardContent, composer,
                ((bits shr 9) and 0x380) or 0x30 or ((bits shr 12) and 0x1c00)
            )
        }
        composer.endGroup(false)
        composer.endGroup(true)
        // The focused layer is placed at startPadding only, not at leading, so it covers the
        // leading area that the cards layer leaves empty.
        val focusedModifier = androidx.compose.foundation.layout.a_2.z(
            androidx.compose.foundation.layout.a_2.w(base, metrics.startPadding, 0.0f, 0.0f, 0.0f, 14), focusedWidth, height
        )
        val shape = HomeUi.cardShape
        val backed = androidx.compose.foundation.a_2.b(withTint(focusedModifier, shape), Palette.surface, Shapes.rectangle)
        composer.startReplace(2140717248)
        val requestInvalid = focusBits == 32
        var onRequest = composer.rememberedValue()
        if (requestInvalid || onRequest === empty) {
            onRequest = FocusLambda(focus, 3)
            composer.updateRememberedValue(onRequest)
        }
        composer.endGroup(false)
        // The focus target uses the card shape and a remembered request callback. That callback is
        // rebuilt only when focus changed.
        val focusable = HomeUi.focusTarget(backed, shape, onRequest as Call0)
        composer.startReplace(2140719058)
        // The focused measure policy is rebuilt when the visible range state, the focused slot
        // count, the data or the focused step changes.
        val focusedInvalid = composer.changed(visibleRange) or composer.changedInt(focusedSlotCount) or (dataBits == 256) or
            composer.changedFloat(focusedStep)
        var cachedFocusedPolicy = composer.rememberedValue()
        if (focusedInvalid || cachedFocusedPolicy === empty) {
            cachedFocusedPolicy = FocusedMeasurePolicy(focusedSlotCount, visibleRange, data, focusedStep)
            composer.updateRememberedValue(cachedFocusedPolicy)
        }
        val focusedPolicy = cachedFocusedPolicy as LayoutPolicy
        composer.endGroup(false)
        val focusedKey = composer.compoundKeyHash
        val focusedLocals = composer.currentLocals()
        val focusedMaterialized = Modifiers.materialize(composer, focusable)
        val focusedFactory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(focusedFactory)
        } else {
            composer.useNode()
        }
        Effects.update(composer, NodeOps.setMeasurePolicy, focusedPolicy)
        Effects.update(composer, NodeOps.setLocals, focusedLocals)
        val focusedSetKey = NodeOps.setCompositeKey
        if (composer.inserting || composer.rememberedValue() != focusedKey) {
            Support.applyKeyHash(focusedKey, composer, focusedKey, focusedSetKey)
        }
        Effects.update(composer, NodeOps.setModifier, focusedMaterialized)
        composer.startReplace(-794289285)
        // Focused slots wrap focusedContent in a remembered FocusedContent that also holds the
        // move callback. The background flag is false because the focused layer node already draws
        // the surface behind them.
        for (slot in 0 until focusedSlotCount) {
            indexedItem(
                SlotMath.slotIndex(slot, visibleRange.value as IndexRange, focusedSlotCount), false, itemKey,
                Blocks.remember(-1493304363, composer, FocusedContent(focusedContent, 1, moveFocus)),
                composer, ((bits shr 9) and 0x380) or 0xc30
            )
        }
        composer.endGroup(false)
        composer.endGroup(true)
        // Closes the focused layer node and then the row box, leaving both layers as the row's
        // only children.
        composer.endGroup(true)
        usedModifier = base
    }
    composer.endRestart()?.block = CardRowRestart(count, focus, data, metrics, usedModifier, itemKey, focusedContent, cardContent, changed, 1)
}

/**
 * Emits one layout node with the shared empty measure policy and the given modifier, then runs
 * content inside it. modifier's bits sit at 0xe and content's at 0x70, and 0x13 → 18 is the skip
 * test.
 */
fun contentBox(modifier: ModifierChain, content: ComposableBlock, composer: SlotComposer, changed: Int) {
    composer.startRestart(-1177876616)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(modifier)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 32 else 16)
    }
    if ((dirty and 0x13) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        val policy = Policies.empty
        val nodeKey = composer.compoundKeyHash
        val locals = composer.currentLocals()
        val materialized = Modifiers.materialize(composer, modifier)
        val factory = NodeOps.constructor
        // Of the nested shifts, only content's bits, moved down by shr 3, survive into (nodeFlags
        // shr 6) and 0xe. A changed content (32) therefore arrives as 4, and an unchanged one (16)
        // as 2.
        val nodeFlags = (((((dirty shl 3) and 0x70) or (((dirty shr 3) and 0xe) or 0x180)) shl 6) and 0x380) or 6
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.update(composer, NodeOps.setMeasurePolicy, policy)
        Effects.update(composer, NodeOps.setLocals, locals)
        val setKey = NodeOps.setCompositeKey
        if (composer.inserting || composer.rememberedValue() != nodeKey) {
            Support.applyKeyHash(nodeKey, composer, nodeKey, setKey)
        }
        Effects.update(composer, NodeOps.setModifier, materialized)
        content.invoke(composer, (nodeFlags shr 6) and 0xe)
        composer.endGroup(true)
    }
    composer.endRestart()?.block = BoxRestart(modifier, content, changed, 1)
}

/**
 * A transform takes precedence and its result must be a CharSequence. Without one, null and
 * CharSequence values are appended directly, Char is appended as a character, and anything else
 * through toString. A null element with no transform appends the text "null", as StringBuilder
 * does.
 */
@Throws(IOException::class)
fun appendValue(builder: StringBuilder, element: Any?, transform: Call1?) {
    if (transform != null) {
        builder.append(transform.invoke(element) as CharSequence)
    } else if (element == null || element is CharSequence) {
        builder.append(element as CharSequence?)
    } else if (element is Char) {
        builder.append(element)
    } else {
        builder.append(element.toString())
    }
}

/**
 * Compares length bytes of a starting at offsetA with those of b starting at offsetB. No range
 * check is made, so both ranges must already fit their arrays. A length of 0 returns true.
 */
fun regionMatches(offsetA: Int, offsetB: Int, length: Int, a: ByteArray, b: ByteArray): Boolean {
    for (i in 0 until length) {
        if (a[i + offsetA] != b[i + offsetB]) {
            return false
        }
    }
    return true
}

// Keeps awaiting final-pass events while any pointer in the latest event is still pressed.
suspend fun collectUntilFinal(scope: AwaitScope) {
    // Starts from the owner's last event instead of awaiting one. It therefore returns at once
    // when nothing is pressed, and an event with no changes counts as released.
    var event = scope.owner.lastEvent
    while (true) {
        val changes = event.changes as List<*>
        var anyPressed = false
        for (i in 0 until changes.size) {
            if ((changes[i] as Change).pressed) {
                anyPressed = true
                break
            }
        }
        if (!anyPressed) {
            return
        }
        // Only final-pass events are awaited, so the presses are checked again after the earlier
        // passes have handled each event.
        event = scope.awaitEvent(Pass.Final)
    }
}

/**
 * Captures the caller's coroutine context and wraps it with block in a PointerBlock before handing
 * it to awaitScope.
 */
suspend fun runInScope(scope: InputScope, block: Call2) {
    val context = coroutineContext
    scope.awaitScope(PointerBlock(context, block, null))
}

// Suspends until the lifecycle has reached at least the started state.
suspend fun repeatOnStarted(lifecycle: androidx.lifecycle.J_2) {
    // When the state check already passes, the function returns without suspending and no observer
    // is created.
    if (lifecycle.h().compareTo(androidx.lifecycle.o_2.STARTED) >= 0) {
        return
    }
    var observer: StartObserver? = null
    try {
        suspendCancellableCoroutine<Any?> { continuation ->
            val started = StartObserver(continuation)
            // The observer is stored outside the suspend block so the finally clause can reach it.
            // If suspension ends before this assignment, observer stays null.
            observer = started
            lifecycle.a(started)
        }
    } finally {
        // The finally block runs on resumption and on cancellation alike. It passes the observer
        // to lifecycle.j only if one was created and given to lifecycle.a.
        val registered = observer
        if (registered != null) {
            lifecycle.j(registered)
        }
    }
}

/**
 * For example, name "count" with value -1 throws with the message "count (-1) must be >= 0". Zero
 * passes.
 */
fun requireNonNegative(name: String, value: Long) {
    if (value < 0L) {
        throw IllegalArgumentException("$name ($value) must be >= 0")
    }
}

/**
 * (offset or byteCount) < 0 catches either value being negative in one test, because a negative
 * Long has its sign bit set. Checking size − offset < byteCount avoids overflowing offset +
 * byteCount. For example, size 10 with offset 8 and byteCount 3 throws, because only 2 bytes
 * remain.
 */
fun checkBounds(size: Long, offset: Long, byteCount: Long) {
    if ((offset or byteCount) < 0L || offset > size || size - offset < byteCount) {
        throw ArrayIndexOutOfBoundsException("size=$size offset=$offset byteCount=$byteCount")
    }
}

/**
 * The boolean state is remembered once and starts false. A CollectEffect holding the source and
 * that state is launched keyed on the source, so a new source relaunches it against the same state
 * object.
 */
fun rememberBoolState(source: EventSource, composer: SlotComposer): MutableStateValue {
    var cached = composer.rememberedValue()
    val empty = Sentinels.EMPTY
    if (cached === empty) {
        cached = Effects.mutableStateOf(false, Token.STRUCTURAL)
        composer.updateRememberedValue(cached)
    }
    val state = cached as MutableStateValue
    val sourceChanged = composer.changed(source)
    var collect = composer.rememberedValue()
    if (sourceChanged || collect === empty) {
        collect = CollectEffect(source, state, null)
        composer.updateRememberedValue(collect)
    }
    Effects.launchedEffect(composer, collect as Call2, source)
    return state
}

fun intsEqual(first: Int, second: Int): Boolean {
    return first == second
}

/**
 * Reads the platform's emoji consistency set through reflection. A missing class or method, a
 * failing call, a null result, or any element that is not an IntArray all produce an empty set.
 */
fun loadEmojiConsistencySet(): Set<*> {
    try {
        val result = Class.forName("android.text.EmojiConsistency").getMethod("getEmojiConsistencySet").invoke(null)
        if (result == null) {
            return Collections.emptySet<Any>()
        }
        val set = result as Set<*>
        val iterator = set.iterator()
        while (iterator.hasNext()) {
            // One non-IntArray element is enough to discard the whole set, so callers can rely on
            // every element being an IntArray.
            if (iterator.next() !is IntArray) {
                return Collections.emptySet<Any>()
            }
        }
        return set
    } catch (e: Throwable) {
        return Collections.emptySet<Any>()
    }
}

fun getJavaClass(type: ClassRef): Class<*> {
    return (type as kotlin.jvm.internal.d_2).a()
}

/**
 * Primitive classes are replaced with their boxed counterparts, for example int becomes Integer
 * and void becomes Void. Non-primitive classes are returned as they are.
 */
fun toWrapperClass(type: ClassRef): Class<*> {
    var javaClass: Class<*> = (type as kotlin.jvm.internal.d_2).a()
    if (!javaClass.isPrimitive) {
        return javaClass
    }
    when (javaClass.name) {
        "double" -> javaClass = java.lang.Double::class.java
        "int" -> javaClass = java.lang.Integer::class.java
        "byte" -> javaClass = java.lang.Byte::class.java
        "char" -> javaClass = java.lang.Character::class.java
        "long" -> javaClass = java.lang.Long::class.java
        "void" -> javaClass = java.lang.Void::class.java
        "boolean" -> javaClass = java.lang.Boolean::class.java
        "float" -> javaClass = java.lang.Float::class.java
        "short" -> javaClass = java.lang.Short::class.java
    }
    return javaClass
}

/**
 * Returns the parent activity declared for this activity, or null when neither the activity info
 * nor its metadata names one. A name not known to the package manager ends in
 * IllegalArgumentException.
 */
fun getParentActivityName(activity: Activity): String? {
    try {
        val componentName = activity.componentName
        val activityInfo = activity.packageManager.getActivityInfo(
            componentName, if (Build.VERSION.SDK_INT >= 29) 269222528 else 787072
        )
        var parentActivityName: String? = activityInfo.parentActivityName
        if (parentActivityName == null) {
            val metaData = activityInfo.metaData
            if (metaData != null) {
                // When the activity info has no parent, the fallback is the
                // "android.support.PARENT_ACTIVITY" metadata entry.
                val string = metaData.getString("android.support.PARENT_ACTIVITY")
                if (string != null) {
                    // A name starting with '.' is relative to the package. In a package named
                    // com.example, ".MainActivity" becomes com.example.MainActivity, while fully
                    // qualified names are returned unchanged.
                    parentActivityName = if (string[0] == '.') activity.packageName + string else string
                }
            }
        }
        return parentActivityName
    } catch (e: PackageManager.NameNotFoundException) {
        throw IllegalArgumentException(e)
    }
}

/**
 * Abstract hooks that a subclass fills in: a session accessor, a result lookup from an intent and
 * an integer code, and attach for a controller.
 */
abstract class MediaBridge {
    abstract fun mediaSession(): android.support.v4.media.session.g_2

    abstract fun resultFor(intent: Intent, code: Int): Any?

    abstract fun attach(controller: androidx.mediarouter.app.p_2)
}
