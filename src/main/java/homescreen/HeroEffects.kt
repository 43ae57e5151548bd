/*
 * The hero's launched effects. HeroRotateEffect moves to the next slide every 8 seconds while
 * rotation is on and there is more than one slide. HeroDetailEffect fills in the shown item's
 * title art (backdrop and logo) from the art service once per item key, keeping what it found in
 * the shared details map. HeroFocusEffect reports the shown item through onItem.
 */
package homescreen

import androidx.compose.runtime.MutableState
import functions.Call1
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import tv.tordanex.firetv.core.CatalogItem
import viewmodel.HomeViewModel

class HeroRotateEffect(
    private val autoRotate: Boolean,
    private val slides: List<*>,
    private val focus: Any,
    private val slideIndex: MutableState<Any?>,
    continuation: Any?,
) : EffectBlock() {
    override suspend fun run(scope: CoroutineScope) {
        if (!autoRotate || slides.size < 2) return
        while (true) {
            delay(8_000)
            slideIndex.value = (slideIndex.value as Number).toInt() + 1
        }
    }
}

class HeroDetailEffect(
    private val item: CatalogItem?,
    private val details: MutableMap<Any?, Any?>,
    private val autoRotate: Boolean,
    private val detail: MutableState<Any?>,
    private val screen: HomeViewModel,
    continuation: Any?,
) : EffectBlock() {
    override suspend fun run(scope: CoroutineScope) {
        if (item == null || details.containsKey(item.key)) return
        val art = screen.tmdbArt.fetchBatch(listOf(item)).values.firstOrNull() ?: return
        val filled = item.copy(
            backdrop = art.backdrop?.takeIf { it.isNotBlank() } ?: item.backdrop,
            logoUrl = art.logo?.takeIf { it.isNotBlank() } ?: item.logoUrl,
        )
        details[item.key] = filled
        detail.value = filled
    }
}

class HeroFocusEffect(private val onItem: Call1, private val item: CatalogItem?, continuation: Any?) : EffectBlock() {
    override suspend fun run(scope: CoroutineScope) {
        if (item != null) onItem(item)
    }
}
