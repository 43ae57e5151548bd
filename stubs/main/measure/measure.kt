/*
 * Bridge (not app code): LayoutPolicy is the made-up name the home's decompiled code gives
 * Compose ui's MeasurePolicy.
 */
package measure

typealias LayoutPolicy = androidx.compose.ui.layout.MeasurePolicy
