/*
 * The backdrop full-screen pages paint behind their content: the same black the catalog tabs use.
 */
package app.ui.theme

import androidx.compose.ui.graphics.Color

val AppBackground = Color.Black
