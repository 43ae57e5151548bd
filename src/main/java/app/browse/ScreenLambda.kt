/*
 * Holds three untyped values and a variant, and reads them back through three composable entry
 * points. invokeSurface draws either a profile tile or the notifications panel. invokeImage works
 * as SubcomposeAsyncImage content and sends each painter state to an optional slot. invokeItem
 * hands the values to DetailComposables.showHeadshot. The caller must pair each entry point and
 * variant with values of the types it casts to.
 */
package app.browse

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.Icon
import androidx.tv.material3.Text
import app.auth.AppSession
import app.ui.catalog.NoticeListBuilder
import app.ui.catalog.ProfileAvatar
import app.ui.screens.MutedText
import app.ui.screens.showMoreLikeThis
import coil.compose.AsyncImagePainter
import coil.compose.SubcomposeAsyncImageContent
import coil.compose.SubcomposeAsyncImageScope
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.core.AppNotice
import tv.tordanex.firetv.core.CatalogItem
import tv.tordanex.firetv.core.NotificationsStore

/**
 * The field names say nothing about content; each branch below casts them to its own types.
 */
class ScreenLambda(
    val primary: Any?,
    val secondary: Any?,
    val tertiary: Any?,
    val variant: Int,
) {
    @Composable
    fun invokeSurface() {
        when (variant) {
            0 -> { // art, display name, fallback icon
                Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                    val name = secondary as String
                    // When art is present the profile avatar is drawn from it. When art is null
                    // the icon in tertiary is drawn at 22dp instead, and the name serves as its
                    // description.
                    val art = primary as String?
                    if (art != null) {
                        ProfileAvatar(art, 34.dp, name)
                    } else {
                        Icon(tertiary as ImageVector, name, modifier = Modifier.size(22.dp))
                    }
                }
            }
            1 -> { // items, actions, store
                Column(modifier = Modifier.padding(22.dp)) {
                    Text("Notifications", fontSize = 22.sp, fontWeight = FontWeight.SemiBold)
                    Text(
                        "Releases, weekend specials, and picks for your account.",
                        modifier = Modifier.padding(top = 4.dp, bottom = 14.dp),
                        color = MutedText,
                        fontSize = 13.sp,
                    )
                    val items = primary as List<*>
                    // An empty list shows the caught-up message instead of an empty LazyColumn.
                    if (items.isEmpty()) {
                        Text(
                            "You’re all caught up.",
                            modifier = Modifier.padding(vertical = 24.dp),
                            color = MutedText,
                        )
                    } else {
                        val actions = secondary as CoroutineScope
                        val store = tertiary as NotificationsStore
                        // The content builder is keyed on the list, actions and store, so
                        // LazyColumn gets the same content object until one of them changes.
                        val content = remember(items, actions, store) {
                            NoticeListBuilder(items as List<AppNotice>, actions, store, 1)
                        }
                        LazyColumn(
                            contentPadding = PaddingValues(bottom = 8.dp),
                            verticalArrangement = Arrangement.spacedBy(8.dp),
                            content = content,
                        )
                    }
                }
            }
        }
    }

    @Composable
    fun invokeImage(scope: SubcomposeAsyncImageScope) {
        // The default image content is drawn unless a slot for the current state is set
        var drawDefault = true
        // Each painter state is checked against its own optional slot. For example, a Success
        // state with a null secondary keeps drawDefault true, so the default image is drawn; an
        // Empty state always falls through to the default.
        when (val state = scope.painter.state) {
            is AsyncImagePainter.State.Loading -> {
                val loading = primary as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Loading) -> Unit)?
                if (loading != null) {
                    // This calls the slot lambda with the scope as its receiver, and the slot
                    // replaces the default drawing.
                    scope.loading(state)
                    drawDefault = false
                }
            }
            is AsyncImagePainter.State.Success -> {
                val success = secondary as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Success) -> Unit)?
                if (success != null) {
                    scope.success(state)
                    drawDefault = false
                }
            }
            is AsyncImagePainter.State.Error -> {
                val error = tertiary as (@Composable SubcomposeAsyncImageScope.(AsyncImagePainter.State.Error) -> Unit)?
                if (error != null) {
                    scope.error(state)
                    drawDefault = false
                }
            }
            is AsyncImagePainter.State.Empty -> {}
        }
        if (drawDefault) {
            // This draws the painter's current result through Coil's standard content composable.
            scope.SubcomposeAsyncImageContent()
        }
    }

    @Composable
    fun invokeItem() {
        // Reading the MutableState value inside a composable makes this recompose whenever
        // tertiary's list changes.
        showMoreLikeThis(
            (tertiary as MutableState<List<CatalogItem>>).value,
            primary as AppSession,
            secondary as (CatalogItem) -> Unit,
        )
    }
}
