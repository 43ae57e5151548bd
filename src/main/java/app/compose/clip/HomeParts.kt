/*
 * The home's card slot and text field, moved here from HomeScreenKt.kt (whose remaining code is
 * decompiled library internals and stays out of the build): indexedItem draws one card slot keyed
 * by its item, searchField the rounded one-line field with its placeholder, and the modifier
 * helpers they use. Each takes the caller's composer, as the compiled code did; their restart
 * lambdas are app.artwork.ControlBarLambda and app.ui.catalog.LinkBlock.
 */
@file:OptIn(InternalComposeApi::class)
@file:Suppress("UNCHECKED_CAST")

package app.compose.clip

import androidx.compose.foundation.border
import androidx.compose.runtime.Composer
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.artwork.ControlBarLambda
import app.ui.catalog.LinkBlock

import browse.FocusFlagLambda

import composables.ComposableBlock
import composables.invokeWith

import functions.Call0
import functions.Call1

import graphics.Colors
import graphics.ShapeType
import graphics.Shapes
import graphics.SolidBrush

import helpers.Support

import home.HomeUi

import input.PasswordMask
import input.Transformation
import input.Transformations

import layout.Boxes

import node.NodeOps

import runtime.Effects
import runtime.MutableStateValue
import runtime.Sentinels
import runtime.SlotComposer
import runtime.Token
import runtime.block
import runtime.changedBoolean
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
