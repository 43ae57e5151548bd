/*
 * Draws a two-pane TV programme guide in Compose, and also holds standalone helpers for tracing,
 * lenient string formatting, checked and saturating long arithmetic, window and tooltip setup, QR
 * rendering, recursive file deletion and color state list lookup. In the guide, GuideContent loads
 * the live channels and merges them with favourites. Focusing a ChannelPreviewPane row sets the
 * preview channel, and that starts an EPG load; the sorted result goes to ProgramList and then to
 * one ProgramRow per entry. Messages raised by a row flow back up through onMessage and clear
 * after four seconds. The only state shared outside composition is the reflection cache used by
 * isTraceEnabled and the ColorCache map, which is guarded by its lock. The guide's app code
 * (ChannelPreviewPane, GuideContent, ProgramList, ProgramRow) now stands in GuideContent.kt.
 */
package app.guide

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Trace
import android.text.InputFilter
import android.text.TextUtils
import android.text.format.DateFormat
import android.util.Log
import android.util.SparseArray
import android.util.TypedValue
import android.view.View
import android.view.Window
import activity.BarStyle
import androidx.compose.foundation.Image
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.FocusInteraction
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import androidx.tv.material3.Text
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import compat.WindowDecorCompat
import components.TvButton
import components.tvFocusable
import decoder.MetadataBuffer
import format.TrackMetadata
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.math.RoundingMode
import java.nio.ByteBuffer
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.logging.Level
import java.util.logging.Logger
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.intrinsics.createCoroutineUnintercepted
import kotlin.coroutines.intrinsics.intercepted
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.delay
import loader.LoadResult
import media.Checks
import model.AppModel
import node.TreeNode
import okio.FileSystem
import okio.Path
import res.ColorCache
import res.ColorCacheEntry
import res.ColorCacheKey
import res.ColorStateListInflater
import theme.AppColors
import tracing.TraceApi29
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.EpgEntry
import util.Failures
import util.MathChecks
import util.Offsets
import widget.DrawableManager
import widget.TooltipApi26
import widget.TooltipHandler

/**
 * Cached value of the Trace.TRACE_TAG_APP field, read by reflection in isTraceEnabled below API
 * 29; it stays 0 until the first lookup succeeds.
 */
var traceTagApp: Long = 0L
/**
 * Cached reflective handle to Trace.isTagEnabled. While it is null, isTraceEnabled runs the field
 * and method lookup again, so a failed lookup is retried on every call.
 */
var isTagEnabledMethod: Method? = null

/**
 * Returns the last value a progression from start toward end reaches with the given step, or end
 * itself when the progression is empty. For example, (0, 10, 3) gives 9 and (10, 0, -3) gives 1; a
 * zero step throws.
 */
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    var last = end
    if (step > 0) {
        if (start < end) {
            // The remainders are normalised into [0, step) because Kotlin's % keeps the sign of
            // the dividend. For (0, 10, 3): endPositive is 1 and startMod is 0, so the difference
            // is 1 and last becomes 9.
            val endMod = end % step
            val endPositive = if (endMod < 0) endMod + step else endMod
            val startMod = start % step
            val difference = (endPositive - (if (startMod < 0) startMod + step else startMod)) % step
            last -= if (difference < 0) difference + step else difference
        }
    } else {
        // Reached only when step <= 0, so this branch is taken exactly for a zero step.
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        if (start > end) {
            // Mirrors the positive case with the step's magnitude. For (10, 0, -3): startPositive
            // is 1, the end remainder is 0 and the difference is 1, so last becomes 0 + 1 = 1, the
            // final value of 10, 7, 4, 1.
            val negatedStep = -step
            val startMod = start % negatedStep
            val startPositive = if (startMod < 0) startMod + negatedStep else startMod
            val endMod = end % negatedStep
            val difference = (startPositive - (if (endMod < 0) endMod + negatedStep else endMod)) % negatedStep
            last += if (difference < 0) difference + negatedStep else difference
        }
    }
    return last
}

fun <T> interceptedOrSelf(continuation: Continuation<T>): Continuation<T> = continuation.intercepted()

/**
 * Reports whether app-level tracing is on. API 29+ asks the platform directly; older releases call
 * the hidden Trace.isTagEnabled by reflection and cache the field and method in the top-level
 * variables.
 */
fun isTraceEnabled(): Boolean {
    if (Build.VERSION.SDK_INT >= 29) {
        return TraceApi29.isEnabled()
    }
    var enabled: Boolean
    try {
        if (isTagEnabledMethod == null) {
            traceTagApp = Trace::class.java.getField("TRACE_TAG_APP").getLong(null)
            isTagEnabledMethod = Trace::class.java.getMethod("isTagEnabled", Long::class.javaPrimitiveType)
        }
        enabled = isTagEnabledMethod!!.invoke(null, traceTagApp) as Boolean
    } catch (e: Exception) {
        // An exception thrown inside isTagEnabled itself is rethrown to the caller (unwrapped if
        // unchecked, else wrapped), while lookup or access failures are logged and treated as
        // tracing off.
        if (e is InvocationTargetException) {
            val cause = e.cause
            if (cause is RuntimeException) {
                throw cause
            }
            throw RuntimeException(cause)
        }
        Log.v("Trace", "Unable to call isTagEnabled via reflection", e)
        enabled = false
    }
    return enabled
}

/**
 * Replaces each %s in the template with the next argument, in order. Arguments left over are
 * appended in square brackets, and %s markers left over stay as literal text. For example, ("a %s
 * b", 1, 2) gives "a 1 b [2]".
 */
fun lenientFormat(template: String, vararg args: Any?): String {
    // The arguments are replaced in place by their string forms.
    @Suppress("UNCHECKED_CAST")
    val values = args as Array<Any?>
    for (index in values.indices) {
        val arg = values[index]
        // A null argument becomes "null". If an argument's toString throws, a warning is logged
        // and the argument becomes "<class@hash threw ExceptionName>", so formatting itself never
        // fails on a bad argument.
        values[index] = if (arg == null) {
            "null"
        } else {
            try {
                arg.toString()
            } catch (e: Exception) {
                val objectToString = arg.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(arg))
                Logger.getLogger("com.google.common.base.Strings")
                    .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                "<" + objectToString + " threw " + e.javaClass.name + ">"
            }
        }
    }
    // The initial capacity allows roughly 16 characters per argument on top of the template, which
    // is only a sizing hint.
    val builder = StringBuilder(values.size * 16 + template.length)
    var templateStart = 0
    var argIndex = 0
    while (argIndex < values.size) {
        val placeholderStart = template.indexOf("%s", templateStart)
        if (placeholderStart == -1) {
            break
        }
        builder.append(template, templateStart, placeholderStart)
        builder.append(values[argIndex])
        // Skips the two characters of the %s marker just replaced.
        templateStart = placeholderStart + 2
        argIndex++
    }
    builder.append(template, templateStart, template.length)
    // Arguments with no matching %s are still shown, after the template text: the first is
    // bracketed alone, and the rest follow with ", " separators.
    if (argIndex < values.size) {
        builder.append(" [")
        builder.append(values[argIndex])
        for (rest in argIndex + 1 until values.size) {
            builder.append(", ")
            builder.append(values[rest])
        }
        builder.append(']')
    }
    return builder.toString()
}

/**
 * A vertical scroll state starting at 0 whose position survives recreation through
 * ScrollState.Saver.
 */
@Composable
fun rememberDefaultScrollState(): ScrollState = rememberSaveable(saver = ScrollState.Saver) { ScrollState(0) }

/**
 * Multiplies two longs and clamps to Long.MAX_VALUE or Long.MIN_VALUE on overflow instead of
 * wrapping. The leading-zero counts of each value and its complement estimate how many significant
 * bits the product can need.
 */
fun saturatedMultiply(a: Long, b: Long): Long {
    val leadingZeros = java.lang.Long.numberOfLeadingZeros(a) + java.lang.Long.numberOfLeadingZeros(a.inv()) +
        java.lang.Long.numberOfLeadingZeros(b) + java.lang.Long.numberOfLeadingZeros(b.inv())
    // More than 65 leading zeros in total means the product fits in 64 bits, so the plain multiply
    // is exact.
    if (leadingZeros > 65) {
        return a * b
    }
    // Long.MAX_VALUE when the signs agree, Long.MIN_VALUE otherwise.
    val limit = ((a xor b) ushr 63) + Long.MAX_VALUE
    // Below 64 leading zeros the product surely overflows. For a = b = 2^32, each value gives 31 +
    // 0, a total of 62, so the result is Long.MAX_VALUE. MIN_VALUE times a negative number also
    // overflows but is not caught by the count.
    if ((leadingZeros < 64) or ((b == Long.MIN_VALUE) and (a < 0L))) {
        return limit
    }
    val result = a * b
    // In the borderline 64–65 range the product is computed and checked by dividing back; a
    // mismatch means it wrapped.
    if (a != 0L && result / a != b) {
        return limit
    }
    return result
}

@Suppress("DEPRECATION")
fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
    val sdk = Build.VERSION.SDK_INT
    if (sdk >= 35) {
        WindowDecorCompat.setDecorFitsSdk35(window, decorFitsSystemWindows)
    } else if (sdk >= 30) {
        WindowDecorCompat.setDecorFitsSdk30(window, decorFitsSystemWindows)
    } else {
        // 0x700: LAYOUT_STABLE | LAYOUT_HIDE_NAVIGATION | LAYOUT_FULLSCREEN
        val decorView = window.decorView
        val systemUiVisibility = decorView.systemUiVisibility
        // Fitting clears the three layout flags and keeps any other bits; not fitting sets them.
        decorView.systemUiVisibility =
            if (decorFitsSystemWindows) systemUiVisibility and 0x700.inv() else systemUiVisibility or 0x700
    }
}

/**
 * Sets or clears a view's tooltip. API 26+ delegates to TooltipApi26, and older releases go
 * through TooltipHandler's static pending and active handlers.
 */
fun setTooltipText(view: View, text: CharSequence?) {
    if (Build.VERSION.SDK_INT >= 26) {
        TooltipApi26.setTooltipText(view, text)
    } else {
        val pending = TooltipHandler.pendingHandler
        // A handler still pending for this same view is dropped before anything else, whichever
        // branch follows.
        if (pending != null && pending.anchor === view) {
            TooltipHandler.setPendingHandler(null)
        }
        // Empty or null text removes the tooltip: an active tooltip on this view is hidden, and
        // the long-click and hover listeners are cleared with long-click turned off.
        if (TextUtils.isEmpty(text)) {
            val active = TooltipHandler.activeHandler
            if (active != null && active.anchor === view) {
                active.hide()
            }
            view.setOnLongClickListener(null)
            view.isLongClickable = false
            view.setOnHoverListener(null)
        } else {
            // Only the construction of TooltipHandler is needed here; the new object is not kept
            // by this function.
            TooltipHandler(view, text)
        }
    }
}

fun applyScrollState(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

/**
 * Runs the suspend block with the receiver on the caller's thread without a dispatcher. It returns
 * the block's value, or COROUTINE_SUSPENDED, in which case completion is resumed later.
 */
fun <R, T> startSuspendBlock(block: suspend R.() -> T, receiver: R, completion: Continuation<T>): Any? =
    block.startCoroutineUninterceptedOrReturn(receiver, completion)

/**
 * Packs f1's raw bits into the high 32 bits and f2's into the low 32.
 */
fun packOffsetFloats(f1: Float, f2: Float): Long {
    val high = java.lang.Float.floatToRawIntBits(f1).toLong()
    // The 0xffffffff mask is needed because a negative int, such as the bits of -0f, would
    // sign-extend into the high half and overwrite f1.
    return (java.lang.Float.floatToRawIntBits(f2).toLong() and 0xffffffffL) or (high shl 32)
}

/**
 * Same packing as packOffsetFloats: f1 in the high 32 bits, f2 in the low 32.
 */
fun packFloats(f1: Float, f2: Float): Long {
    val high = java.lang.Float.floatToRawIntBits(f1).toLong()
    return (java.lang.Float.floatToRawIntBits(f2).toLong() and 0xffffffffL) or (high shl 32)
}

/**
 * True as soon as a character is a letter or lies outside ASCII; an empty string gives false.
 * "12:30" gives false, while "é" gives true.
 */
fun containsLetterOrNonAscii(text: String): Boolean {
    var found = false
    for (index in 0 until text.length) {
        val c = text[index]
        if (c.code >= 128 || Character.isLetter(c)) {
            found = true
            break
        }
    }
    return found
}

/**
 * An alpha of exactly 1 skips the graphics layer, so no extra layer or clipping is added in the
 * common case.
 */
fun applyAlpha(modifier: Modifier, alpha: Float): Modifier =
    if (alpha != 1f) modifier.graphicsLayer(alpha = alpha, clip = true) else modifier

/**
 * Each call must be matched by Trace.endSection on the same thread.
 */
fun beginTraceSection(sectionName: String) {
    // Trace section names are limited to 127 characters.
    Trace.beginSection(if (sectionName.length > 127) sectionName.substring(0, 127) else sectionName)
}

/**
 * Adds two longs and throws ArithmeticException on overflow.
 */
fun checkedAdd(a: Long, b: Long): Long {
    val result = a + b
    // Overflow is only possible when the operands share a sign and the result's sign differs from
    // it. Long.MAX_VALUE + 1 fails both tests and throws.
    if (!(((a xor b) < 0L) or ((a xor result) >= 0L))) {
        throw ArithmeticException("overflow: checkedAdd($a, $b)")
    }
    return result
}

@Composable
fun firstFor(interactionSource: InteractionSource): MutableState<Boolean> {
    val state = remember { mutableStateOf(false) }
    LaunchedEffect(interactionSource) {
        val focusInteractions = mutableListOf<FocusInteraction.Focus>()
        // An Unfocus removes the exact Focus object it refers to. Other interaction kinds change
        // nothing but still rewrite the same value.
        interactionSource.interactions.collect { interaction ->
            when (interaction) {
                is FocusInteraction.Focus -> focusInteractions.add(interaction)
                is FocusInteraction.Unfocus -> focusInteractions.remove(interaction.focus)
            }
            state.value = focusInteractions.isNotEmpty()
        }
    }
    return state
}

@Suppress("UNCHECKED_CAST")
fun compareNullable(a: Comparable<*>?, b: Comparable<*>?): Int {
    if (a === b) {
        return 0
    }
    if (a == null) {
        return -1
    }
    if (b == null) {
        return 1
    }
    return (a as Comparable<Any>).compareTo(b)
}

/**
 * Creates the coroutine without starting or intercepting it; nothing runs until the returned
 * continuation is resumed with Unit.
 */
fun <R, T> createCoroutineFor(receiver: R, completion: Continuation<T>, block: suspend R.() -> T): Continuation<Unit> =
    block.createCoroutineUnintercepted(receiver, completion)

/**
 * Deletes everything below directory but keeps the directory itself. A directory that does not
 * exist is treated as already empty.
 */
fun deleteContents(fileSystem: FileSystem, directory: Path) {
    val children = try {
        fileSystem.list(directory)
    } catch (e: FileNotFoundException) {
        return
    }
    var exception: IOException? = null
    for (child in children) {
        try {
            // Subdirectories are emptied first so that deleting them afterwards can succeed.
            if (fileSystem.metadata(child).isDirectory) {
                deleteContents(fileSystem, child)
            }
            fileSystem.delete(child)
        } catch (e: IOException) {
            if (exception == null) {
                exception = e
            }
        }
    }
    if (exception != null) {
        throw exception
    }
}

/**
 * Divides p by q with the given rounding mode. A q of zero throws ArithmeticException from the
 * division itself.
 */
fun divide(p: Long, q: Long, mode: RoundingMode): Long {
    val div = p / q
    // Long division truncates toward zero, so rem has p's sign. For (-7, 2): div is -3 and rem is
    // -1.
    val rem = p - q * div
    if (rem == 0L) {
        return div
    }
    // Sign of the exact quotient: -1 or +1.
    val signum = ((p xor q) shr 63).toInt() or 1
    val increment = when (mode) {
        RoundingMode.UNNECESSARY -> {
            if (rem != 0L) {
                throw ArithmeticException("mode was UNNECESSARY, but rounding was necessary")
            }
            false
        }
        RoundingMode.DOWN -> false
        // FLOOR moves toward negative infinity, so it only increments, by -1, when the exact
        // quotient is negative. (-7, 2, FLOOR) gives -4.
        RoundingMode.FLOOR -> signum < 0
        RoundingMode.UP -> true
        RoundingMode.CEILING -> signum > 0
        RoundingMode.HALF_DOWN, RoundingMode.HALF_UP, RoundingMode.HALF_EVEN -> {
            val absRem = Math.abs(rem)
            // Compares the remainder with half the divisor as absRem - (|q| - absRem), which
            // avoids doubling absRem.
            val cmpRemToHalfDivisor = absRem - (Math.abs(q) - absRem)
            if (cmpRemToHalfDivisor == 0L) {
                // On an exact tie, HALF_UP always rounds away from zero and HALF_EVEN only when
                // div is odd. For (7, 2, HALF_EVEN): div is 3, which is odd, so the result is 4.
                mode == RoundingMode.HALF_UP || mode == RoundingMode.HALF_EVEN && (1L and div) != 0L
            } else {
                cmpRemToHalfDivisor > 0L
            }
        }
        else -> throw AssertionError()
    }
    // signum makes the increment move away from zero in the direction of the true quotient.
    return if (increment) div + signum else div
}

/**
 * Builds a printable form of the bytes read through input.a for each index below input.size().
 * Quotes, backslash and common control bytes get backslash escapes, other printable ASCII is kept
 * as is, and everything else becomes a three-digit octal escape.
 */
fun escapeBytes(input: com.google.crypto.tink.shaded.protobuf.i_2): String {
    val builder = StringBuilder(input.size())
    for (index in 0 until input.size()) {
        val b = input.a(index)
        when (b.toInt()) {
            34 -> builder.append("\\\"")
            39 -> builder.append("\\'")
            92 -> builder.append("\\\\")
            7 -> builder.append("\\a")
            8 -> builder.append("\\b")
            9 -> builder.append("\\t")
            10 -> builder.append("\\n")
            11 -> builder.append("\\v")
            12 -> builder.append("\\f")
            13 -> builder.append("\\r")
            else -> {
                // Byte is signed, so bytes of 128 and above are negative here and always take the
                // octal branch.
                if (b >= 32 && b <= 126) {
                    builder.append(b.toInt().toChar())
                } else {
                    // Octal escape of the byte.
                    builder.append('\\')
                    // The three digits are bits 7-6, 5-3 and 2-0 of the byte. The byte 200, stored
                    // as -56, yields 3, 1 and 0, giving "\310".
                    builder.append((((b.toInt() ushr 6) and 3) + 48).toChar())
                    builder.append((((b.toInt() ushr 3) and 7) + 48).toChar())
                    builder.append(((b.toInt() and 7) + 48).toChar())
                }
            }
        }
    }
    return builder.toString()
}

// Binary GCD.
fun gcd(a: Long, b: Long): Long {
    // Both inputs must be non-negative. If either is 0, the other is returned, so gcd(0, 0) is 0.
    MathChecks.checkNonNegative("a", a)
    MathChecks.checkNonNegative("b", b)
    if (a == 0L) {
        return b
    }
    if (b == 0L) {
        return a
    }
    // Powers of two are stripped from both values so x and y start odd; the common power is
    // restored at the end.
    val aTwos = java.lang.Long.numberOfTrailingZeros(a)
    var x = a shr aTwos
    val bTwos = java.lang.Long.numberOfTrailingZeros(b)
    var y = b shr bTwos
    while (x != y) {
        val delta = x - y
        // minDeltaOrZero is delta when delta is negative and 0 otherwise. Adding it to y makes y
        // the smaller of the two, and absDelta becomes |x - y|.
        val minDeltaOrZero = (delta shr 63) and delta
        val absDelta = delta - minDeltaOrZero - minDeltaOrZero
        y += minDeltaOrZero
        // Two odd numbers differ by a non-zero even number, so after the trailing zeros are
        // stripped x is odd again. For gcd(12, 18): x 3, y 9 becomes x 3, y 3, and the result is 3
        // shl 1 = 6.
        x = absDelta shr java.lang.Long.numberOfTrailingZeros(absDelta)
    }
    return x shl Math.min(aTwos, bTwos)
}

fun touchSuspendedMarker() {
    COROUTINE_SUSPENDED
}

/**
 * Halves both dimensions of a packed size and packs the result through Offsets.pack. The width
 * comes from the high 32 bits and the height from the low 32, so 100 by 50 gives 50 and 25.
 */
fun centerOf(size: Long): Long {
    // 0x7FC000007FC00000 marks an unspecified size.
    if (size == 9205357640488583168L) {
        Failures.unspecifiedSize()
    }
    return Offsets.pack(
        java.lang.Float.intBitsToFloat((size shr 32).toInt()) / 2.0f,
        java.lang.Float.intBitsToFloat((size and 0xffffffffL).toInt()) / 2.0f,
    )
}

/**
 * Looks up a ColorStateList in ColorCache, keyed by resources and theme, and falls back to
 * inflating XML or to the framework. Only lists inflated here are cached.
 */
fun getColorStateList(context: Context, id: Int): ColorStateList? {
    val resources = context.resources
    val theme = context.theme
    val key = ColorCacheKey(resources, theme)
    var result: ColorStateList? = null
    // A cached entry is used only if its configuration equals the current one and its theme hash
    // matches: the theme's hashCode, or 0 when there is no theme. A stale entry is removed so it
    // is not checked again.
    synchronized(ColorCache.lock) {
        val entries = ColorCache.entries[key]
        if (entries != null && entries.size() > 0) {
            val entry = entries.get(id)
            if (entry != null) {
                if (entry.configuration == resources.configuration &&
                    (theme == null && entry.themeHash == 0 || theme != null && entry.themeHash == theme.hashCode())
                ) {
                    result = entry.value
                } else {
                    entries.remove(id)
                }
            }
        }
    }
    if (result == null) {
        val typedValueHolder = ColorCache.typedValue
        // The TypedValue is reused through this holder and created on first use, so repeated
        // lookups do not allocate one each time.
        var value = typedValueHolder.get()
        if (value == null) {
            value = TypedValue()
            typedValueHolder.set(value)
        }
        resources.getValue(id, value, true)
        var inflated: ColorStateList? = null
        // Plain color values are left to the framework.
        if (value.type < TypedValue.TYPE_FIRST_COLOR_INT || value.type > TypedValue.TYPE_LAST_COLOR_INT) {
            // Anything that is not a direct color int is treated as an XML color state list. An
            // inflation failure is logged and left to the framework call below.
            val xml = resources.getXml(id)
            try {
                inflated = ColorStateListInflater.inflate(resources, xml, theme)
            } catch (e: Exception) {
                Log.w("ResourcesCompat", "Failed to inflate ColorStateList, leaving it to the framework", e)
            }
        }
        if (inflated != null) {
            // The cache lock is taken again only for the insertion. The SparseArray for this key
            // is created on first use.
            synchronized(ColorCache.lock) {
                val cache = ColorCache.entries
                var entries = cache[key]
                if (entries == null) {
                    entries = SparseArray()
                    cache[key] = entries
                }
                entries.append(id, ColorCacheEntry(inflated, key.resources.configuration, theme))
                result = inflated
            }
        } else {
            result = resources.getColorStateList(id, theme)
        }
    }
    return result
}

fun getDrawable(context: Context, id: Int): Drawable? = DrawableManager.get().getDrawable(context, id)

/**
 * Hook points with overridable defaults and required implementations. decode checks the buffer and
 * then hands off to decodeData.
 */
abstract class PlatformHooks {
    // Does nothing unless a subclass overrides it.
    open fun adjustLayoutInDisplayCutoutMode(window: Window) {}

    open fun decode(buffer: MetadataBuffer): TrackMetadata? {
        // A null buffer.data throws IllegalStateException. The data must also start at position 0
        // and be array-backed with array offset 0, the condition passed to Checks.checkArgument,
        // before decodeData sees it.
        val data = checkNotNull(buffer.data)
        Checks.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        return decodeData(buffer, data)
    }

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    abstract fun onFailed(throwable: Throwable?)

    abstract fun onLoaded(result: LoadResult)

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun setUp(
        statusBarStyle: BarStyle,
        navigationBarStyle: BarStyle,
        window: Window,
        view: View,
        statusBarIsDark: Boolean,
        navigationBarIsDark: Boolean,
    )

    abstract fun matches(node: TreeNode): Boolean

    abstract fun decodeData(buffer: MetadataBuffer, data: ByteBuffer): TrackMetadata?

    abstract fun valueOf(node: TreeNode): Any?
}
