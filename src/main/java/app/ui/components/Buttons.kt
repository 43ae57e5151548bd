/*
 * The app's shared TV buttons: the rounded pill with an optional icon (solid or ghost), the round
 * icon button, and the focus container that keeps D-pad focus moving inside a panel first.
 */
package app.ui.components

import androidx.compose.foundation.focusGroup
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.tv.material3.ClickableSurfaceDefaults
import androidx.tv.material3.Icon
import androidx.tv.material3.Surface
import androidx.tv.material3.Text

enum class PillStyle { Solid, Ghost }

@Composable
fun PillButton(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    icon: ImageVector? = null,
    style: PillStyle = PillStyle.Ghost,
) {
    val solid = style == PillStyle.Solid
    Surface(
        onClick = onClick,
        modifier = modifier.height(46.dp),
        shape = ClickableSurfaceDefaults.shape(RoundedCornerShape(999.dp)),
        colors = ClickableSurfaceDefaults.colors(
            containerColor = if (solid) Color.White.copy(alpha = 0.9f) else Color.White.copy(alpha = 0.12f),
            contentColor = if (solid) Color.Black else Color.White,
            focusedContainerColor = Color.White,
            focusedContentColor = Color.Black,
            pressedContainerColor = Color.White.copy(alpha = 0.85f),
            pressedContentColor = Color.Black,
        ),
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.05f),
    ) {
        Row(
            Modifier.padding(horizontal = 20.dp).height(46.dp),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            if (icon != null) Icon(icon, null, Modifier.size(20.dp))
            Text(text = text, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
        }
    }
}

@Composable
fun RoundIconButton(
    icon: ImageVector,
    contentDescription: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    size: Dp = 46.dp,
) {
    Surface(
        onClick = onClick,
        modifier = modifier.size(size),
        shape = ClickableSurfaceDefaults.shape(CircleShape),
        colors = ghostButtonColors,
        scale = ClickableSurfaceDefaults.scale(focusedScale = 1.08f),
    ) {
        Box(Modifier.size(size), contentAlignment = Alignment.Center) {
            Icon(icon, contentDescription, Modifier.size(size / 2))
        }
    }
}

/** The ghost colours of the TV buttons: translucent white, white with black content when focused. */
val ghostButtonColors
    @Composable get() = ClickableSurfaceDefaults.colors(
        containerColor = Color.White.copy(alpha = 0.12f),
        contentColor = Color.White,
        focusedContainerColor = Color.White,
        focusedContentColor = Color.Black,
        pressedContainerColor = Color.White.copy(alpha = 0.85f),
        pressedContentColor = Color.Black,
    )

/** Groups the children for focus search, so D-pad moves stay inside before leaving. */
fun Modifier.focusContainer(): Modifier = focusGroup()

/**
 * RoundIconButton as the decompiled trailer controls call it, with an explicit composer:
 * b(icon, description, onClick, modifier, size, selected, composer, changed, defaults); bit 3 of
 * defaults leaves the modifier out. selected has no look of its own here.
 */
object RoundIconButtons {
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun b(
        icon: ImageVector, contentDescription: String?, onClick: () -> Any?, modifier: Modifier?, size: Float,
        selected: Boolean, composer: androidx.compose.runtime.Composer, changed: Int, defaults: Int,
    ) {
        val given = if ((defaults and 8) != 0) Modifier else modifier ?: Modifier
        val b: @Composable () -> Unit = { RoundIconButton(icon, contentDescription, { onClick() }, given, size.dp) }
        (b as (androidx.compose.runtime.Composer, Int) -> Unit).invoke(composer, 0)
    }
}
