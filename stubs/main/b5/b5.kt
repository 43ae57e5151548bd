/*
 * Bridge (not app code): the R8 names (b5) under which the decompiled shell screens
 * (Y/ShellScreens.kt) call the app's own classes, pointed at their readable forms: the rail's tabs,
 * its focus properties and fixed-tab callbacks, and the restart lambdas of the rail, its items and
 * the root and loading screens.
 */
package b5

typealias b_2 = app.browse.Tab
typealias o_2 = app.browse.FocusPropertiesLambda
typealias f_2 = app.browse.NavigationAction
typealias j_2 = app.browse.ScreenWrapper
typealias g_2 = app.browse.ScreenRenderer
typealias n_2 = app.browse.DeferredComposable
