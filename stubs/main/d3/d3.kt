/* Bridge (not app code): the R8 name of Coil's ImageLoader (k). */
package d3

typealias k = coil.ImageLoader
