/*
 * Bundles twelve one-argument functions in one class, chosen by kind. They produce string keys for
 * headshots, guide entries and catalog items, add a separator prefix and set accessibility labels.
 * They also forward to the ranking keys, CatalogRepository.configureJson and
 * LibraryStore.jsonConfig.
 */
package app.ui.screens

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import tv.tordanex.firetv.catalog.CatalogRepository
import tv.tordanex.firetv.catalog.itemRankKey
import tv.tordanex.firetv.catalog.itemTieBreakKey
import tv.tordanex.firetv.catalog.numberRankKey
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CreditHeadshot
import tv.tordanex.firetv.core.EpgEntry
import tv.tordanex.firetv.core.IptvCredential
import tv.tordanex.firetv.library.LibraryStore
import kotlinx.serialization.json.JsonBuilder

class SelectorLambda(
    private val kind: Int,
) : (Any?) -> Any? {
    /**
     * Every branch except 7 uses a hard cast, so a wrong argument type throws ClassCastException.
     * Branch 7 returns null instead, and branches 7 and 10 accept a null argument.
     */
    override fun invoke(it: Any?): Any? = when (kind) {
        // Name and role are joined by a hyphen, so two credits share a key only when both fields
        // match.
        0 -> (it as CreditHeadshot).let { headshot -> "${headshot.name}-${headshot.role}" }
        1 -> (it as EpgEntry).let { entry -> "${entry.startSecs}-${entry.title}" }
        2 -> (it as CatalogItem).key
        // This branch prefixes a separator, so "HD" becomes " · HD".
        3 -> " \u00b7 " + (it as String)
        4 -> {
            (it as SemanticsPropertyReceiver).contentDescription = "Change avatar"
            // The semantics branches set the label on the receiver and return Unit.
            Unit
        }
        5 -> (it as IptvCredential).id
        6 -> {
            (it as SemanticsPropertyReceiver).contentDescription = "Sign out"
            Unit
        }
        7 -> it as? t4.u_2
        8 -> CatalogRepository.configureJson(it as JsonBuilder)
        9 -> itemRankKey(it as CatalogItem)
        10 -> numberRankKey(it as Int?)
        11 -> itemTieBreakKey(it as CatalogItem)
        else -> LibraryStore.jsonConfig(it as JsonBuilder)
    }
}
