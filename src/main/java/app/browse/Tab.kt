/*
 * The tabs of the navigation rail, in rail order. The user's list is FAVORITES; MY_LIST names the
 * same constant for the callers that call it so (the rail's "My List" pill).
 */
package app.browse

enum class Tab {
    HOME,
    MOVIES,
    SERIES,
    LIVE,
    GUIDE,
    SEARCH,
    FAVORITES,
    SETTINGS,
    ;

    companion object {
        @JvmField
        val MY_LIST: Tab = FAVORITES
    }
}
