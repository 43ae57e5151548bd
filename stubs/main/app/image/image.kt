/* Bridge (not app code): app.image.ImagePainter is the decompiled name of Coil's AsyncImagePainter. */
package app.image

typealias ImagePainter = coil.compose.AsyncImagePainter
