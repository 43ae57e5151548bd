/*
 * Renders one row of several different lazy lists through a single callable: each constructor
 * fixes a mode and puts its typed arguments into the untyped slots items, selection, holder and
 * callbacks. invoke casts those slots back according to mode. Mode 0 draws circular avatar
 * surfaces, 1 poster cards, 2 catalog item cards, 3 featured cards that report focus, and any
 * other mode credential cards. Because each slot means something different in each mode, building
 * an instance with slots that do not match its mode fails with a ClassCastException when the row
 * is composed.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Surface
import tv.tordanex.firetv.core.Avatars
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.IptvCredential
import app.auth.AppSession
import app.compose.clip.UiUtils
import app.ui.settings.SettingsRows
import app.fragment.FragmentEffects

/**
 * The slots have no fixed type. Only invoke's branch for the given mode decides how each slot is
 * cast.
 */
internal class ItemContentLambda(
    val items: List<*>,
    val selection: Any?,
    val holder: Any?,
    val callbacks: Any?,
    val mode: Int
) {
    /**
     * Fixes mode 1. The arguments are reshuffled: state goes into selection, focusRequester into
     * holder and onItemClick into callbacks.
     */
    constructor(
        items: List<*>,
        focusRequester: FocusRequester,
        state: MutableState<*>,
        onItemClick: (CatalogItem) -> Unit
    ) : this(items, state, focusRequester, onItemClick, 1)

    /**
     * Fixes mode 4, which lands in the else branch. onSelect goes into selection, state into
     * holder and session into callbacks.
     */
    constructor(
        items: List<*>,
        onSelect: () -> Unit,
        session: AppSession,
        state: MutableState<*>
    ) : this(items, onSelect, state, session, 4)

    /**
     * scope is never read. index must be a valid position in items, and the element's type must
     * match the mode.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(scope: Any, index: Int) {
        // mode picks which kind of list item is drawn
        when (mode) {
            0 -> {
                // No secondary constructor sets mode 0, so the primary one must supply an avatar
                // id or null in selection, a FocusRequester in holder and an AppSession in
                // callbacks.
                val spec = items[index] as Avatars.Spec
                val isSelected = spec.id == selection as String?
                Surface(
                    onClick = remember(callbacks, spec) { AvatarSelectAction(callbacks as AppSession, spec) },
                    // The first avatar takes the initial focus
                    modifier = Modifier.size(108.dp).then(if (index == 0) Modifier.focusRequester(holder as FocusRequester) else Modifier),
                    shape = ClickableSurfaceDefaults.shape(
                        shape = CircleShape,
                        focusedShape = CircleShape,
                        pressedShape = CircleShape,
                        disabledShape = CircleShape,
                        focusedDisabledShape = CircleShape
                    ),
                    colors = ClickableSurfaceDefaults.colors(
                        containerColor = Color.Unspecified,
                        focusedContainerColor = Color.Unspecified,
                        pressedContainerColor = Color.Unspecified
                    ),
                    scale = ClickableSurfaceDefaults.scale(focusedScale = 1.12f),
                    content = { AvatarSurfaceContent(isSelected, spec)(this, currentComposer, 0) }
                )
            }
            1 -> {
                // Focus is matched by key against the first element of the list state's current
                // value, not by index.
                val it = items[index] as CatalogItem
                // The first item of the list takes the initial focus
                val role = if (it.key == (selection as MutableState<List<CatalogItem>>).value.first().key) {
                    Modifier.focusRequester(holder as FocusRequester)
                } else Modifier
                Box(modifier = role) {
                    val onItemClick = callbacks as (CatalogItem) -> Unit
                    // Keying remember on the callback and the item rebuilds the click lambda only
                    // when one of them changes.
                    val excludeField = remember(onItemClick, it) { { onItemClick(it) } }
                    UiUtils.CatalogPosterCard(it, 0.dp, 0.dp, excludeField)
                }
            }
            2 -> {
                // Mode 2 is also reachable only through the primary constructor, with a
                // CatalogKind and two item callbacks.
                val it = items[index] as CatalogItem
                val itemKey = selection as CatalogKind
                val persistPosRunnable = holder as (CatalogItem) -> Unit
                val dataMap = callbacks as (CatalogItem) -> Unit
                // The four slots and the constant 1 go to QualityEnforcer. If any of the four keys
                // changes, a new instance is created.
                val kickOffResult = remember(itemKey, it, persistPosRunnable, dataMap) { QualityEnforcer(itemKey, it, persistPosRunnable, dataMap, 1) }
                UiUtils.CatalogItemCard(it, kickOffResult)
            }
            3 -> {
                val it = items[index] as CatalogItem
                // FragmentEffects receives this index and the MutableState<Int> from selection.
                // Because it is remembered by index alone, a new selection state is not picked up
                // for an existing index.
                val role = Modifier.onFocusChanged(remember(index) { FragmentEffects(index, selection as MutableState<Int>) })
                Box(modifier = role) {
                    val onItemClick = holder as (CatalogItem) -> Unit
                    val excludeField = remember(onItemClick, it) { { onItemClick(it) } }
                    // callbacks carries the whole featured list, which is passed together with
                    // this item's index.
                    UiUtils.FeaturedItemCard(it, excludeField, callbacks as List<CatalogItem>, index, 0.dp, 0.dp, 0.dp, null)
                }
            }
            else -> {
                val it = items[index] as IptvCredential
                // The card is the current one when its id equals the id held in the holder state.
                // A null state value makes every card non-current.
                val exceptNotReload = it.id == (holder as MutableState<IptvCredential?>).value?.id
                val isFreshPackage = it.displayName
                // For example, a custom credential with expiresAt "X" gives "Your service · X". A
                // null or blank expiresAt leaves only the first part.
                val isTrustedSigner = StringBuilder().apply {
                    append(if (it.isCustom) "Your service" else "ExampleTV")
                    if (!it.expiresAt.isNullOrBlank()) {
                        append(" · ${it.expiresAt}")
                    }
                }.toString()
                val isHotPatchOnly = if (exceptNotReload) "Watching" else "Switch"
                val session = callbacks as AppSession
                // A click calls session.selectCredential with this credential, while the onSelect
                // lambda from selection is handed to the card separately.
                val excludeField = remember(session, it) { { session.switchLine(it.id) } }
                SettingsRows.CredentialCard(
                    isFreshPackage,
                    isHotPatchOnly,
                    exceptNotReload,
                    isTrustedSigner,
                    onSelect = selection as () -> Unit,
                    onClick = excludeField
                )
            }
        }
    }
}
