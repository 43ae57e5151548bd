/*
 * One-shot boolean flags kept in the app's preferences; null while a flag has never been set.
 */
package app.ui.catalog

import android.content.Context

object FlagLookup {
    fun lookup(context: Context, key: String): Boolean? {
        val prefs = context.getSharedPreferences("ui_flags", Context.MODE_PRIVATE)
        return if (prefs.contains(key)) prefs.getBoolean(key, false) else null
    }
}
