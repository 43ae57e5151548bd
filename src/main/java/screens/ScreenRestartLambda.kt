/*
 * The restart lambda of a decompiled screen: the runtime calls it to recompose the screen with the
 * arguments it was first called with. Mode 1 is the profile screen.
 */
package screens

import androidx.compose.runtime.Composer
import app.auth.AppSession
import app.ui.screens.ProfileScreen

class ScreenRestartLambda(
    val session: AppSession,
    val flag: Boolean,
    val changed: Int,
    val mode: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(composer: Composer, force: Int) {
        ProfileScreen(session, flag, composer, P.d_2.b0(changed or 1))
    }
}
