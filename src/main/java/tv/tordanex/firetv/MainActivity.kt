/*
 * The app's one activity. It draws the root screen (MainContent in its themed role) and, while the
 * session is still booting, starts the restore of the saved session. The session itself lives in
 * the application, so it outlives the activity; the activity tells it when it is started and
 * stopped (AppSession.setActive), which runs or stops the session's background tasks.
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

    override fun onStart() {
        super.onStart()
        container().session().setActive(true)
    }

    override fun onStop() {
        container().session().setActive(false)
        super.onStop()
    }
}
