/*
 * The home's card slot and text field, moved here from HomeScreenKt.kt (whose remaining code is
 * decompiled library internals and stays out of the build): indexedItem draws one card slot keyed
 * by its item, searchField the rounded one-line field with its placeholder, cardRow the windowed
 * card rail with its focused layer (HomeRow's expanded rail, through heroCarousel), and the
 * modifier helpers they use. Each takes the caller's composer, as the compiled code did; the restart
 * lambdas of the first two are app.artwork.ControlBarLambda and app.ui.catalog.LinkBlock, cardRow's
 * is app.artwork.CatalogScreenLambda (out of the build; a lambda calling cardRow meanwhile).
 */
@file:OptIn(InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST")

package app.compose.clip

import android.content.res.Configuration
import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.artwork.ControlBarLambda
import app.artwork.ItemRowMeasurePolicy
import app.artwork.PagingState
import app.artwork.RailFillScroller
import app.artwork.RailMetrics
import app.artwork.RailRangeCalc
import app.artwork.SeekBarState
import app.artwork.StateRowMeasurePolicy
import app.artwork.StateValueProvider
import app.artwork.VisibleRangeCalculator
import app.layout.growPool
import app.layout.slotItemIndex
import app.ui.catalog.LinkBlock

import browse.FocusFlagLambda

import composables.Blocks
import composables.ComposableBlock
import composables.invokeWith

import functions.Call0
import functions.Call1
import functions.Call2

import graphics.Colors
import graphics.ShapeType
import graphics.Shapes
import graphics.SolidBrush

import helpers.Support

import base.Done

import focus.IndexLambda

import home.FocusSyncEffect
import home.FocusWatchEffect
import home.FocusedContent
import home.HomeUi

import measure.LayoutPolicy

import metrics.ScreenDensity
import metrics.roundToPx
import metrics.toPx

import node.GroupHelper

import input.PasswordMask
import input.Transformation
import input.Transformations

import layout.Boxes

import node.NodeOps

import platform.CompositionLocals

import ranges.IndexRange

import runtime.Effects
import runtime.IntStateValue
import runtime.MutableStateValue
import runtime.Sentinels
import runtime.StateValue
import runtime.SlotComposer
import runtime.Token
import runtime.block
import runtime.changedBoolean
import runtime.changedFloat
import runtime.changedInt
import runtime.currentLocals
import runtime.endGroup
import runtime.endRestart
import runtime.isSkipping
import runtime.startReplace
import runtime.startRestart

import shapes.CornerShape
import shapes.Rounded

import text.KeyboardCallbacks
import text.KeyboardConfig
import text.TextFields

import textstyle.Style

import theme.Palette

import tvtext.Texts

import ui.Aligns
import ui.BaseModifier
import ui.ModifierChain
import ui.Modifiers

import units.TextUnits

import widgets.ImeLambda

/**
 * Emits a box for one card slot inside a movable group keyed by itemKey(index), so the box and its
 * remembered state travel with the item when a different slot index shows it. index,
 * withBackground, itemKey and content use the first four change slots. 0x493 → 1170 is the
 * all-unchanged skip test.
 */
fun indexedItem(index: Int, withBackground: Boolean, itemKey: Call1, content: ComposableBlock, composer: SlotComposer, changed: Int) {
    composer.startRestart(791849339)
    var dirty = if ((changed and 6) == 0) (if (composer.changedInt(index)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedBoolean(withBackground)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changedInstance(itemKey)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInstance(content)) 2048 else 1024)
    }
    if ((dirty and 0x493) == 1170 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // A negative index emits nothing. The restart block is still attached before returning, so
        // the slot can recompose once it gets a real index.
        if (index < 0) {
            composer.endRestart()?.block = ControlBarLambda(index, withBackground, itemKey, content, changed, 0) as (Composer, Int) -> Unit
            return
        }
        // itemKey is called with the index on every composition that is not skipped. Two slots
        // whose keys are equal therefore share a group key.
        composer.startMovableGroup(1373447674, itemKey.invoke(index))
        val base = BaseModifier.EMPTY
        // With a background, the box gets the card shape and the surface color over it. Without
        // one it uses the bare base modifier.
        val modifier: ModifierChain = if (withBackground) {
            androidx.compose.foundation.a_2.b(withTint(base, HomeUi.cardShape), Palette.surface, Shapes.rectangle)
        } else {
            base
        }
        val boxPolicy = Boxes.policy(Aligns.topStart, true)
        val nodeKey = composer.compoundKeyHash
        val locals = composer.currentLocals()
        val materialized = Modifiers.materialize(composer, modifier)
        val factory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.update(composer, NodeOps.setMeasurePolicy, boxPolicy)
        Effects.update(composer, NodeOps.setLocals, locals)
        val setKey = NodeOps.setCompositeKey
        if (composer.inserting || composer.rememberedValue() != nodeKey) {
            Support.applyKeyHash(nodeKey, composer, nodeKey, setKey)
        }
        Effects.update(composer, NodeOps.setModifier, materialized)
        // content receives index's bits as they are (dirty and 0xe) and its own bits moved from
        // 0x1c00 down to 0x70 by shr 6. A changed content (2048) therefore arrives as 32.
        content.invokeWith(index, composer, ((dirty shr 6) and 0x70) or (dirty and 0xe))
        // Closes the box node first and then the movable group, mirroring the order in which they
        // were opened.
        composer.endGroup(true)
        composer.endGroup(false)
    }
    composer.endRestart()?.block = ControlBarLambda(index, withBackground, itemKey, content, changed, 1) as (Composer, Int) -> Unit
}

/**
 * Draws a rounded field 52 tall whose fill and border follow its own focus state. It shows the
 * placeholder only while value is empty and routes every keyboard action to onSubmit. Bits 8, 0x10
 * and 0x20 of defaults mark keyboardType, password and placeholder as omitted. Their dirty slots
 * are then filled with 0xc00, 0x6000 and 0x30000 so the composer is never asked about them.
 */
fun searchField(
    value: String,
    onValueChange: Call1,
    modifier: ModifierChain,
    keyboardType: Int,
    password: Boolean,
    placeholder: String?,
    imeAction: Int,
    onSubmit: Call0,
    composer: SlotComposer,
    changed: Int,
    defaults: Int
) {
    var type = keyboardType
    var masked = password
    var hint = placeholder
    composer.startRestart(1928674375)
    var dirty = if ((changed and 6) == 0) (if (composer.changed(value)) 4 else 2) or changed else changed
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changedInstance(onValueChange)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 256 else 128)
    }
    val typeDefault = defaults and 8
    if (typeDefault != 0) {
        dirty = dirty or 0xc00
    } else if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (composer.changedInt(type)) 2048 else 1024)
    }
    val maskDefault = defaults and 0x10
    if (maskDefault != 0) {
        dirty = dirty or 0x6000
    } else if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (composer.changedBoolean(masked)) 16384 else 8192)
    }
    val hintDefault = defaults and 0x20
    if (hintDefault != 0) {
        dirty = dirty or 0x30000
    } else if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (composer.changed(placeholder)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (composer.changedInt(imeAction)) 1048576 else 524288)
    }
    val flags = if ((changed and 0xc00000) == 0) dirty or (if (composer.changedInstance(onSubmit)) 8388608 else 4194304) else dirty
    // The eight slots give 0x492493 → 4793490 as the all-unchanged skip test.
    if ((flags and 0x492493) == 4793490 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        // Omitted arguments get their defaults only on the composing path: keyboard type 1, no
        // masking and an empty hint. On the skip path, the restart block receives the incoming
        // values together with defaults.
        if (typeDefault != 0) {
            type = 1
        }
        if (maskDefault != 0) {
            masked = false
        }
        if (hintDefault != 0) {
            hint = ""
        }
        val empty = Sentinels.EMPTY
        composer.startReplace(1983292822)
        var cachedFocus = composer.rememberedValue()
        // The focus flag is remembered once with no key, so the field keeps its highlighted look
        // across recompositions until the focus callback writes a new value.
        if (cachedFocus === empty) {
            cachedFocus = Effects.mutableStateOf(false, Token.STRUCTURAL)
            composer.updateRememberedValue(cachedFocus)
        }
        val focused = cachedFocus as MutableStateValue
        composer.endGroup(false)
        val sized = androidx.compose.foundation.layout.a_2.n(
            androidx.compose.foundation.layout.a_2.k(BaseModifier.EMPTY, 1.0f), 52f
        )
        val corner = 12f
        val clipped = withTint(sized, Rounded.of(corner))
        // A focused field uses 12% white over the surface color, a 2-wide accent border and its
        // normal shape. An unfocused field uses the surface color and a 1-wide border of 8% white.
        val fill: Color = if (focused.value as Boolean) Colors.withAlpha(0.12f, Colors.white) else Palette.surface
        val filled = androidx.compose.foundation.a_2.b(clipped, fill, Shapes.rectangle)
        val borderWidth = if (focused.value as Boolean) 2f else 1f
        val borderColor: Color = if (focused.value as Boolean) Palette.accent else Colors.withAlpha(0.08f, Colors.white)
        val padded = androidx.compose.foundation.layout.a_2.u(
            withBorder(filled, borderWidth, borderColor, Rounded.of(corner)), 16f, 0.0f, 2
        )
        val boxPolicy = Boxes.policy(Aligns.centerStart, false)
        val nodeKey = composer.compoundKeyHash
        val locals = composer.currentLocals()
        val materialized = Modifiers.materialize(composer, padded)
        val factory = NodeOps.constructor
        composer.startReusableNode()
        if (composer.inserting) {
            composer.createNode(factory)
        } else {
            composer.useNode()
        }
        Effects.update(composer, NodeOps.setMeasurePolicy, boxPolicy)
        Effects.update(composer, NodeOps.setLocals, locals)
        val setKey = NodeOps.setCompositeKey
        if (composer.inserting || composer.rememberedValue() != nodeKey) {
            Support.applyKeyHash(nodeKey, composer, nodeKey, setKey)
        }
        Effects.update(composer, NodeOps.setModifier, materialized)
        composer.startReplace(-1154506292)
        // The placeholder is drawn only while the text is empty. It sits in the same box as the
        // text field and is emitted before it.
        if (value.length == 0) {
            // (flags shr 15) and 0xe moves the placeholder's bits from 0x70000 into the label's
            // first slot, so the label can skip when the hint did not change.
            Texts.label(
                hint, null, Colors.withAlpha(0.35f, Colors.white), TextUnits.sp(16), null, null, null, 0L, null, null,
                0L, 0, false, 0, 0, null, null, composer, ((flags shr 15) and 0xe) or 0xd80, 0, 131058
            )
        }
        composer.endGroup(false)
        val style = Style(Colors.white, TextUnits.sp(17), null, 0L, 0, 0L, 16777212)
        val cursor = SolidBrush(Palette.accent)
        // A password field masks its text through PasswordMask. Any other field shows text
        // unchanged through Transformations.NONE.
        val transformation: Transformation = if (masked) PasswordMask() else Transformations.NONE
        val keyboard = KeyboardConfig(type, imeAction, 115)
        // Each of the four action callbacks is rebuilt only when onSubmit's slot (0x1c00000) holds
        // the changed value 8388608. They differ only in the integer 0 to 3 given to ImeLambda.
        val submitBits = flags and 0x1c00000
        composer.startReplace(-1154484220)
        val doneInvalid = submitBits == 8388608
        var onDone = composer.rememberedValue()
        if (doneInvalid || onDone === empty) {
            onDone = ImeLambda(onSubmit, 0)
            composer.updateRememberedValue(onDone)
        }
        composer.endGroup(false)
        composer.startReplace(-1154482876)
        val goInvalid = submitBits == 8388608
        var onGo = composer.rememberedValue()
        if (goInvalid || onGo === empty) {
            onGo = ImeLambda(onSubmit, 1)
            composer.updateRememberedValue(onGo)
        }
        composer.endGroup(false)
        composer.startReplace(-1154485628)
        val searchInvalid = submitBits == 8388608
        var onSearch = composer.rememberedValue()
        if (searchInvalid || onSearch === empty) {
            onSearch = ImeLambda(onSubmit, 2)
            composer.updateRememberedValue(onSearch)
        }
        composer.endGroup(false)
        composer.startReplace(-1154481404)
        val sendInvalid = submitBits == 8388608
        var onSend = composer.rememberedValue()
        if (sendInvalid || onSend === empty) {
            onSend = ImeLambda(onSubmit, 3)
            composer.updateRememberedValue(onSend)
        }
        composer.endGroup(false)
        val actions = KeyboardCallbacks(onDone as Call1, onGo as Call1, onSearch as Call1, onSend as Call1, 40)
        val fieldModifier = androidx.compose.foundation.layout.a_2.k(modifier, 1.0f)
        composer.startReplace(-1154477235)
        var onFocus = composer.rememberedValue()
        // The focus callback is created once and bound to the focused state. It is then attached
        // to the field's modifier, so focus changes drive the fill and border above.
        if (onFocus === empty) {
            onFocus = FocusFlagLambda(7, focused)
            composer.updateRememberedValue(onFocus)
        }
        composer.endGroup(false)
        // value's bits (0xe) and onValueChange's bits (0x70) pass through unchanged because those
        // two parameters occupy the same slots in basicTextField.
        TextFields.basicTextField(
            value, onValueChange, androidx.compose.ui.focus.a_2.d(fieldModifier, onFocus as Call1), false, false,
            style, keyboard, actions, true, 0, 0, transformation, null, null, cursor, null, composer,
            (flags and 0xe) or 0x6030000 or (flags and 0x70), 24576
        )
        composer.endGroup(true)
    }
    composer.endRestart()?.block = LinkBlock(value, onValueChange, modifier, type, masked, hint, imeAction, onSubmit, changed, defaults) as (Composer, Int) -> Unit
}

/**
 * Wraps the color in a solid brush and appends a border element of that width and shape to the
 * chain.
 */
fun withBorder(modifier: ModifierChain, width: Float, color: Color, shape: CornerShape): ModifierChain {
    val brush = SolidBrush(color)
    return modifier.border(width.dp, brush, shape)
}

/**
 * withTint and withLayer call the same function with the same zero floats and true. withTint
 * passes the caller's shape and withLayer passes null, and the trailing integers differ.
 */
fun withTint(modifier: ModifierChain, shape: ShapeType?): ModifierChain {
    return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, shape, true, 124927)
}

fun withLayer(modifier: ModifierChain): ModifierChain {
    return androidx.compose.ui.graphics.a_2.b(modifier, 0.0f, 0.0f, 0.0f, null, true, 126975)
}

// Cards are drawn in a fixed pool of slots around the focused index; the focused card sits in its own layer.
fun cardRow(
    count: Int,
    focus: PagingState,
    data: SeekBarState,
    metrics: RailMetrics,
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
        val height = metrics.tileHeight
        // A row with no items takes its full height as an empty box. Its replace group is closed
        // and the restart block attached before returning, keeping the group structure balanced.
        if (count <= 0) {
            Boxes.emptyBox(
                androidx.compose.foundation.layout.a_2.n(androidx.compose.foundation.layout.a_2.k(base, 1.0f), height),
                composer, 0
            )
            composer.endGroup(false)
            composer.endRestart()?.block = { c: Composer, _: Int -> cardRow(count, focus, data, metrics, base, itemKey, focusedContent, cardContent, c, changed or 1) }
            return
        }
        composer.endGroup(false)
        val lastIndex = count - 1
        composer.startReplace(684997775)
        var cachedIndex = composer.rememberedValue()
        val empty = Sentinels.EMPTY
        if (cachedIndex === empty) {
            // Read the starting index without registering a snapshot read.
            // The previous snapshot state is restored even when currentPage throws (the inlined
            // enter/restore of the compiled code is Snapshot.withoutReadObservation).
            val start: Int = Snapshot.withoutReadObservation { focus.currentPage() }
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
            sync = FocusSyncEffect(focus, focusIndex)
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
            watch = FocusWatchEffect(focus, hasFocus)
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
            cachedVisible = Effects.derivedStateOf(VisibleRangeCalculator(data, focus, lastIndex, focusIndex, hasFocus))
            composer.updateRememberedValue(cachedVisible)
        }
        val visibleRange = cachedVisible as StateValue
        composer.endGroup(false)
        val screenWidth = (composer.consume(LocalConfiguration) as Configuration).screenWidthDp.toFloat()
        val startPadding = metrics.startPadding
        val focusedWidth = metrics.focusedWidth
        val spacing = metrics.gap
        val leading = startPadding + focusedWidth + spacing
        val cardWidth = metrics.tileWidth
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
            cachedWindow = Effects.derivedStateOf(RailRangeCalc(focus, lastIndex, data, focusIndex, perScreen))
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
            cachedShown = Effects.mutableIntStateOf(if (focus.isLoading) 1 else 3)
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
            val effect = RailFillScroller(focus, lastIndex, currentWindow, shown, settled)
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
            val end = Math.min(last, shown.intValue + start - 1)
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
        val slotCount = growPool(slots[0], range.last - range.first + 1)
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
        focusedSlots[0] = growPool(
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
            val policy = ItemRowMeasurePolicy(range, slotCount, cardPx, data, cardStep)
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
                slotItemIndex(slot, range, slotCount), true, itemKey, cardContent, composer,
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
            onRequest = StateValueProvider(focus, 3)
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
            cachedFocusedPolicy = StateRowMeasurePolicy(focusedSlotCount, visibleRange as State<IntRange>, data, focusedStep)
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
                slotItemIndex(slot, visibleRange.value as IndexRange, focusedSlotCount), false, itemKey,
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
    composer.endRestart()?.block = { c: Composer, _: Int -> cardRow(count, focus, data, metrics, usedModifier, itemKey, focusedContent, cardContent, c, changed or 1) }
}
