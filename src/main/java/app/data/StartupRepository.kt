/*
 * What the startup coroutine loads: anything that fills itself on the first start (attempt 0).
 */
package app.data

interface StartupRepository {
    suspend fun load(attempt: Int)
}
