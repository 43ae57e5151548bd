/*
 * Bridge (not app code): the R8 name b2.e_2 is media3's DefaultAllocator with its defaults
 * (trim on reset, 64 KiB segments).
 */
package b2

import androidx.media3.common.C
import androidx.media3.exoplayer.upstream.DefaultAllocator

fun e_2(): DefaultAllocator = DefaultAllocator(true, C.DEFAULT_BUFFER_SEGMENT_SIZE)
