/*
 * Turns a change in My List membership or rating since the previous call into a short toast,
 * saving the new values each time.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Tracks inMyList/rating state and shows a toast when it changes.
 * The first run only records the current state, so no toast shows for it.
 */
class MyListToastNotifier(
    private val inMyList: Boolean,
    private val rating: Int,
    private val initialized: MutableState<Boolean>,
    private val lastInMyList: MutableState<Boolean>,
    private val lastRating: MutableState<Int>,
    private val toastMessage: MutableState<String?>,
    private val toastVisible: MutableState<Boolean>,
) {
    suspend operator fun invoke() {
        if (!initialized.value) {
            lastInMyList.value = inMyList
            lastRating.value = rating
            initialized.value = true
            return
        }
        val prevMyList = lastInMyList.value
        val prevRating = lastRating.value
        var msg: String? = null
        // A membership change wins over a rating change made in the same run.
        if (prevMyList != inMyList) {
            msg = if (inMyList) "Added to My List" else "Removed from My List"
        } else if (prevRating != rating) {
            // A rating returning to zero names what was removed, e.g. 1 to 0 gives Like removed.
            if (rating > 0) msg = "Liked"
            else if (rating < 0) msg = "Marked as not for you"
            else if (prevRating > 0) msg = "Like removed"
            else if (prevRating < 0) msg = "Removed"
        }
        // Saved before the early return so the next comparison uses these values even when no
        // toast shows.
        lastInMyList.value = inMyList
        lastRating.value = rating
        if (msg == null) return
        toastMessage.value = msg
        toastVisible.value = true
        delay(1600L)
        toastVisible.value = false
    }
}
