/* Bridge (not app code): R8 names of Compose ui-unit (k = LayoutDirection). */
package V0

typealias k = androidx.compose.ui.unit.LayoutDirection
