/*
 * Bridge (not app code): the made-up names the home's decompiled field code gives Compose's visual
 * transformations: PasswordMask is PasswordVisualTransformation, Transformations.NONE is
 * VisualTransformation.None.
 */
package input

import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

typealias Transformation = VisualTransformation
typealias PasswordMask = PasswordVisualTransformation

object Transformations {
    val NONE: VisualTransformation = VisualTransformation.None
}
