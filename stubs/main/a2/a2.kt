/*
 * Bridge (not app code): the R8 package a2 names media3's track selection. p_2 is
 * DefaultTrackSelector (e() its parameters, i(p) sets them); i_2(p) starts a builder from
 * parameters and j_2(b) builds it; on the builder b(type) clears that type's overrides, f(type,
 * disabled) turns a type off or on and d(override) adds an override.
 */
package a2

import androidx.media3.common.TrackSelectionOverride
import androidx.media3.common.TrackSelectionParameters
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

typealias p_2 = DefaultTrackSelector

fun DefaultTrackSelector.e(): DefaultTrackSelector.Parameters = parameters
fun DefaultTrackSelector.i(p: TrackSelectionParameters) = setParameters(p)

fun i_2(p: DefaultTrackSelector.Parameters): DefaultTrackSelector.Parameters.Builder = p.buildUpon()
fun i_2(p: TrackSelectionParameters): TrackSelectionParameters.Builder = p.buildUpon()
fun j_2(b: DefaultTrackSelector.Parameters.Builder): DefaultTrackSelector.Parameters = b.build()
fun j_2(b: TrackSelectionParameters.Builder): TrackSelectionParameters = b.build()

fun TrackSelectionParameters.Builder.b(type: Int) = clearOverridesOfType(type)
fun TrackSelectionParameters.Builder.f(type: Int, disabled: Boolean) = setTrackTypeDisabled(type, disabled)
fun TrackSelectionParameters.Builder.d(override: TrackSelectionOverride) = addOverride(override)
