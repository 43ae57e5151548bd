/*
 * A composable whose kind is fixed by the public constructor used: the CatalogItem one builds kind
 * 0 and the account one builds kind 1. Both spread their arguments over state and four untyped
 * slots, and invoke casts them back. The slot order in each delegating call must therefore match
 * the casts in invoke.
 */
package app.player

import actions.AccountAction
import actions.AccountModel
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.unit.dp
import Y.CatalogScreens
import Y.accountHeader
import tv.tordanex.firetv.catalog.StreamingBrand
import tv.tordanex.firetv.core.AppUser
import tv.tordanex.firetv.core.CatalogItem

/** Kind 0 shows the brand tile of the playing title; kind 1 shows the account header followed by a spacer. */
internal class TitleOverlayContent private constructor(
    private val kind: Int,
    private val state: MutableState<*>,
    private val first: Any,
    private val second: Any,
    private val third: Any?,
    private val fourth: Any
) {
    /**
     * user becomes state and is read as AppUser? on every composition. label, focusRequester,
     * onClick and model fill the four slots in that order.
     */
    constructor(
        label: String,
        focusRequester: FocusRequester,
        onClick: () -> Unit,
        model: AccountModel,
        user: MutableState<*>
    ) : this(1, user, label, focusRequester, onClick, model)

    /**
     * Note the order: now goes in the second slot and brand in the third, while quality becomes
     * state and is read as String?.
     */
    constructor(
        item: CatalogItem,
        brand: StreamingBrand?,
        now: CatalogItem,
        quality: MutableState<*>,
        live: MutableState<*>
    ) : this(0, quality, item, now, brand, live)

    @Composable
    operator fun invoke(scope: Any?) {
        when (kind) {
            0 -> {
                val item = first as CatalogItem
                val name = item.title
                val quality = state.value as String?
                val live = fourth as MutableState<Boolean>
                val now = second as CatalogItem
                // The non-null parts are joined with a middle dot, and the title is included only
                // when seriesTitle is non-null. For example, label "S1 E2" with a series title and
                // title "Pilot" gives "S1 E2 · Pilot". Non-episodes pass null.
                val episode = if (now.isEpisode) {
                    listOfNotNull(now.episodeLabel, now.seriesTitle.let { if (it != null) now.title else null }).joinToString(" · ")
                } else null
                brandTile(name, quality, live.value, third as StreamingBrand?, episode)
            }
            else -> {
                // A null user shows a dash in place of the email and a null avatar.
                val name = (state.value as AppUser?)?.email ?: "—"
                val avatar = (state.value as AppUser?)?.avatar
                val model = fourth as AccountModel
                // Keyed on model, so the switch action is rebuilt only when the model changes.
                val onSwitch = remember(model) { AccountAction(model, 7) }
                CatalogScreens.accountHeader(name, first as String, avatar, second as FocusRequester, third as () -> Unit, onSwitch)
                Spacer(Modifier.height(18.dp))
            }
        }
    }
}
