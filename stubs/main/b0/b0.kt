/*
 * Bridge (not app code): R8 names from Compose UI's root package: l_2.k is the Modifier companion,
 * b_2 the Alignment constants and a_2.d materializes a modifier on a composer (Composer.materialize).
 */
package b0

import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.materialize

object l_2 {
    val k: Modifier = Modifier
}

object b_2 {
    val k: Alignment = Alignment.TopStart
    val o: Alignment = Alignment.Center
    val l: Alignment = Alignment.TopCenter
    val m: Alignment = Alignment.TopEnd
    val n: Alignment = Alignment.CenterStart
    val p: Alignment = Alignment.CenterEnd
    val t: Alignment.Vertical = Alignment.Top
    val u: Alignment.Vertical = Alignment.CenterVertically
    val v: Alignment.Horizontal = Alignment.Start
    val w: Alignment.Horizontal = Alignment.Start
}

object a_2 {
    fun d(composer: Composer, modifier: Modifier): Modifier = composer.materialize(modifier)
}

/* The Modifier type under its R8 name. */
typealias o_2 = Modifier

/** Alignment under its R8 name. */
typealias c_2 = Alignment

/** Modifier.then under its R8 name. */
fun Modifier.i(other: Modifier): Modifier = then(other)
