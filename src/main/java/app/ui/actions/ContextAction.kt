/*
 * The detail header's Trailer action, ContextAction(context, 8, trailer): the same call as
 * app/serial/floats/DispatchAction (target, kind, arg), whose kind 8 falls through to the trailer
 * launch. TEMPORARY until DispatchAction is in the build, then this file becomes
 * `typealias ContextAction = app.serial.floats.DispatchAction`: it tries the video site's app,
 * then the watch URL, else says that no app can play trailers.
 */
package app.ui.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import tv.tordanex.firetv.core.TitleTrailer

class ContextAction(private val target: Any?, private val kind: Int, private val arg: Any?) : () -> Any? {
    override fun invoke(): Any? {
        val trailer = arg as TitleTrailer
        val playUrl = trailer.watchUrl ?: return Unit
        val context = target as Context
        for (uri in listOf("vnd.youtube:${trailer.key}", playUrl)) {
            try {
                context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(uri)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                return Unit
            } catch (_: ActivityNotFoundException) {
            }
        }
        Toast.makeText(context, "No app on this device can play trailers.", Toast.LENGTH_SHORT).show()
        return Unit
    }
}
