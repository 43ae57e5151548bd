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
        // The caller's options are used, or a default PopupOptions when none are passed. They are
        // handed both to a newly created window and to the update action further down.
        options = properties ?: PopupOptions()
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
