/*
 * Bridge (not app code): the R8 name (g_2) of media3's listener-event lambda that the inlined
 * setAudioAttributes queues (kind 5: onAudioAttributesChanged); media3's own setter sends it, so
 * the queued one is not run (see N1's PlayerInternals).
 */
package C2

class g_2(val kind: Int, val value: Any?)
