/*
 * Composable content lambda that draws one of two blocks chosen by kind: 0 gives a "Cast & crew"
 * heading over a horizontally scrolling LazyRow, and any other value gives a centred sign-in
 * label. Both read the shared signingIn state, so changing that MutableState elsewhere recomposes
 * them.
 */
package app.ui.screens

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.player.StateSetter
import kotlin.jvm.functions.Function3

class CastAndSignInContent(
    private val kind: Int,
    private val signingIn: MutableState<Boolean>,
) : Function3<Any, Composer, Int, Unit> {
    override fun invoke(
        p1: Any,
        p2: Composer,
        p3: Int,
    ) = composeOn(p2) {
        when (kind) {
            0 -> {
                Text(text = "Cast & crew", modifier = Modifier.padding(start = 48.dp, top = 28.dp, end = 48.dp, bottom = 14.dp), color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
                // The row's items come from a StateSetter built with 11 and remembered on
                // signingIn, so the same content object is reused until a different state instance
                // is passed in.
                LazyRow(contentPadding = PaddingValues(horizontal = 48.dp), horizontalArrangement = Arrangement.spacedBy(20.dp), content = remember(signingIn) { @Suppress("UNCHECKED_CAST") StateSetter(11, signingIn as MutableState<Any?>) })
            }
            else -> Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                // Reading signingIn.value here subscribes the label, which shows "Signing in…"
                // while it is true and "Sign in" otherwise.
                Text(text = if (signingIn.value) "Signing in…" else "Sign in", color = Color.White, fontSize = 16.sp, fontWeight = FontWeight.Bold)
            }
        }
    }

}
