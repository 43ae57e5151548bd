/*
 * Suspend function object that calls load(0) once on the StartupRepository passed at construction.
 */
package app.ui.screens

import app.data.StartupRepository
import kotlinx.coroutines.CoroutineScope

class StartupRepositoryCoroutine(
    private val repository: StartupRepository,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(p1: CoroutineScope) {
        repository.load(0)
    }
}
