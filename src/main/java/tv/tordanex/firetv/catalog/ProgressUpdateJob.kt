/*
 * Fetches one category with forcing on, then advances the shared finished counter. It sets a setup
 * message for the kind and maps completion into the progress range from 0.25 to 0.95.
 */
package tv.tordanex.firetv.catalog

import java.util.concurrent.atomic.AtomicInteger
import tv.tordanex.firetv.core.CatalogKind
import tv.tordanex.firetv.core.XtreamCategory

internal suspend fun progressUpdate(
    repository: CatalogRepository,
    kind: CatalogKind,
    category: XtreamCategory,
    failures: AtomicInteger,
    finished: AtomicInteger,
    total: Int,
    painted: Boolean,
) {
    if (repository.fetchCategory(kind, category.id, true) == null) failures.incrementAndGet()
    val doneCount = finished.incrementAndGet()
    when (kind) {
        CatalogKind.LIVE -> repository._setupMessage.value = "Lining up live channels…"
        CatalogKind.MOVIES -> repository._setupMessage.value = "Gathering movies…"
        CatalogKind.SERIES -> repository._setupMessage.value = "Stacking series…"
    }
    // With total 8 and doneCount 4, this gives 0.25 + 0.7 * 0.5 = 0.6. A total of zero gives a
    // non-finite value.
    repository._setupProgress.value = 0.25f + 0.7f * (doneCount.toFloat() / total)
    // While painted is false, every third completion asks for a home rebuild.
    if (!painted && doneCount % 3 == 0) repository.requestHomeRebuild()
}
