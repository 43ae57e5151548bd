/*
 * Bridge (not app code): the made-up name that app/image/ImageRequestKey.kt (coil-compose's
 * AsyncImageState) gives its second field, the model's EqualityDelegate.
 */
package app.image

typealias ImageOptions = coil.compose.EqualityDelegate
