/*
 * The profile screen's two ways out: 3 is its Back handler and 4 its footer button (Done). Both
 * close the profile screen the Settings row opened; the first-run picker has neither and closes
 * once an avatar is saved.
 */
package account

import app.auth.AppSession

class ProfileAction(val session: AppSession, val kind: Int) : () -> Unit {
    override fun invoke() {
        session.profileOpen.value = false
    }
}
