/*
 * Carries a list of subtitle search results as a load state.
 */
package app.player

import tv.tordanex.firetv.core.SubtitleResult

data class Results(val items: List<SubtitleResult>) : SubtitleLoadState()
