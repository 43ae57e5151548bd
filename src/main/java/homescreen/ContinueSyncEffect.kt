/*
 * The home feed's continue-watching sync is SpotlightSeedsJob: it hands the spotlight seed keys of
 * the in-progress items to the catalog each time the continue-watching list changes.
 */
package homescreen

typealias ContinueSyncEffect = app.ui.screens.SpotlightSeedsJob
