/*
 * The app's loading indicator: a white ring that spins, at the given size.
 */
package app.ui.common

import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

@Composable
fun LoadingSpinner(size: Dp) {
    CircularProgressIndicator(Modifier.size(size), color = Color.White)
}
