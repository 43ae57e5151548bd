/*
 * The update dialog's actions, chosen by kind: 1 (Update now) downloads the offered release on the
 * session's scope, 2 (Later) puts the offer away.
 */
package Z4

import app.auth.AppSession
import app.auth.UpdateDownload
import kotlinx.coroutines.launch

class a_2(private val viewModel: AppSession, private val kind: Int) : i4.a_2 {
    override fun a(): Any? {
        if (kind == 1) {
            viewModel.scope.launch { UpdateDownload(viewModel).run() }
        } else {
            viewModel.updateChecker.dismiss()
        }
        return Unit
    }
}
