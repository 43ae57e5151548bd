/*
 * A suspending block that SearchRefreshTask runs on Dispatchers.IO to fetch one list of catalog
 * items. When the search query is empty, it fetches popular items for the filters. Otherwise it
 * searches for the current query. The step field records which repository call is pending, so a
 * resume after suspension returns that call's list as the block's result.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import app.auth.AppSession
import app.coroutine2.SuspendLambda
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import tv.tordanex.firetv.catalog.SearchFilters
import tv.tordanex.firetv.core.CatalogItem

internal class SearchResultsLoader2(
    private val session: AppSession,
    private val filters: SearchFilters,
    private val searchState: MutableState<SearchQueryState>,
    completion: Continuation<Any?>?,
) : SuspendLambda(2, completion), (CoroutineScope, Continuation<Any?>) -> Any? {
    private var step = 0
    override fun create(value: Any?, completion: Continuation<*>): Continuation<Unit> {
        return SearchResultsLoader2(session, filters, searchState, completion as Continuation<Any?>)
    }

    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? {
        // Each invocation builds a fresh instance bound to the caller's continuation, so repeated
        // runs never share a step value.
        return (create(scope, completion) as SearchResultsLoader2).invokeSuspend(Unit)
    }

    override fun invokeSuspend(result: Any?): Any? {
        when (step) {
            0 -> ResultUtils.throwOnFailure(result)
            1 -> {
                ResultUtils.throwOnFailure(result)
                return result as List<CatalogItem>
            }
            2 -> {
                ResultUtils.throwOnFailure(result)
                return result as List<CatalogItem>
            }

            else -> throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
        }
        // The query is read when the block runs, not when it was built. A repository call that
        // returns without suspending has its list returned straight from here.
        return if (searchState.value.query.isEmpty()) {
            val repository = session.catalogRepository
            step = 1
            val popular = repository.popular(filters, completion = this)
            popular
        } else {
            val repository2 = session.catalogRepository
            val query = searchState.value.query
            step = 2
            val search = repository2.search(query, filters, completion = this)
            search
        }
    }
}
