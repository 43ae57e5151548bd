/*
 * The sources panel. Content is the entry the root screen calls with its own composer, with the
 * session and whether the remote view is open; it runs the panel's composable on that composer.
 */
package screens

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.auth.AppSession

object SourcesScreen {
    fun Content(session: AppSession, remoteOpen: Boolean, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Sources(session, remoteOpen) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Sources(session: AppSession, remoteOpen: Boolean) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Sources", fontSize = 28.sp)
        }
    }
}
