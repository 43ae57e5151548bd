/*
 * Drives the search screen's results through shared MutableState. searchActive marks the initial
 * load, and resultsState and messageState receive the items and any empty-result message.
 * searchState is recomputed through SearchComposables.applyResults, and queryState holds a pending
 * item key. The initial fetch runs through SearchRefreshFetch and each later reload through
 * SearchResultsLoader2, both on Dispatchers.IO. The step field is the resume point: 1 after the
 * short delay, 2 after the fetch, 3 after the polling delay and 4 after a reload.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import app.coroutine.CoroutineSingletons
import app.coroutine2.SuspendLambda
import java.util.concurrent.CancellationException
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import tv.tordanex.firetv.catalog.IndexProgress
import tv.tordanex.firetv.catalog.SearchFilters
import tv.tordanex.firetv.core.CatalogItem

/**
 * Coroutine state machine for the search/browse refresh: waits briefly, fetches
 * off the main thread, then keeps reloading the results while the catalog index
 * is still being built.
 */
internal class SearchRefreshTask(
    private val filters: SearchFilters,
    private val session: AppSession,
    private val searchActive: MutableState<Boolean>,
    private val searchState: MutableState<SearchQueryState>,
    private val resultsState: MutableState<List<CatalogItem>>,
    private val messageState: MutableState<TextMessage?>,
    private val queryState: MutableState<String?>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    private var step = 0

    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SearchRefreshTask(filters, session, searchActive, searchState, resultsState, messageState, queryState, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        return (create(scope, completion) as SearchRefreshTask).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        // 0 = check the index progress, 1 = reload, 2 = apply the reloaded results
        var phase = 0
        // Holds a reload's list between resuming at step 4 and applying it in the loop's last
        // branch.
        var reloaded: Any? = null
        when (step) {
            0 -> {
                ResultUtils.throwOnFailure(result)
                // Set before the delay, so the loading flag covers the wait as well as the fetch.
                // Both the success and failure paths below clear it.
                searchActive.value = true
                step = 1
                if (delay(280L, this) === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
            }
            1 -> ResultUtils.throwOnFailure(result)
            // Resuming after the fetch needs no work here; the block below takes the fetched list
            // from result.
            2 -> {}
            3 -> {
                ResultUtils.throwOnFailure(result)
                phase = 1
            }
            4 -> {
                try {
                    ResultUtils.throwOnFailure(result)
                    reloaded = result
                    phase = 2
                } catch (e: CancellationException) {
                    throw e
                } catch (e: Exception) {
                    // A failed reload goes back to checking index progress instead of ending the
                    // loop.
                    phase = 0
                }
            }
            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }

        // Only steps 0 to 2 run the initial fetch. Resumes at 3 or 4 skip straight to the polling
        // loop.
        if (step <= 2) {
            try {
                try {
                    val fetched: Any?
                    if (step == 2) {
                        ResultUtils.throwOnFailure(result)
                        fetched = result
                    } else {
                        step = 2
                        val block = SearchRefreshFetch(session, filters, searchState, null)
                        fetched = withContext(Dispatchers.IO, block, this)
                        if (fetched === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
                    }
                    val items = fetched as List<CatalogItem>
                    resultsState.value = items
                    // With no items, a non-empty query shows NoSearchMatches. An empty query with
                    // any of type, year, genre or provider set shows NoFilterMatches, and an empty
                    // query with no filters shows nothing.
                    messageState.value = when {
                        items.isNotEmpty() -> null
                        searchState.value.query.isNotEmpty() -> TextMessage.NoSearchMatches
                        else -> if (filters.type != null || filters.year != null || filters.genre != null || filters.provider != null) TextMessage.NoFilterMatches else null
                    }
                    val defaults = SearchComposables.applyResults(searchState.value, items, queryState.value)
                    // The pending key is cleared once the grid focus has landed on that item.
                    if (queryState.value != null && defaults.mode == SearchMode.Grid) {
                        // The grid holds four items per row, so row 2, column 1 points at item 9.
                        // The key is dropped only when that item's key matches it.
                        val idx = defaults.row * 4 + defaults.column
                        if (items.getOrNull(idx)?.key == queryState.value) queryState.value = null
                    }
                    searchState.value = defaults
                } catch (e: CancellationException) {
                    throw e
                } catch (e2: Exception) {
                    // A failed fetch clears the results and leaves no stale list behind;
                    // searchActive is still cleared below.
                    resultsState.value = emptyList()
                    messageState.value = if (searchState.value.query.isNotEmpty()) TextMessage.NoSearchMatches else null
                }
            } catch (th: Throwable) {
                // Cancellation, and any other throwable that escapes, still reset the loading flag
                // before propagating.
                searchActive.value = false
                throw th
            }
            searchActive.value = false
        }

        while (true) {
            when (phase) {
                0 -> {
                    val progress: IndexProgress? = session.catalogRepository.indexProgress.value
                    // The loop ends, and the coroutine completes with Unit, once progress is null
                    // or no longer running. While indexing runs, results reload every 3000 ms.
                    if (progress == null || !progress.running) return Unit
                    step = 3
                    if (delay(3000L, this) === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
                    phase = 1
                }
                1 -> {
                    try {
                        val block = SearchResultsLoader2(session, filters, searchState, null)
                        step = 4
                        reloaded = withContext(Dispatchers.IO, block, this)
                        if (reloaded === CoroutineSingletons.COROUTINE_SUSPENDED) return CoroutineSingletons.COROUTINE_SUSPENDED
                        phase = 2
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        phase = 0
                    }
                }
                else -> {
                    try {
                        val items = reloaded as List<CatalogItem>
                        resultsState.value = items
                        // Reloads refresh the results and the grid state but leave messageState
                        // and the pending key untouched.
                        searchState.value = SearchComposables.applyResults(searchState.value, items, queryState.value)
                    } catch (e: CancellationException) {
                        throw e
                    } catch (e: Exception) {
                        // a failed reload keeps the current results
                    }
                    phase = 0
                }
            }
        }
    }
}
