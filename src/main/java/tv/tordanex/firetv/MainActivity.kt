/*
 * The app's one activity. It draws the root screen (MainContent in its themed role) and, while the
 * session is still booting, starts the restore of the saved session. The session itself lives in
 * the application, so it outlives the activity; the activity tells it when it is stopped and
 * started again (AppSession.setActive), which stops or runs the session's background tasks.
 */
package tv.tordanex.firetv

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.runtime.currentComposer
import androidx.lifecycle.lifecycleScope
import app.auth.AuthState
import app.auth.MainContent
import app.auth.SessionRestore
import kotlinx.coroutines.launch

class MainActivity : ComponentActivity() {
    /** The application, which holds the session. */
    fun container(): TordaNexApp = application as TordaNexApp

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val content = MainContent(this, 1)
        setContent { content(currentComposer, 0) }
        // A recreated activity finds the session already restored and leaves it as it is.
        val session = container().session()
        if (session.authState.value == AuthState.BOOTING) {
            lifecycleScope.launch { SessionRestore(session).run() }
        }
    }

    // The session starts active, so only a return after a stop activates it again.
    override fun onRestart() {
        super.onRestart()
        container().session().setActive(true)
    }

    // A configuration change recreates the activity at once, with the session left active.
    override fun onStop() {
        if (!isChangingConfigurations) container().session().setActive(false)
        super.onStop()
    }
}
