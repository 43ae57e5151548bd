/*
 * Focus styling for a screen that is itself one big focus target and draws its own focus inside
 * (keys, chips, posters): while it is shown, the platform's default focus highlight around the
 * host view is turned off, and put back when the screen leaves.
 */
package app.ui.common

import android.os.Build
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.platform.LocalView

fun Modifier.screenFocusStyle(): Modifier = composed {
  val view = LocalView.current
  DisposableEffect(view) {
    if (Build.VERSION.SDK_INT < 26) return@DisposableEffect onDispose {}
    val before = view.defaultFocusHighlightEnabled
    view.defaultFocusHighlightEnabled = false
    onDispose { view.defaultFocusHighlightEnabled = before }
  }
  this
}
