/*
 * The signed-in screens the root screen falls back to: home, and the EPG settings panel. Each
 * entry takes the caller's composer and runs its composable on it.
 */
package home

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.auth.AppSession

object HomeScreens {
    fun HomeScreen(session: AppSession, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { Home(session) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun EpgSettingsScreen(session: AppSession, composer: Composer, changed: Int) {
        val b: @Composable () -> Unit = { EpgSettings(session) }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    @Composable
    fun Home(session: AppSession) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("Home", fontSize = 28.sp)
        }
    }

    @Composable
    fun EpgSettings(session: AppSession) {
        Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
            Text("EPG settings", fontSize = 28.sp)
        }
    }
}
