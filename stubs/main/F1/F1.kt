/*
 * Bridge: the R8 name F1.l0_2 hands on to media3's Tracks.Group (one group of tracks of the same
 * type).
 */
package F1

typealias l0_2 = androidx.media3.common.Tracks.Group
