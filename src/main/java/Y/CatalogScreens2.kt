package Y

import A0.E_2
import B0.F0_2
import P.Y_2
import P.l0_2
import U2.d0_2
import V3.v_2
import V3.w_2
import X4.z_2
import Z2.O_2
import app.auth.AppSession
import a2.r_2
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.pm.ProviderInfo
import android.hardware.display.DisplayManager
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.media3.exoplayer.ExoPlayer
import app.browse.B_2
import app.browse.C_2
import app.browse.I_2
import app.browse.t_2
import app.ui.catalog.H_2
import app.ui.catalog.e0_2
import app.ui.screens.C0
import app.ui.screens.n0_2
import app.ui.screens.n3_2
import app.ui.screens.o0_2
import app.ui.screens.p0_2
import app.ui.screens.s0_2
import app.ui.screens.t0_2
import app.ui.screens.y0_2
import app.ui.screens.y1_2
import i0.W_2
import i0.u_2
import java.io.File
import java.lang.reflect.Field
import java.util.Arrays
import java.util.Collections
import java.util.Locale
import java.util.Objects
import m1.S_2
import q.x
import s.N_2
import t.f0_2
import t.h0_2
import t.j0_2
import tv.tordanex.firetv.core.AppUser
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.NotificationsStore
import tv.tordanex.firetv.core.ShelfExpander
import tv.tordanex.firetv.core.UpdateState
import ui.panel.X_2
import z.J_2
import z.M
import kotlin.reflect.KFunction
import theme.AppColors
import app.browse.Tab
import app.browse.DeferredComposable
import androidx.compose.ui.focus.FocusRequester

abstract class CatalogScreens2 : S_2 {

    /**
     * Both S_2 members have empty bodies, so subclasses inherit no behaviour from them.
     */
    override fun b() {}

    override fun c() {}

    companion object {
        @JvmField
        var firstField: Field? = null

        @JvmField
        var firstFieldFetched: Boolean = false

        @JvmField
        var cachedClass: Class<*>? = null

        @JvmField
        var cachedClassFetched: Boolean = false

        @JvmField
        var secondField: Field? = null

        @JvmField
        var secondFieldFetched: Boolean = false

        @JvmField
        var thirdField: Field? = null

        @JvmField
        var thirdFieldFetched: Boolean = false

        /**
         * Accepts any range with 0 <= start <= end <= size, including empty ranges such as (3, 3,
         * 5) or (0, 0, 0). On failure the message follows the first bad bound: a start outside
         * 0..size goes through badPositionIndex, then an end outside 0..size does. Only when both
         * bounds lie in range is the end-before-start template used. Example: (2, 1, 5) has both
         * bounds in range, so X3.a_2.E gets that template with 1 and 2.
         */
        @JvmStatic
        fun checkPositionIndexes(start: Int, end: Int, size: Int) {
            if (start < 0 || end < start || end > size) {
                throw IndexOutOfBoundsException(
                    if (start >= 0 && start <= size) {
                        if (end >= 0 && end <= size) {
                            X3.a_2.E("end index (%s) must not be less than start index (%s)", end, start)
                        } else {
                            badPositionIndex(end, size, "end index")
                        }
                    } else {
                        badPositionIndex(start, size, "start index")
                    }
                )
            }
        }

        @JvmStatic
        fun checkRadix(radix: Int) {
            // Valid radixes are 2 through 36 inclusive, the range Integer.toString and
            // Character.digit accept. 1 and 37 both throw IllegalArgumentException.
            // rememberSaveable calls this with 36, which always passes.
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(
                    a1.a_2.o("radix ", radix, " was not in valid range ").append(n4.d_2(2, 36, 1)).toString()
                )
            }
        }

        @JvmStatic
        fun checkedAdd(a: Int, b: Int): Int {
            // The sum is formed as a Long, where two Ints cannot overflow, and then narrowed. If
            // narrowing changes the value, the Int sum would have wrapped. Example: Int.MAX_VALUE
            // + 1 is 2147483648 as a Long but -2147483648 as an Int, so the comparison fails and
            // ArithmeticException names both operands.
            val sum = a.toLong() + b
            val result = sum.toInt()
            if (sum != result.toLong()) {
                throw ArithmeticException("overflow: checkedAdd($a, $b)")
            }
            return result
        }

        /**
         * Returns the factor that scales a source size to the destination. Ordinal 0 of scale
         * takes the larger of the two axis ratios, so the result covers the destination on both
         * axes; ordinal 1 takes the smaller, so it fits inside. Example: 200x100 into 100x100
         * gives ratios 0.5 and 1.0, so 1.0 or 0.5. A zero source side gives an infinite or NaN
         * ratio because the division is in Double. Any other ordinal throws F0.e_2(0).
         */
        @JvmStatic
        fun sizeMultiplier(srcWidth: Int, srcHeight: Int, dstWidth: Int, dstHeight: Int, scale: o3.f_2): Double {
            val widthPercent = dstWidth.toDouble() / srcWidth
            val heightPercent = dstHeight.toDouble() / srcHeight
            return when (scale.ordinal) {
                0 -> Math.max(widthPercent, heightPercent)
                1 -> Math.min(widthPercent, heightPercent)
                else -> throw F0.e_2(0)
            }
        }

        /** Builds the emoji font config from the first system provider that handles the emoji font action. */
        @JvmStatic
        fun createEmojiFontConfig(context: Context): t1.p_2? {
            // The signature reader depends on the SDK: t1.b_2 from API 28 on, l3.a_2 before that.
            // Its f method is asked for the provider package's signatures, and each one is turned
            // into a byte array below.
            val helper: l3.a_2 = if (Build.VERSION.SDK_INT >= 28) t1.b_2() else l3.a_2()
            val packageManager = context.packageManager
            z_2.u(packageManager, "Package manager required to locate emoji font provider")
            val intent = Intent("androidx.content.action.LOAD_EMOJI_FONT")
            var providerInfo: ProviderInfo? = null
            // Takes the first resolved content provider whose application has bit 1 of
            // ApplicationInfo.flags set, which is FLAG_SYSTEM. Entries without providerInfo are
            // skipped. When no system provider answers the action, providerInfo stays null and no
            // request is built.
            for (resolveInfo in packageManager.queryIntentContentProviders(intent, 0)) {
                val info = resolveInfo.providerInfo ?: continue
                val applicationInfo = info.applicationInfo
                if (applicationInfo != null && (applicationInfo.flags and 1) == 1) {
                    providerInfo = info
                    break
                }
            }
            // All signatures go into one certificate list, and singletonList wraps it, so the
            // request carries exactly one certificate set. If the signature lookup throws
            // NameNotFoundException, it is logged through Log.wtf under the emoji2 tag and the
            // request becomes null instead of the exception propagating.
            val fontRequest: j1.d_2? = if (providerInfo != null) {
                try {
                    val authority = providerInfo.authority
                    val packageName = providerInfo.packageName
                    val signatures = helper.f(packageManager, packageName)
                    val certificates = ArrayList<ByteArray>()
                    for (signature in signatures) {
                        certificates.add(signature.toByteArray())
                    }
                    j1.d_2(authority, packageName, Collections.singletonList(certificates), "emojicompat-emoji-font")
                } catch (e: PackageManager.NameNotFoundException) {
                    Log.wtf("emoji2.text.DefaultEmojiConfig", e)
                    null
                }
            } else {
                null
            }
            // Only a built request produces a config. Both null paths above end here with null, so
            // callers must handle a missing emoji font.
            return if (fontRequest != null) t1.p_2(t1.o_2(context, fontRequest)) else null
        }

        @JvmStatic
        fun createFallbackOptions(selection: r_2): F1.l_2 {
            // Counts how many of the selection's indices r reports for one shared timestamp.
            // Reading elapsedRealtime once means every index is tested against the same instant.
            // The result pairs the total length with that count: four entries with one flagged
            // give F1.l_2(4, 1), and an empty selection gives (0, 0).
            val now = SystemClock.elapsedRealtime()
            val length = selection.length()
            var excluded = 0
            for (i in 0 until length) {
                if (selection.r(now, i)) {
                    excluded++
                }
            }
            return F1.l_2(length, excluded)
        }

        @JvmStatic
        fun supportsDolbyVision(context: Context): Boolean {
            // Looks up DisplayManager through the "display" service name, the value of
            // Context.DISPLAY_SERVICE, and asks for display id 0, which is
            // Display.DEFAULT_DISPLAY. A missing service or display, or a display that does not
            // report HDR, returns false.
            val displayManager = context.getSystemService("display") as DisplayManager?
            val display = displayManager?.getDisplay(0)
            if (display != null && display.isHdr) {
                // Type 1 in the HDR capability list is
                // Display.HdrCapabilities.HDR_TYPE_DOLBY_VISION. A display that lists only other
                // HDR types still returns false.
                for (type in display.hdrCapabilities.supportedHdrTypes) {
                    if (type == 1) {
                        return true
                    }
                }
                return false
            }
            return false
        }

        /**
         * Sums products over first's length, so second must be at least as long or an
         * ArrayIndexOutOfBoundsException is thrown; extra entries in second are ignored. Empty
         * input returns 0.0. polyFitLeastSquares calls this with rows of length sampleCount
         * against ys, so ys needs at least sampleCount entries.
         */
        @JvmStatic
        fun dot(first: FloatArray, second: FloatArray): Float {
            val length = first.size
            var sum = 0.0f
            for (i in 0 until length) {
                sum += first[i] * second[i]
            }
            return sum
        }

        /**
         * Case-insensitive matching has two steps. Two characters match when their upper-case
         * forms are equal or, failing that, when the lower-case forms of those upper-case forms
         * are equal; the second step catches characters whose upper-case mappings differ but fold
         * to the same lower case. Example: 'a' and 'A' both map to 'A' and match. With ignoreCase
         * false, only identical characters match.
         */
        @JvmStatic
        fun charsEqual(first: Char, second: Char, ignoreCase: Boolean): Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        /**
         * The value goes through string interpolation, so a null value produces a message starting
         * "null cannot be saved" rather than throwing.
         */
        @JvmStatic
        fun cannotBeSavedMessage(value: Any?): String {
            return "$value cannot be saved using the current SaveableStateRegistry. The default implementation only supports types which can be stored inside the Bundle. Please consider implementing a custom Saver for this class and pass it to rememberSaveable()."
        }

        @JvmStatic
        fun hashLong(value: Long): Int {
            // Folds the high 32 bits onto the low 32 with xor and keeps the low word, the same
            // value Long.hashCode produces. Example: 0x0000000100000001 gives 1 xor 1 = 0. Any
            // non-negative value below 2^32 hashes to its own low word.
            return (value xor (value ushr 32)).toInt()
        }

        /** True when all four corners have the same circular radius. */
        @JvmStatic
        fun hasEqualCornerRadii(rect: h0.e_2): Boolean {
            // Every comparison is against the top-left corner's h0.a_2.b value. Top-left must have
            // equal b and c values, and each of the other three corners must have both its b and c
            // equal to that same number. The first mismatch falls through to false, so corners
            // that each agree with themselves but differ from one another also fail.
            val topLeft = rect.e
            if (h0.a_2.b(topLeft) == h0.a_2.c(topLeft)) {
                val topRight = rect.f
                if (h0.a_2.b(topLeft) == h0.a_2.b(topRight) && h0.a_2.b(topLeft) == h0.a_2.c(topRight)) {
                    val bottomRight = rect.g
                    if (h0.a_2.b(topLeft) == h0.a_2.b(bottomRight) && h0.a_2.b(topLeft) == h0.a_2.c(bottomRight)) {
                        val bottomLeft = rect.h
                        if (h0.a_2.b(topLeft) == h0.a_2.b(bottomLeft) && h0.a_2.b(topLeft) == h0.a_2.c(bottomLeft)) {
                            return true
                        }
                    }
                }
            }
            return false
        }

        /**
         * Accepts characters from either definition. Character.isWhitespace covers control
         * whitespace such as tab and newline. Character.isSpaceChar adds Unicode space separators
         * such as the no-break space U+00A0, which isWhitespace rejects.
         */
        @JvmStatic
        fun isSpace(c: Char): Boolean {
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        /** Walks up the view's parents when no hint text is set; the walk itself has no effect. */
        @JvmStatic
        fun findHintParent(connection: InputConnection?, info: EditorInfo, view: TextView) {
            // The walk runs only with a non-null connection and an EditorInfo that has no hint
            // text. It stops at the first ancestor that is not a View, which is null for a
            // detached view.
            if (connection != null && info.hintText == null) {
                var parent = view.parent
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        /** Least-squares polynomial fit of degree up to 2 using Gram-Schmidt QR decomposition. */
        @JvmStatic
        fun polyFitLeastSquares(xs: FloatArray, ys: FloatArray, sampleCount: Int, coefficients: FloatArray) {
            // An empty sample set is rejected. z_2.f0 receives the message and the method then
            // ends in a NullPointerException, so no coefficients are written.
            if (sampleCount == 0) {
                z_2.f0("At least one point must be provided")
                throw NullPointerException()
            }
            // The fitted degree is capped at both 2 and sampleCount - 1: one sample gives a
            // constant, two give a line, and three or more give a quadratic. coefficients must
            // hold degree + 1 slots indexed by power, so coefficients[i] multiplies x^i.
            var degree = 2
            if (2 >= sampleCount) {
                degree = sampleCount - 1
            }
            val terms = degree + 1
            // powers holds the design matrix transposed. Row i is x^i for every sample, built by
            // multiplying the previous row, so xs[h] = 3 gives the column 1, 3, 9.
            val powers = Array(terms) { FloatArray(sampleCount) }
            for (h in 0 until sampleCount) {
                powers[0][h] = 1.0f
                for (i in 1 until terms) {
                    powers[i][h] = powers[i - 1][h] * xs[h]
                }
            }
            // Classical Gram-Schmidt on the power rows. Each row starts as a copy of its powers
            // row, has its projections onto the finished orthonormal rows removed, and is then
            // scaled to unit length. upper receives R of the factorisation: upper[j][i] =
            // q_j·powers_i for i >= j, and zero below the diagonal.
            val orthonormal = Array(terms) { FloatArray(sampleCount) }
            val upper = Array(terms) { FloatArray(terms) }
            for (j in 0 until terms) {
                val row = orthonormal[j]
                System.arraycopy(powers[j], 0, row, 0, sampleCount)
                for (i in 0 until j) {
                    val previous = orthonormal[i]
                    val projection = dot(row, previous)
                    for (h in 0 until sampleCount) {
                        row[h] -= previous[h] * projection
                    }
                }
                // A row with almost nothing left after the projections has its norm floored at
                // 1e-6. This happens when the samples cannot separate two powers, for example when
                // all xs are equal. The floor keeps the scaling step from dividing by zero.
                var norm = Math.sqrt(dot(row, row).toDouble()).toFloat()
                if (norm < 1e-06f) {
                    norm = 1e-06f
                }
                val inverse = 1.0f / norm
                for (h in 0 until sampleCount) {
                    row[h] *= inverse
                }
                val upperRow = upper[j]
                for (i in 0 until terms) {
                    upperRow[i] = if (i < j) 0.0f else dot(row, powers[i])
                }
            }
            // Back substitution runs from the highest power down because R is upper triangular.
            // Coefficient j is (q_j·ys minus upper[j][i]·coefficients[i] summed over i from degree
            // down to j + 1) divided by upper[j][j], so every coefficient it needs is already set.
            // Example: points (0, 1) and (1, 3) give degree 1, q_1·ys = √2 and upper[1][1] = 1/√2,
            // so coefficients[1] = 2. Then q_0·ys = 2√2, minus (1/√2)·2 leaves √2, and dividing by
            // upper[0][0] = √2 gives coefficients[0] = 1, the line y = 1 + 2x.
            for (j in degree downTo 0) {
                var value = dot(orthonormal[j], ys)
                val upperRow = upper[j]
                val next = j + 1
                // When j equals degree there is nothing above the diagonal, so the subtraction
                // loop is skipped.
                if (next <= degree) {
                    var i = degree
                    while (true) {
                        value -= upperRow[i] * coefficients[i]
                        if (i == next) {
                            break
                        }
                        i--
                    }
                }
                coefficients[j] = value / upperRow[j]
            }
        }

        /** Restores the value from the registry under the composite key, or creates it with [init]. */
        @JvmStatic
        fun rememberSaveable(inputs: Array<Any?>, saver: d0_2?, init: i4.a_2, p: P.p_2, changed: Int, defaults: Int): Any? {
            var saverToUse = saver
            // Bit 2 of defaults marks the saver argument as omitted, and q_2.a then replaces
            // whatever was passed.
            if ((defaults and 2) != 0) {
                saverToUse = q_2.a
            }
            // The registry key is the composite key p.P_3 written in base 36: 100 becomes "2s",
            // and a negative key keeps its minus sign. checkRadix(36) cannot fail here.
            val compositeKey = p.P_3
            checkRadix(36)
            val key = Integer.toString(compositeKey, 36)
            val registry = p.k(o_2.a) as m_2?
            var holderValue = p.K()
            val empty = P.l_2.a
            // A holder is created only when the slot holds the sentinel. A value stored under the
            // key in the registry is passed through the saver's m function. If the registry is
            // absent, nothing is stored, or m returns null, init.a() supplies the start value. The
            // new d_2 holder records the saver, registry, key, value and inputs.
            if (holderValue === empty) {
                val restoredRaw = registry?.c(key)
                val restored = if (restoredRaw != null) (saverToUse!!.m as i4.c_2).invoke(restoredRaw) else null
                val initial = restored ?: init.a()
                holderValue = d_2(saverToUse, registry, key, initial, inputs)
                p.f0(holderValue)
            }
            val holder = holderValue as d_2
            var value: Any? = null
            // The holder's value n is reused only when the current inputs equal its stored o array
            // element by element (Arrays.equals). Any difference, or a null stored value, calls
            // init.a() again. Example: inputs changing from [1] to [2] drop the kept value even
            // though the key is unchanged.
            if (Arrays.equals(inputs, holder.o)) {
                value = holder.n
            }
            if (value == null) {
                value = init.a()
            }
            // The non-short-circuit or runs every comparison on each pass, in the same order,
            // whichever returns true first. The b_2 update block is rebuilt when any of them is
            // true or the slot still holds the sentinel.
            val invalid = p.h(holder) or p.h(saverToUse) or p.h(registry) or p.f(key) or p.h(value) or p.h(inputs)
            var updateValue = p.K()
            if (invalid || updateValue === empty) {
                updateValue = b_2(holder, saverToUse, registry, key, value, inputs)
                p.f0(updateValue)
            }
            P.d_2.j(updateValue as i4.a_2, p)
            // Returns the plain value, not the holder. The b_2 block has already been handed to
            // P.d_2.j together with p.
            return value
        }

        @JvmStatic
        fun setInitialSurroundingText(info: EditorInfo, text: CharSequence) {
            // From API 30 the work goes to i1.a_2.f. Older releases take the branch below, which
            // writes the text into EditorInfo extras through setSurroundingText.
            val sdk = Build.VERSION.SDK_INT
            if (sdk >= 30) {
                i1.a_2.f(info, text)
            } else {
                if (sdk >= 30) {
                    i1.a_2.f(info, text)
                } else {
                    // The initial selection may arrive reversed, so it is normalised to selStart
                    // <= selEnd: initialSelStart 7 with initialSelEnd 3 becomes 3 and 7. A
                    // negative start, or an end past the text, stores null text with selection 0,
                    // 0.
                    val initialStart = info.initialSelStart
                    val initialEnd = info.initialSelEnd
                    val selStart = if (initialStart > initialEnd) initialEnd else initialStart
                    val selEnd = if (initialStart <= initialEnd) initialEnd else initialStart
                    val length = text.length
                    if (selStart >= 0 && selEnd <= length) {
                        // Masking inputType with 0xfff keeps its class and variation bits and
                        // drops the flag bits, so the comparison below matches whatever flags are
                        // set.
                        val variation = info.inputType and 0xfff
                        // Password variations never expose surrounding text.
                        if (variation != 129 && variation != 225 && variation != 18) {
                            // Texts of up to 2048 characters are passed on whole, with the
                            // original selection offsets.
                            if (length <= 2048) {
                                setSurroundingText(info, text, selStart, selEnd)
                            } else {
                                // Longer texts are cut to a window of at most 2048 characters
                                // around the selection, and a selection longer than 1024
                                // characters is not kept at all. budget is 2048 minus the kept
                                // selection. The text after the selection gets what is left once
                                // the smaller of selStart and 80 percent of the budget is reserved
                                // for the text before, and the text before then takes the rest.
                                val selLength = selEnd - selStart
                                val keptSelection = if (selLength > 1024) 0 else selLength
                                val afterLength = text.length - selEnd
                                val budget = 2048 - keptSelection
                                // Example: length 5000 with the cursor at 3000 gives keptSelection
                                // 0 and budget 2048. The reserve is min(3000, 1638) = 1638, so
                                // after = min(2000, 410) = 410 and before = min(3000, 1638) =
                                // 1638. That makes offset 1362 and a 2048-character window.
                                var after = Math.min(afterLength, budget - Math.min(selStart, (budget * 0.8).toInt()))
                                var before = Math.min(selStart, budget - after)
                                var offset = selStart - before
                                // A window edge that would split a surrogate pair is moved inward.
                                // A low surrogate at the start drops one character from before,
                                // and a high surrogate at the end drops one from after, so no half
                                // pair reaches the editor.
                                if (Character.isLowSurrogate(text[offset])) {
                                    offset++
                                    before--
                                }
                                if (Character.isHighSurrogate(text[selEnd + after - 1])) {
                                    after--
                                }
                                // Offsets are relative to the new window: the head sits at before
                                // and the end at before + keptSelection. In the example above both
                                // are 1638 and total is 2048.
                                val newSelEnd = before + keptSelection
                                val total = newSelEnd + after
                                setSurroundingText(
                                    info,
                                    if (keptSelection != selLength) {
                                        TextUtils.concat(
                                            text.subSequence(offset, offset + before),
                                            text.subSequence(selEnd, after + selEnd)
                                        )
                                    } else {
                                        text.subSequence(offset, total + offset)
                                    },
                                    before,
                                    newSelEnd
                                )
                            }
                        } else {
                            setSurroundingText(info, null, 0, 0)
                        }
                    } else {
                        setSurroundingText(info, null, 0, 0)
                    }
                }
            }
        }

        @JvmStatic
        fun setSurroundingText(info: EditorInfo, text: CharSequence?, selectionHead: Int, selectionEnd: Int) {
            // Creates extras on first use, so the three keys below always have a Bundle to go
            // into.
            if (info.extras == null) {
                info.extras = Bundle()
            }
            // The text is copied into a new SpannableStringBuilder, so later edits to the caller's
            // text do not change what was stored; null text is stored as null. The three key
            // strings are the EditorInfoCompat content keys.
            val copy = if (text != null) SpannableStringBuilder(text) else null
            info.extras.putCharSequence("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SURROUNDING_TEXT", copy)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_HEAD", selectionHead)
            info.extras.putInt("androidx.core.view.inputmethod.EditorInfoCompat.CONTENT_SELECTION_END", selectionEnd)
        }

        @JvmStatic
        fun toReadOnlyList(list: ArrayList<Any?>): List<*> {
            // Produces a list the caller cannot modify. An empty list yields the shared v_2.k_2
            // instance, and one entry is wrapped with Collections.singletonList around what
            // V3.m_2.d1 gives for the list. Larger lists are first copied into a new ArrayList, so
            // later changes to the argument never show through the returned view.
            return when (list.size) {
                0 -> v_2.k_2
                1 -> Collections.singletonList(V3.m_2.d1(list))
                else -> Collections.unmodifiableList(ArrayList(list))
            }
        }

        @JvmStatic
        fun toReadOnlyMap(map: Map<Any?, Any?>): Map<*, *> {
            // Same scheme for maps. An empty map gives w_2.k, and a single entry becomes
            // Collections.singletonMap of its key and value. Larger maps are copied into a
            // LinkedHashMap, which keeps the source's iteration order, before being wrapped as
            // unmodifiable.
            return when (map.size) {
                0 -> w_2.k
                1 -> {
                    val entry = V3.m_2.c1(map.entries) as Map.Entry<*, *>
                    Collections.singletonMap(entry.key, entry.value)
                }
                else -> Collections.unmodifiableMap(LinkedHashMap(map))
            }
        }

        /**
         * Wraps CarouselRow: builds its f0_2 state from brand and label through h0_2.b and
         * forwards the rest. Only brand, modifier, onCatalogItemFocused, label and content take
         * part in change tracking; arrangement and onItemFocused have their dirty bits forced on.
         */
        @JvmStatic
        fun CarouselRowState(
            brand: Tab,
            modifier: b0.o_2,
            onCatalogItemFocused: i4.c_2,
            arrangement: b0.c_2,
            label: String,
            onItemFocused: i4.c_2,
            content: X.a_2,
            p: P.p_2,
            changed: Int,
        ) {
            p.X(2132720749)
            // Builds the dirty word slot by slot. For each parameter whose bits in changed are
            // zero, the higher code (4, 32, 256, 16384, 1048576) is set when p.f or p.h returns
            // true for it, and the lower code (2, 16, 128, 8192, 524288) otherwise. Nonzero caller
            // bits are kept as they are. For brand, bit 8 of changed selects p.h over p.f.
            var dirty = if ((changed and 6) == 0) {
                (if (if ((changed and 8) == 0) p.f(brand) else p.h(brand)) 4 else 2) or changed
            } else {
                changed
            }
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (p.f(modifier)) 32 else 16)
            }
            // Bits 0xc00 and 0x30000, the slots of arrangement and onItemFocused, are set without
            // any comparison.
            val dirty2 = (if ((changed and 0x180) == 0) dirty or (if (p.h(onCatalogItemFocused)) 256 else 128) else dirty) or 0xc00
            var dirty3 = (if ((changed and 0x6000) == 0) dirty2 or (if (p.f(label)) 16384 else 8192) else dirty2) or 0x30000
            if ((0x180000 and changed) == 0) {
                dirty3 = dirty3 or (if (p.h(content)) 1048576 else 524288)
            }
            val alignment: b0.c_2
            val contentKey: i4.c_2
            // The body is skipped only when p.B() is true and the masked word equals 599186
            // (0x92492), meaning bit 0 is clear and every parameter has its lower code, such as 2
            // for brand and 16 for modifier. The forced bits of the two untracked slots already
            // include their lower codes, so they never block a skip.
            if ((0x92493 and dirty3) == 599186 && p.B()) {
                p.P()
                alignment = arrangement
                contentKey = onItemFocused
            } else {
                alignment = b0.b_2.k
                val defaultKey: i4.c_2 = s.c_2.m
                // The flags for h0_2.b keep brand's bits as they are and move label's bits from
                // 13-15 down to 4-6: label code 16384 shifted right by 9 gives 32.
                val state = h0_2.b(brand, label, p, (dirty3 and 0xe) or ((dirty3 shr 9) and 0x70))
                val shifted = dirty3 shr 3
                // Flags are remapped to CarouselRow's slot order. Bits 4-12 (modifier,
                // onCatalogItemFocused and the arrangement slot) keep their place. Shifting right
                // by 3 moves the onItemFocused slot from 16-18 to 13-15 and content from 19-21 to
                // 16-18. The state slot gets no bits because the state comes from h0_2.b.
                CarouselRow(
                    state, modifier, onCatalogItemFocused, alignment, defaultKey, content, p,
                    (dirty3 and 0x1ff0) or (0xe000 and shifted) or (shifted and 0x70000)
                )
                contentKey = defaultKey
            }
            // The s.d_2 object keeps this call's arguments and the original changed value. It is
            // stored in the d field of p.t() when that is non-null. Every composable here ends the
            // same way, on both the run and the skip path.
            p.t()?.d = s.d_2(brand, modifier, onCatalogItemFocused, alignment, label, contentKey, content, changed)
        }

        /**
         * Shows the content for state.c() and, while a different target is pending in state.d, for
         * that target as well. itemList holds the values being shown, and contentMap maps each one
         * to a content block built from s.e_2. onCatalogItemFocused turns the remembered s.n_2
         * into the s.w_2 transform, and onItemFocused gives each value the key used to match and
         * tag entries.
         */
        @JvmStatic
        fun CarouselRow(
            state: f0_2,
            modifier: b0.o_2,
            onCatalogItemFocused: i4.c_2,
            arrangement: b0.c_2,
            onItemFocused: i4.c_2,
            content: X.a_2,
            p: P.p_2,
            changed: Int,
        ) {
            p.X(-114689412)
            // Each of the six parameters has its 3-bit slot filled with the higher or lower code
            // unless the caller's changed bits for that slot are already nonzero. state, modifier
            // and arrangement are compared with p.f, and the three function arguments with p.h.
            var dirty = if ((changed and 6) == 0) (if (p.f(state)) 4 else 2) or changed else changed
            if ((changed and 0x30) == 0) {
                dirty = dirty or (if (p.f(modifier)) 32 else 16)
            }
            if ((changed and 0x180) == 0) {
                dirty = dirty or (if (p.h(onCatalogItemFocused)) 256 else 128)
            }
            if ((changed and 0xc00) == 0) {
                dirty = dirty or (if (p.f(arrangement)) 2048 else 1024)
            }
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (p.h(onItemFocused)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (p.h(content)) 131072 else 65536)
            }
            // Skips when p.B() is true, bit 0 is clear and the masked word equals 74898, the sum
            // of the six lower codes 2 + 16 + 128 + 1024 + 8192 + 65536.
            if ((0x12493 and dirty) == 74898 && p.B()) {
                p.P()
            } else {
                p.k(F0_2.l) as V0.k
                // stateChanged equal to 4 means state has its higher code. That alone rebuilds the
                // remembered s.n_2, the item list and the content map, so a new state object
                // starts with a fresh list seeded from a one-element array holding state.c().
                val stateChanged = dirty and 0xe
                var rememberedValue = p.K()
                val empty = P.l_2.a
                if (stateChanged == 4 || rememberedValue === empty) {
                    rememberedValue = s.n_2(state, arrangement)
                    p.f0(rememberedValue)
                }
                val rememberedState = rememberedValue as s.n_2
                var itemsValue = p.K()
                if (stateChanged == 4 || itemsValue === empty) {
                    val initial = arrayOf<Any?>(state.c())
                    val list = Z.p_2()
                    itemsValue = list
                    list.addAll(V3.l_2.Z(initial))
                    p.f0(itemsValue)
                }
                val itemList = itemsValue as Z.p_2
                var mapValue = p.K()
                if (stateChanged == 4 || mapValue === empty) {
                    mapValue = x()
                    p.f0(mapValue)
                }
                val contentMap = mapValue as x
                // The list must always contain the current value. If it does not, for example
                // after state.c() changed outside this function, it is reset to that single value.
                if (!itemList.contains(state.c())) {
                    itemList.clear()
                    itemList.add(state.c())
                }
                // When the current value equals state.d.value, nothing is pending. The list
                // collapses to just the current value, and the content map is cleared unless its e
                // field is 1 and contentMap.b(state.c()) is false. rememberedState.b also takes
                // the current arrangement, so the arrangement is only updated while the row is
                // settled.
                val targetState = state.d
                if (state.c() == targetState.value) {
                    if (itemList.size != 1 || itemList[0] != state.c()) {
                        itemList.clear()
                        itemList.add(state.c())
                    }
                    if (contentMap.e != 1 || contentMap.b(state.c())) {
                        contentMap.a()
                    }
                    rememberedState.b = arrangement
                }
                // A new pending target replaces the list entry whose onItemFocused key equals the
                // target's key, or is appended when no entry shares it. Example: list [A] with
                // target B under a different key gives [A, B]; if B shared A's key, the list would
                // become [B].
                if (state.c() != targetState.value && !itemList.contains(targetState.value)) {
                    val iterator = itemList.listIterator() as A0.q_2
                    var index = 0
                    while (true) {
                        if (!iterator.hasNext()) {
                            index = -1
                            break
                        }
                        if (onItemFocused.invoke(iterator.next()) == onItemFocused.invoke(targetState.value)) {
                            break
                        }
                        index++
                    }
                    if (index == -1) {
                        itemList.add(targetState.value)
                    } else {
                        itemList[index] = targetState.value
                    }
                }
                // The map is cleared and rebuilt unless contentMap.b is true for both the target
                // and the current value. Each list entry then gets one block from X.b_2.c, built
                // around an s.e_2 that captures state, the entry, onCatalogItemFocused, the
                // remembered s.n_2, the list and content.
                if (contentMap.b(targetState.value) && contentMap.b(state.c())) {
                    p.V(915535767)
                    p.p(false)
                } else {
                    p.V(912931457)
                    contentMap.a()
                    val size = itemList.size
                    var i = 0
                    while (i < size) {
                        val item = itemList[i]
                        contentMap.i(
                            item,
                            X.b_2.c(885640742, p, s.e_2(state, item, onCatalogItemFocused, rememberedState, itemList, content))
                        )
                        i++
                    }
                    p.p(false)
                }
                // The transform is recomputed by invoking onCatalogItemFocused with the remembered
                // s.n_2 when p.f reports a change for state.f() or for that s.n_2. The
                // non-short-circuit or keeps both comparisons running on every pass.
                val targetSize = state.f()
                val scopeChanged = p.f(rememberedState)
                val transformInvalid = p.f(targetSize) or scopeChanged
                var transformValue = p.K()
                if (transformInvalid || transformValue === empty) {
                    transformValue = onCatalogItemFocused.invoke(rememberedState) as s.w_2
                    p.f0(transformValue)
                }
                val contentTransform = transformValue as s.w_2
                val scopeChanged2 = p.f(rememberedState)
                var animateValue = p.K()
                // shouldAnimateSize is created once per s.n_2 and latches its value. It turns
                // false when the remembered state's current value equals its d.value, turns true
                // when they differ and sizeTransform.value is non-null, and otherwise keeps its
                // previous value.
                if (scopeChanged2 || animateValue === empty) {
                    animateValue = P.d_2.P(false, P.S_2.p)
                    p.f0(animateValue)
                }
                val shouldAnimateSize = animateValue as Y_2
                val sizeTransform = P.d_2.T(contentTransform.d, p)
                val currentState = rememberedState.a
                if (currentState.c() == currentState.d.value) {
                    shouldAnimateSize.value = false
                } else if (sizeTransform.value != null) {
                    shouldAnimateSize.value = true
                }
                val animate = shouldAnimateSize.value as Boolean
                var sizeModifier: b0.o_2 = b0.l_2.k
                // While the flag is true, h0_2.a gives an offset from the remembered state, and
                // the size modifier is rebuilt whenever p.f reports a change for that offset.
                // X4.b_2.t is applied first when the placement is null or its a flag is set, and
                // s.m_2 is chained on after it.
                if (animate) {
                    p.V(249037309)
                    val offset = h0_2.a(currentState, j0_2.h, null, p, 0, 2)
                    val offsetChanged = p.f(offset)
                    var modifierValue = p.K()
                    if (offsetChanged || modifierValue === empty) {
                        val placement = sizeTransform.value as N_2?
                        if (placement == null || placement.a) {
                            sizeModifier = X4.b_2.t(sizeModifier)
                        }
                        modifierValue = sizeModifier.i(s.m_2(rememberedState, offset, sizeTransform))
                        p.f0(modifierValue)
                    }
                    sizeModifier = modifierValue as b0.o_2
                    p.p(false)
                } else {
                    p.V(249353726)
                    p.p(false)
                }
                // combined chains the caller's modifier with sizeModifier through i. With no
                // animation, sizeModifier stays b0.l_2.k.
                val combined = modifier.i(sizeModifier)
                // The s.i_2 policy is built from rememberedState on the first pass and then
                // reused, since only the sentinel check guards it.
                var policyValue = p.K()
                if (policyValue === empty) {
                    policyValue = s.i_2(rememberedState)
                    p.f0(policyValue)
                }
                val measurePolicy = policyValue as s.i_2
                // The layout node sequence used for every node in this file: p.Z(); then
                // p.l(factory) when p.O is true, or p.i0() otherwise. Next, P.d_2.X sets A0.i_2.e
                // with the policy and A0.i_2.d with p.m(). a1.a_2.s is called with A0.i_2.f only
                // when p.O is true or p.K() differs from the composite key, and A0.i_2.c takes the
                // materialised modifier. Each such node is closed later by p.p(true).
                val compositeKey = p.P_3
                val locals = p.m()
                val materialized = b0.a_2.d(p, combined)
                val factory = A0.i_2.b
                p.Z()
                if (p.O) {
                    p.l(factory)
                } else {
                    p.i0()
                }
                P.d_2.X(p, A0.i_2.e, measurePolicy)
                P.d_2.X(p, A0.i_2.d, locals)
                val setHash = A0.i_2.f
                if (p.O || p.K() != compositeKey) {
                    a1.a_2.s(compositeKey, p, compositeKey, setHash)
                }
                P.d_2.X(p, A0.i_2.c, materialized)
                p.V(-1491001814)
                // Renders every list entry in order, each inside a group tagged by p.T with the
                // entry's onItemFocused key. An entry missing from contentMap emits nothing. Each
                // entry closes its inner group and the keyed group with two p.p(false) calls.
                val length = itemList.size
                for (i in 0 until length) {
                    val focusedItem = itemList[i]
                    p.T(1908315325, onItemFocused.invoke(focusedItem))
                    val itemContent = contentMap.e(focusedItem) as i4.e_2?
                    if (itemContent == null) {
                        p.V(-971711888)
                    } else {
                        p.V(1908317105)
                        itemContent.invoke(p, 0)
                    }
                    p.p(false)
                    p.p(false)
                }
                p.p(false)
                p.p(true)
            }
            // s.f_2 records all six arguments and the original changed.
            p.t()?.d = s.f_2(state, modifier, onCatalogItemFocused, arrangement, onItemFocused, content, changed)
        }

        /** Root screen: top bar, brand page, browse stack, detail overlay and the update dialog. */
        @JvmStatic
        fun MainScreen(viewModel: AppSession, p: P.p_2, changed: Int) {
            p.X(-1555292522)
            // Only the viewModel slot is tracked. The body is skipped when that slot holds its
            // lower code 2, bit 0 is clear and p.B() is true.
            val dirty = if ((changed and 6) == 0) (if (p.h(viewModel)) 4 else 2) or changed else changed
            if ((dirty and 3) != 2 || !p.B()) {
                val context = p.k(AndroidCompositionLocals_androidKt.b) as Context
                p.V(-1254500220)
                // Navigation state, each piece created once and never rekeyed. The selected tab
                // starts at HOME, the open brand and the active detail start at null, and the
                // browse stack is an empty Z.p_2 list. Alongside them are a last-back time of 0L,
                // a c5.d_2 focus registry, and three focus requesters for content, rail and
                // settings taken from E_2.e.
                var tabValue = p.K()
                val empty = P.l_2.a
                val policy = P.S_2.p
                if (tabValue === empty) {
                    tabValue = P.d_2.P(Tab.HOME, policy)
                    p.f0(tabValue)
                }
                val selectedTab = tabValue as Y_2
                var brandValue = E_2.f(p, false, -1254498260)
                if (brandValue === empty) {
                    brandValue = P.d_2.P(null, policy)
                    p.f0(brandValue)
                }
                val openBrand = brandValue as Y_2
                var stackValue = E_2.f(p, false, -1254496019)
                if (stackValue === empty) {
                    stackValue = Z.p_2()
                    p.f0(stackValue)
                }
                val browseStack = stackValue as Z.p_2
                var detailValue = E_2.f(p, false, -1254493875)
                if (detailValue === empty) {
                    detailValue = P.d_2.P(null, policy)
                    p.f0(detailValue)
                }
                val activeDetail = detailValue as Y_2
                var timeValue = E_2.f(p, false, -1254491455)
                if (timeValue === empty) {
                    timeValue = P.d_2.O(0L)
                    p.f0(timeValue)
                }
                val lastBack = timeValue as P.d0_2
                var registryValue = E_2.f(p, false, -1254489608)
                if (registryValue === empty) {
                    registryValue = c5.d_2()
                    p.f0(registryValue)
                }
                val focusRegistry = registryValue as c5.d_2
                val contentFocusValue = E_2.f(p, false, -1254488133)
                val contentFocus = (if (contentFocusValue === empty) E_2.e(p) else contentFocusValue) as FocusRequester
                val railFocusValue = E_2.f(p, false, -1254486469)
                val railFocus = (if (railFocusValue === empty) E_2.e(p) else railFocusValue) as FocusRequester
                val settingsFocusValue = E_2.f(p, false, -1254484741)
                val settingsFocus = (if (settingsFocusValue === empty) E_2.e(p) else settingsFocusValue) as FocusRequester
                p.p(false)
                // The coroutine scope is taken from P.d_2.C once and kept wrapped in P.w_2. Its k
                // field is the scope handed to the callbacks. TrailerPlayer, NotificationList and
                // NotificationsPanel repeat this pattern.
                var scopeValue = p.K()
                if (scopeValue === empty) {
                    val coroutineScope = P.d_2.C(p)
                    val wrapper = P.w_2(coroutineScope)
                    p.f0(wrapper)
                    scopeValue = wrapper
                }
                val scope = (scopeValue as P.w_2).k
                // canGoBack is true when an active detail, a non-empty browse stack or a brand
                // page is open. Example: one stacked entry with no detail and no brand gives true;
                // all three empty gives false.
                val hasBrand = (openBrand.value as b5.a_2?) != null
                val canGoBack = !((activeDetail.value as b5.d_2?) == null && browseStack.isEmpty() && !hasBrand)
                val noDetail = (activeDetail.value as b5.d_2?) == null
                p.V(-1254405186)
                // The b5.e_2 back callback captures the stack, scope, registry, context, brand and
                // tab holders, contentFocus and the last-back time. It is rebuilt only when the
                // registry, scope or context compares different. z_2.a receives it together with
                // noDetail, which is true exactly when no detail is active.
                val backChanged = p.h(focusRegistry) or p.h(scope) or p.h(context)
                var backValue = p.K()
                if (backChanged || backValue === empty) {
                    backValue = b5.e_2(browseStack, scope, focusRegistry, context, openBrand, selectedTab, contentFocus, lastBack)
                    p.f0(backValue)
                }
                val onBack = backValue as i4.a_2
                p.p(false)
                z_2.a(noDetail, onBack, p, 0, 0)
                p.V(-1254372713)
                // b5.q_2 is rebuilt when canGoBack or the registry compares different, and is
                // passed to P.d_2.f with canGoBack. b5.r_2 below is passed with the selected tab,
                // and its captured canGoBack is refreshed when that flag changes.
                val effectChanged = p.g(canGoBack) or p.h(focusRegistry)
                var effectValue = p.K()
                if (effectChanged || effectValue === empty) {
                    effectValue = b5.q_2(canGoBack, focusRegistry, railFocus, contentFocus, selectedTab, null)
                    p.f0(effectValue)
                }
                val backEffect = effectValue as i4.e_2
                p.p(false)
                P.d_2.f(p, backEffect, canGoBack)
                val tab = selectedTab.value as Tab
                p.V(-1254362545)
                val tabEffectChanged = p.g(canGoBack)
                var tabEffectValue = p.K()
                if (tabEffectChanged || tabEffectValue === empty) {
                    tabEffectValue = b5.r_2(canGoBack, contentFocus, openBrand, null)
                    p.f0(tabEffectValue)
                }
                val tabEffect = tabEffectValue as i4.e_2
                p.p(false)
                P.d_2.f(p, tabEffect, tab)
                // Only EXPANDER_1 and EXPANDER_2 are mapped; any other ShelfExpander value throws
                // F0.e_2(0), so a new constant in that enum needs a branch here.
                val expander = P.d_2.y(viewModel.g.shelfExpander, p).value as ShelfExpander
                val expanderStyle: d5.k = when (expander) {
                    ShelfExpander.EXPANDER_1 -> d5.k.EXPANDER_1
                    ShelfExpander.EXPANDER_2 -> d5.k.EXPANDER_2
                    else -> throw F0.e_2(0)
                }
                val fillMax = b0.l_2.k
                // The root box fills the screen with background AppColors.Background. Its children
                // follow in this order: the base content, the brand layer, one layer per stack
                // entry, and the detail overlay.
                val rootModifier = androidx.compose.foundation.a_2.b(
                    androidx.compose.foundation.layout.a_2.i(fillMax, 1.0f), AppColors.Background, i0.p_2.a
                )
                val topStart = b0.b_2.k
                val rootPolicy = z.n_2.e(topStart, false)
                val rootHash = p.P_3
                val rootLocals = p.m()
                val rootMaterialized = b0.a_2.d(p, rootModifier)
                val factory = A0.i_2.b
                p.Z()
                if (p.O) {
                    p.l(factory)
                } else {
                    p.i0()
                }
                val setPolicy = A0.i_2.e
                P.d_2.X(p, setPolicy, rootPolicy)
                val setLocals = A0.i_2.d
                P.d_2.X(p, setLocals, rootLocals)
                val setHash = A0.i_2.f
                if (p.O || p.K() != rootHash) {
                    a1.a_2.s(rootHash, p, rootHash, setHash)
                }
                val setModifier = A0.i_2.c
                P.d_2.X(p, setModifier, rootMaterialized)
                // P.d_2.b receives two l0_2 values, one built by e0_2.a from the focus registry
                // and one by d5.l_2.a from the expander style. It also receives the B_2 content,
                // which gets the view model, the back flag, the focus requesters, the tab, the
                // scope and all four navigation holders.
                P.d_2.b(
                    arrayOf<l0_2>(e0_2.a.a(focusRegistry), d5.l_2.a.a(expanderStyle)),
                    X.b_2.c(
                        97029212, p,
                        B_2(viewModel, canGoBack, contentFocus, railFocus, settingsFocus, selectedTab, scope, browseStack, activeDetail, openBrand)
                    ),
                    p, 56
                )
                // The brand layer is tagged by p.T with the brand. It is focused only when the
                // stack is empty and no detail is open. b5.k(0, brandFocused) gives the block
                // passed to androidx.compose.ui.draw.a_2.c, and that block is rebuilt when
                // brandFocused changes.
                val brand = openBrand.value as b5.a_2?
                p.V(1630545132)
                if (brand != null) {
                    p.T(467048102, brand)
                    val brandFocused = browseStack.isEmpty() && (activeDetail.value as b5.d_2?) == null
                    val brandFill = androidx.compose.foundation.layout.a_2.i(fillMax, 1.0f)
                    p.V(467054462)
                    val alphaChanged = p.g(brandFocused)
                    var alphaValue = p.K()
                    if (alphaChanged || alphaValue === empty) {
                        alphaValue = b5.k(0, brandFocused)
                        p.f0(alphaValue)
                    }
                    val alphaBlock = alphaValue as i4.c_2
                    p.p(false)
                    val layerModifier = androidx.compose.ui.draw.a_2.c(brandFill, alphaBlock)
                    val layerPolicy = z.n_2.e(topStart, false)
                    val layerHash = p.P_3
                    val layerLocals = p.m()
                    val layerMaterialized = b0.a_2.d(p, layerModifier)
                    p.Z()
                    if (p.O) {
                        p.l(factory)
                    } else {
                        p.i0()
                    }
                    P.d_2.X(p, setPolicy, layerPolicy)
                    P.d_2.X(p, setLocals, layerLocals)
                    if (p.O || p.K() != layerHash) {
                        a1.a_2.s(layerHash, p, layerHash, setHash)
                    }
                    P.d_2.X(p, setModifier, layerMaterialized)
                    p.V(-1426383040)
                    // Callbacks for the brand page. t_2(browseStack, 6) handles item clicks and
                    // C_2(activeDetail) opens a detail; both are created once. The close action
                    // a5.j0_2 is rebuilt when the registry compares different.
                    var openValue = p.K()
                    if (openValue === empty) {
                        openValue = t_2(browseStack, 6)
                        p.f0(openValue)
                    }
                    val onOpenItem = openValue as KFunction<*>
                    p.p(false)
                    val onItemClick = onOpenItem as i4.c_2
                    p.V(-1426381721)
                    var detailOpenValue = p.K()
                    if (detailOpenValue === empty) {
                        detailOpenValue = C_2(activeDetail)
                        p.f0(detailOpenValue)
                    }
                    val onOpenDetail = detailOpenValue as i4.c_2
                    p.p(false)
                    p.V(-1426380186)
                    val closeChanged = p.h(focusRegistry)
                    var closeValue = p.K()
                    if (closeChanged || closeValue === empty) {
                        closeValue = a5.j0_2(focusRegistry, openBrand)
                        p.f0(closeValue)
                    }
                    val onClose = closeValue as KFunction<*>
                    p.p(false)
                    val onCloseAction = onClose as i4.a_2
                    app.ui.screens.B_2.d(
                        viewModel, brand.a, brandFocused, brand.b, onItemClick, onOpenDetail, onCloseAction, p,
                        (dirty and 0xe) or 0x36000
                    )
                    p.p(true)
                    p.p(false)
                }
                p.p(false)
                p.V(1630568975)
                // Stack entries are emitted in list order, oldest first. Only the top entry can be
                // focused, and only while no detail is open, so after a push only the new top gets
                // isFocused true.
                val iterator = browseStack.listIterator() as A0.q_2
                var index = 0
                while (iterator.hasNext()) {
                    val entryValue = iterator.next()
                    val nextIndex = index + 1
                    // index can only be negative after counting past Int.MAX_VALUE. That case
                    // calls V3.n_2.R0 and then throws.
                    if (index < 0) {
                        V3.n_2.R0()
                        throw NullPointerException()
                    }
                    val entry = entryValue as b5.c_2
                    p.T(467072503, entry)
                    // isTop compares the position with V3.n_2.L0(browseStack). The pop callback
                    // b5.m_2 is rebuilt when isTop or the registry changes.
                    val isTop = index == V3.n_2.L0(browseStack)
                    val isFocused = isTop && (activeDetail.value as b5.d_2?) == null
                    val entryFill = androidx.compose.foundation.layout.a_2.i(fillMax, 1.0f)
                    p.V(467079865)
                    val alphaChanged = p.g(isFocused)
                    var alphaValue = p.K()
                    if (alphaChanged || alphaValue === empty) {
                        alphaValue = b5.k(1, isFocused)
                        p.f0(alphaValue)
                    }
                    val alphaBlock = alphaValue as i4.c_2
                    p.p(false)
                    val layerModifier = androidx.compose.ui.draw.a_2.c(entryFill, alphaBlock)
                    val layerPolicy = z.n_2.e(topStart, false)
                    val layerHash = p.P_3
                    val layerLocals = p.m()
                    val layerMaterialized = b0.a_2.d(p, layerModifier)
                    val entryFactory = A0.i_2.b
                    p.Z()
                    if (p.O) {
                        p.l(entryFactory)
                    } else {
                        p.i0()
                    }
                    P.d_2.X(p, A0.i_2.e, layerPolicy)
                    P.d_2.X(p, A0.i_2.d, layerLocals)
                    val entryHash = A0.i_2.f
                    if (p.O || p.K() != layerHash) {
                        a1.a_2.s(layerHash, p, layerHash, entryHash)
                    }
                    P.d_2.X(p, A0.i_2.c, layerMaterialized)
                    val item = entry.a
                    p.V(-1426357903)
                    // Each entry's callbacks: b5.l_2(0, activeDetail) opens a detail and
                    // t_2(browseStack, 7) pushes onto the stack. Both are created once per entry
                    // slot.
                    var openValue = p.K()
                    if (openValue === empty) {
                        openValue = b5.l_2(0, activeDetail)
                        p.f0(openValue)
                    }
                    val onOpenDetail = openValue as i4.e_2
                    var pushValue = E_2.f(p, false, -1426355072)
                    if (pushValue === empty) {
                        pushValue = t_2(browseStack, 7)
                        p.f0(pushValue)
                    }
                    val onPush = pushValue as KFunction<*>
                    p.p(false)
                    val onPushItem = onPush as i4.c_2
                    p.V(-1426353739)
                    val popChanged = p.g(isTop) or p.h(focusRegistry)
                    var popValue = p.K()
                    if (popChanged || popValue === empty) {
                        popValue = b5.m_2(isTop, browseStack, focusRegistry, openBrand)
                        p.f0(popValue)
                    }
                    val onPop = popValue as i4.a_2
                    p.p(false)
                    // y1_2.e renders the entry's item with its isFocused flag and entry.b, inside
                    // the p.T group tagged with the entry.
                    y1_2.e(viewModel, item, isFocused, entry.b, onOpenDetail, onPushItem, onPop, p, (dirty and 0xe) or 0x36000)
                    p.p(true)
                    p.p(false)
                    index = nextIndex
                }
                p.p(false)
                // The detail overlay comes last, so it is emitted after the brand and stack
                // layers. It is given an l0_2 built by e0_2.a from null rather than from the focus
                // registry.
                val detail = activeDetail.value as b5.d_2?
                p.V(1630595496)
                if (detail != null) {
                    p.T(467098528, detail)
                    P.d_2.a(
                        e0_2.a.a(null),
                        X.b_2.c(-1583568932, p, app.browse.E_2(viewModel, detail, focusRegistry, browseStack, activeDetail, openBrand)),
                        p, 56
                    )
                    p.p(false)
                }
                p.p(false)
                p.p(true)
            } else {
                p.P()
            }
            // DeferredComposable with selector 0 records this screen's call; ProfileHeader uses the
            // same class with selector 2.
            p.t()?.d = DeferredComposable(viewModel, changed, 0)
        }

        /**
         * Replaces whatever detail the holder had with a new b5.d_2. continued defaults to false
         * and partial to null, which is how onItemSelected calls it.
         */
        @JvmStatic
        fun setActive(state: Y_2, item: CatalogItem, continued: Boolean = false, partial: a5.a_2? = null) {
            state.value = b5.d_2(item, continued, partial)
        }

        /** Playable items open as the active detail; others are pushed onto the browse stack. */
        @JvmStatic
        fun onItemSelected(continued: Y_2, tail: Z.p_2, item: CatalogItem) {
            // Playable items replace the active detail through setActive, with continued false and
            // no partial. Other items go through FeaturedItemCard, so only non-playable items grow
            // the browse stack.
            if (item.isPlayable) {
                setActive(continued, item)
            } else {
                FeaturedItemCard(tail, item)
            }
        }

        /** Feeds the pointer event's history into the x/y trackers, resetting them on a new press or after a long pause. */
        @JvmStatic
        fun updatePointerHistory(tracker: v0.c_2, event: u0.q_2) {
            // tracker.a collects h0.c_2.d of each position and tracker.b collects h0.c_2.e, both
            // with their times. tracker.c holds the uptime of the last event seen. When
            // u0.o_2.a(event) is true, both trackers are cleared before anything is added:
            // V3.l_2.T runs on their d arrays, e is set to 0, and c is set to 0.
            val type = u0.o_2.a(event)
            val pressed = tracker.b
            val accumulated = tracker.a
            if (type) {
                V3.l_2.T(accumulated.d)
                accumulated.e = 0
                V3.l_2.T(pressed.d)
                pressed.e = 0
                tracker.c = 0L
            }
            // While u0.o_2.c(event) is false, the event's history entries are added in order, each
            // with its own time, followed by event.l at the event uptime event.b. When it is true,
            // no samples are added.
            val released = u0.o_2.c(event)
            val uptime = event.b
            if (!released) {
                val moves: List<*> = event.k ?: v_2.k_2
                val size = moves.size
                for (i in 0 until size) {
                    val move = moves[i] as u0.d_2
                    val moveTime = move.a
                    val position = move.c
                    accumulated.a(h0.c_2.d(position), moveTime)
                    pressed.a(h0.c_2.e(position), moveTime)
                }
                val velocityTracker = event.l
                accumulated.a(h0.c_2.d(velocityTracker), uptime)
                pressed.a(h0.c_2.e(velocityTracker), uptime)
            }
            // The second reset compares against the previous tracker.c. When u0.o_2.c(event) is
            // true and more than 40 time units have passed since the last event (for example 1000
            // then 1050), both trackers are cleared. tracker.c is then set to the current uptime
            // on every call.
            if (u0.o_2.c(event) && uptime - tracker.c > 40L) {
                V3.l_2.T(accumulated.d)
                accumulated.e = 0
                V3.l_2.T(pressed.d)
                pressed.e = 0
                tracker.c = 0L
            }
            tracker.c = uptime
        }

        /**
         * Declared to return Int so it can stand where an Int expression is expected; it always
         * throws.
         */
        @JvmStatic
        fun throwNullReceiver(): Int {
            throw NullPointerException()
        }

        @JvmStatic
        fun badPositionIndex(index: Int, size: Int, description: String): String {
            // A negative index gives the not-negative template whatever the size is. Otherwise a
            // negative size throws IllegalArgumentException instead of producing a message, and
            // every other case gives the greater-than-size template. The templates are filled
            // through X3.a_2.E.
            if (index < 0) {
                return X3.a_2.E("%s (%s) must not be negative", description, index)
            }
            if (size < 0) {
                throw IllegalArgumentException(a1.a_2.h(size, "negative size: "))
            }
            return X3.a_2.E("%s (%s) must not be greater than size (%s)", description, index, size)
        }

        /**
         * The message is built only on failure, with value as the single template argument.
         */
        @JvmStatic
        fun checkArgument(value: Long, template: String, expression: Boolean) {
            if (!expression) {
                throw IllegalArgumentException(X3.a_2.E(template, value))
            }
        }

        /**
         * Element indices run from 0 to size - 1, while position indices in checkPositionIndex run
         * from 0 to size. Example with size 5: index 5 fails here but passes checkPositionIndex,
         * and index -1 fails both. Size 0 rejects every element index.
         */
        @JvmStatic
        fun checkElementIndex(index: Int, size: Int) {
            if (index >= 0 && index < size) {
                return
            }
            val message: String
            // An index at or past size with a negative size throws IllegalArgumentException before
            // any message is built.
            if (index >= 0) {
                if (size < 0) {
                    throw IllegalArgumentException(a1.a_2.h(size, "negative size: "))
                }
                message = X3.a_2.E("%s (%s) must be less than size (%s)", "index", index, size)
            } else {
                message = X3.a_2.E("%s (%s) must not be negative", "index", index)
            }
            throw IndexOutOfBoundsException(message)
        }

        /**
         * The range includes size, so an index equal to the size is a valid end position. Failures
         * reuse badPositionIndex with the description "index".
         */
        @JvmStatic
        fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException(badPositionIndex(index, size, "index"))
            }
        }
    }
}
