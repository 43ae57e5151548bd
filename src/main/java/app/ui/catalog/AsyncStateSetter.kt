/*
 * Suspending effect that fills a nullable Boolean state once from FlagLookup.lookup for key.
 */
package app.ui.catalog

import android.content.Context

/**
 * Effect that looks up the flag for [key] and stores it in [state];
 * nothing is looked up when [state] already holds a value.
 */
fun AsyncStateSetter(
    context: Context,
    key: String,
    state: P.Y_2,
): suspend t4.y_2.() -> Unit = {
    if ((state.value as Boolean?) == null) {
        // A null lookup result leaves state null, so the next run looks up again.
        state.value = FlagLookup.lookup(context, key) as Boolean?
    }
}
