/*
 * Bridge (not app code): the R8 name X1.q_2 is media3's DefaultMediaSourceFactory.
 */
package X1

typealias q_2 = androidx.media3.exoplayer.source.DefaultMediaSourceFactory
