/*
 * Fetches a title certification from IntegrationsApi and turns any thrown failure into null, so
 * callers only need a null check.
 */
package app.ui.screens

import tv.tordanex.firetv.core.IntegrationsApi
import tv.tordanex.firetv.core.TitleCertification

class CertificationLoader(
    private val api: IntegrationsApi,
    private val isAdult: Boolean,
    private val name: String?,
    private val overview: String?,
) {
    suspend fun load(): TitleCertification? = runCatching { api.certification(isAdult, name!!, overview) }.getOrNull()
}
