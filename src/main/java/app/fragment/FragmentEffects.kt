/*
 * Stateless helpers: hash combiners of the form (hash + base) * multiplier, string and
 * StringBuilder concatenators, NullPointerException throwers that strip Intrinsics frames, thin
 * wrappers that call p_2 methods in a fixed order, and a switch that adds, shows, hides or removes
 * a view by an operation's ordinal.
 */
package app.fragment

import A0.E_2
import A0.h_2
import P.V
import P.b
import P.f
import P.f0
import P.p
import P.p_2
import android.util.Log
import android.view.View
import android.view.ViewGroup
import app.compose.clip.intToLongPacked
import app.enums.EnumOrdinals
import com.google.crypto.tink.shaded.protobuf.l_2
import androidx.compose.ui.graphics.Color
import kotlin.jvm.internal.Intrinsics
import tv.tordanex.firetv.core.CatalogItem

/**
 * Each combiner returns (value hash + base) * multiplier with silent Int overflow; e.g. true
 * hashes to 1231, so base 0 and multiplier 31 give 38161.
 */
fun combineFloatHash(value: Float, base: Int, multiplier: Int) = (value.hashCode() + base) * multiplier
fun combineLongHash(base: Int, multiplier: Int, value: Long) = (value.hashCode() + base) * multiplier
fun combineBooleanHash(base: Int, multiplier: Int, value: Boolean) = (value.hashCode() + base) * multiplier
fun combineIntHash(a: Int, b: Int, c: Int, base: Int) = l_2.o0(a) + b + c + base
fun combineListHash(base: Int, multiplier: Int, list: List<*>) = (list.hashCode() + base) * multiplier
/**
 * Offset counts from the end: with size 5, offset 1 gives index 4 and offset 2 gives index 3;
 * offset 0 or one above size throws IndexOutOfBoundsException.
 */
fun <T> getFromEnd(offset: Int, list: ArrayList<T>): T = list[list.size - offset]
/**
 * The prefix comes first despite the parameter order: (5, "id=") gives "id=5".
 */
fun concatIntString(value: Int, prefix: String) = prefix + value
fun concatStrings(a: String, b: String) = a + b
fun concatLong(prefix: String, value: Long) = prefix + value
fun concatThreeStrings(a: String, b: String, c: String) = a + b + c
fun newBuilderWithInt(prefix: String, value: Int, suffix: String): StringBuilder = StringBuilder(prefix).append(value).append(suffix)
fun appendIntChar(sb: StringBuilder, value: Int, suffix: Char): String = sb.append(value).append(suffix).toString()
/**
 * The char is appended after the float, then the whole builder is returned as a String.
 */
fun appendFloatChar(sb: StringBuilder, value: Float, typePrefix: Char): String = sb.append(value).append(typePrefix).toString()
fun appendStrings(sb: StringBuilder, a: String, b: String): String = sb.append(a).append(b).toString()
/**
 * Yields prefix, header, separator, data, closing: ("(", ",", ")", 1, 2) builds "(1,2)", returned
 * as a StringBuilder.
 */
fun buildInterleaved(prefix: String, separator: String, closing: String, header: Int, data: Int) = StringBuilder(prefix).append(header).append(separator).append(data).append(closing)

/**
 * Throws only for zero; sanitizeStackTrace strips the Intrinsics frames before the throw.
 */
fun Int.requireNonZero() {
    if (this == 0) {
        val e = NullPointerException()
        Intrinsics.throwJavaNpe()
        throw e
    }
}

// When flag is zero, throws the NPE for a null non-null parameter, naming the first caller outside Intrinsics.
fun checkParameterNotNull(flag: Int, name: String) {
    if (flag == 0) {
        val stackTrace = Thread.currentThread().stackTrace
        val intrinsicsName = Intrinsics::class.java.name
        var index = 0
        // Skips frames up to the first Intrinsics frame, then past all consecutive ones, so the
        // caller is the frame right after Intrinsics.
        while (index < stackTrace.size && stackTrace[index].className != intrinsicsName) index++
        while (index < stackTrace.size && stackTrace[index].className == intrinsicsName) index++
        val caller = stackTrace[index.coerceAtMost(stackTrace.lastIndex)]
        val message = E_2.m("Parameter specified as non-null is null: method ", caller.className, ".",
            caller.methodName, ", parameter ").append(name).toString()
        val e = NullPointerException(message)
        Intrinsics.throwJavaNpe(message)
        throw e
    }
}

fun checkAllIndices(v1: Int, v2: Int, v3: Int, altSize: Int, arrSize: Int) { intToLongPacked(v1); intToLongPacked(v2); intToLongPacked(v3); intToLongPacked(altSize); intToLongPacked(arrSize) }
fun configureFragment(fragmentKey: Int, saveState: p_2, effectsRetainState: Int, composition: h_2) {
    // f0 receives the key before b receives the retain state and composition.
    saveState.f0(fragmentKey)
    saveState.b(effectsRetainState, composition)
}
fun appendLong(a: Long, b: StringBuilder, c: String) {
    // Casting to Any? selects append(Object), which writes null as "null".
    b.append(Color(a.toULong()) as Any?)
    b.append(c)
}
fun appendAll(sb: StringBuilder, b: String, c: String, d: String, e: String) {
    sb.append(b)
    sb.append(c)
    sb.append(d)
    sb.append(e)
}

/**
 * Calls p, reads the item's key before calling V, and returns f's result for that key.
 */
fun p_2.bindCatalogItem(params: Boolean, key: CatalogItem, item: Int): Boolean {
    this.p(params)
    val itemKey = key.key
    this.V(item)
    return this.f(itemKey)
}

fun applyVisibility(op: Int, view: View, index: ViewGroup) {
    // Ordinal 0 detaches, 1 shows, 2 sets GONE and 3 sets INVISIBLE; any other ordinal changes
    // nothing.
    when (EnumOrdinals.ordinal(op)) {
        1 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to VISIBLE")
            // A view without a ViewGroup parent is first added to index, so it ends up visible
            // inside that container.
            if (view.parent as? ViewGroup == null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Adding view $view to Container $index")
                index.addView(view)
            }
            view.visibility = View.VISIBLE
        }
        2 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to GONE")
            view.visibility = View.GONE
        }
        3 -> {
            if (Log.isLoggable("FragmentManager", Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Setting view $view to INVISIBLE")
            view.visibility = View.INVISIBLE
        }
        0 -> {
            val container = view.parent as? ViewGroup
            if (container != null) {
                if (Log.isLoggable("FragmentManager", Log.VERBOSE)) Log.v("FragmentManager", "SpecialEffectsController: Removing view $view from container $container")
                container.removeView(view)
            }
        }
    }
}

/** A row's focus listener: while the row at index has focus, the selection state holds index. */
class FragmentEffects(val index: Int, val selection: androidx.compose.runtime.MutableState<Int>) :
    (androidx.compose.ui.focus.FocusState) -> Unit {
    override fun invoke(state: androidx.compose.ui.focus.FocusState) {
        if (state.isFocused) selection.value = index
    }
}
