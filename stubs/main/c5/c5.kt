/*
 * Bridge (not app code): the R8 name (c5.b_2) of the app's ProfileAvatar entry, whose a(size,
 * changed, default, composer, id, label) is ProfileAvatar.render.
 */
package c5

import androidx.compose.runtime.Composer
import app.ui.catalog.ProfileAvatar

object b_2 {
    fun a(sizeDp: Int, changed: Int, default: Int, composer: Composer, avatarId: String?, label: String?) =
        ProfileAvatar.render(sizeDp, changed, default, composer, avatarId, label ?: "")
}
