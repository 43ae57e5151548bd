/*
 * The last step of TitleArtLoader, on the main thread: the loaded art goes into the card's art
 * state, and its picture (the backdrop for a wide card, else the poster) into the card's image
 * URL. Art without that picture leaves the URL as it was.
 */
package app.ui.catalog

import androidx.compose.runtime.MutableState
import tv.tordanex.firetv.core.TitleArt

fun ApplyTitleArt(wide: Boolean, art: TitleArt, imageUrl: MutableState<String?>, artState: MutableState<TitleArt?>) {
    artState.value = art
    val picture = if (wide) art.backdrop else art.heroPoster
    if (!picture.isNullOrBlank()) imageUrl.value = picture
}
