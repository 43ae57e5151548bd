/*
 * The click actions of the brand catalogue's kind tabs, chosen by kind: 6 shows the brand's
 * movies, 7 its series.
 */
package Z4

import androidx.compose.runtime.MutableState
import tv.tordanex.firetv.core.CatalogKind

class C_2(private val kind: Int, private val kindState: MutableState<CatalogKind>) : i4.a_2 {
    override fun a(): Any? {
        kindState.value = if (kind == 6) CatalogKind.MOVIES else CatalogKind.SERIES
        return Unit
    }
}
