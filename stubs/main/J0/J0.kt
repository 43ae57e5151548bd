/*
 * Bridge (not app code): the R8 package J0 names Compose ui-text; H_2 is TextStyle.
 */
package J0

typealias H_2 = androidx.compose.ui.text.TextStyle
