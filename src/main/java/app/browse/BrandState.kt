/*
 * Pairs a streaming brand with its own PlaybackController, created once per instance.
 */
package app.browse

import app.ui.catalog.PlaybackController
import tv.tordanex.firetv.catalog.StreamingBrand

class BrandState(private val brand: StreamingBrand) {
    private val state = PlaybackController()
    fun getBrand(): StreamingBrand = brand
    fun getState(): PlaybackController = state
}
