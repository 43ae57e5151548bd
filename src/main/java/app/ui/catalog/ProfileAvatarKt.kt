/*
 * Chooses between a bundled avatar image and a drawn placeholder for a profile, and fits either
 * one into a circle of the requested size.
 */
package app.ui.catalog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.tv.material3.Icon
import tv.tordanex.firetv.core.Avatars

/**
 * Renders a user profile's picture. A known id (see [Avatars]) renders its bundled drawable
 * clipped to a circle; anything else falls back to a faintly-tinted circle with a generic
 * person glyph.
 */
@Composable
fun ProfileAvatar(avatarId: String, sizeDp: Dp, contentDescription: String = "Profile") {
    // Only ids that Avatars.isKnown accepts reach resolve, so resolve is never called for the
    // placeholder.
    val knownAvatar = Avatars.isKnown(avatarId)
    if (knownAvatar) {
        // Crop fills the whole square before clipping, so artwork that is not square leaves no
        // gaps inside the circle.
        Image(
            painter = painterResource(Avatars.resolve(avatarId).drawableRes),
            contentDescription = contentDescription,
            modifier = Modifier.size(sizeDp).clip(CircleShape),
            contentScale = ContentScale.Crop,
        )
    } else {
        // The clip comes before the background, so the rectangular tint is painted only inside the
        // circle.
        Box(
            Modifier
                .size(sizeDp)
                .clip(CircleShape)
                .background(Color.White.copy(alpha = 0.12f), RectangleShape),
            contentAlignment = Alignment.Center,
        ) {
            // The glyph is half the avatar size, for example 24.dp inside a 48.dp circle, and it
            // reuses the same description.
            Icon(
                imageVector = Icons.Default.Person,
                contentDescription = contentDescription,
                modifier = Modifier.size(sizeDp * 0.5f),
                tint = Color.White,
            )
        }
    }
}

/** The entry the decompiled tiles call with their composer: render(size, changed, default, composer, id, label). */
object ProfileAvatar {
    fun render(sizeDp: Int, changed: Int, default: Int, composer: androidx.compose.runtime.Composer, avatarId: String?, label: String) {
        val b: @Composable () -> Unit = { ProfileAvatar(avatarId ?: "", androidx.compose.ui.unit.Dp(sizeDp.toFloat()), label) }
        @Suppress("UNCHECKED_CAST")
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}
