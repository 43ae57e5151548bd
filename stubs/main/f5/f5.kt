/*
 * Bridge (not app code): the R8 name (f5.a_2) of the app's shared colours, theme.AppColors:
 * a the accent, b the screen background, e the secondary text grey.
 */
package f5

import theme.AppColors

object a_2 {
    val a get() = AppColors.Accent
    val b get() = AppColors.Background
    val e get() = AppColors.Muted
}
