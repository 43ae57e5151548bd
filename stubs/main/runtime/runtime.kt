/*
 * Bridge (not app code): the made-up names the home feed's decompiled code gives the Compose
 * runtime. SlotComposer is the Composer, whose readable member names are the extension functions
 * below; Effects holds the runtime helpers it calls with an explicit composer (collectAsState,
 * mutableStateOf, derivedStateOf, LaunchedEffect with one to three keys, Updater.set); Sentinels
 * and Token are Composer.Empty and the structural equality policy. Library @Composables are run
 * through a cast lambda on the caller's composer.
 */
@file:OptIn(InternalComposeApi::class)

package runtime

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.ScopeUpdateScope
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.StateFlow

typealias SlotComposer = Composer
typealias MutableStateValue = MutableState<Any?>
typealias StateValue = State<Any?>
typealias IntStateValue = MutableIntState

object Sentinels {
    val EMPTY: Any = Composer.Empty
}

object Token {
    val STRUCTURAL: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

fun Composer.startRestart(key: Int): Composer = startRestartGroup(key)
fun Composer.endRestart(): ScopeUpdateScope? = endRestartGroup()
fun Composer.startReplace(key: Int) = startReplaceGroup(key)
/** endGroup(false) closes a replace group, endGroup(true) the node opened by startReusableNode. */
fun Composer.endGroup(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.changedInt(value: Int): Boolean = changed(value)
fun Composer.changedBoolean(value: Boolean): Boolean = changed(value)
fun Composer.changedFloat(value: Float): Boolean = changed(value)
fun Composer.isSkipping(): Boolean = skipping
fun Composer.currentLocals(): CompositionLocalMap = currentCompositionLocalMap

/** `endRestart()?.block = restart` is ScopeUpdateScope.updateScope(restart); the block is write-only. */
var ScopeUpdateScope.block: (Composer, Int) -> Unit
    get() = throw UnsupportedOperationException("updateScope is write-only")
    set(value) = updateScope(value)

object Effects {
    /** collectAsState(flow) on the given composer. */
    fun <T> collectAsState(flow: StateFlow<T>, composer: Composer): State<T> {
        val b: @Composable () -> State<T> = { flow.collectAsState() }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> State<T>).invoke(composer, 0)
    }

    fun mutableStateOf(value: Any?, policy: SnapshotMutationPolicy<Any?>): MutableState<Any?> =
        androidx.compose.runtime.mutableStateOf(value, policy)

    fun derivedStateOf(calculation: () -> Any?): State<Any?> = androidx.compose.runtime.derivedStateOf(calculation)

    fun mutableIntStateOf(value: Int): MutableIntState = androidx.compose.runtime.mutableIntStateOf(value)

    /** rememberUpdatedState(value) on the given composer. */
    fun <T> rememberUpdated(value: T, composer: Composer): State<T> {
        val b: @Composable () -> State<T> = { androidx.compose.runtime.rememberUpdatedState(value) }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> State<T>).invoke(composer, 0)
    }

    /** LaunchedEffect(key) running block, a suspend lambda compiled as (scope, continuation). */
    fun launchedEffect(composer: Composer, block: Function2<Any?, Any?, Any?>, key: Any?) {
        val b: @Composable () -> Unit = {
            LaunchedEffect(key) { suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block.invoke(this, cont) } }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun launchedEffect2(key1: Any?, key2: Any?, block: Function2<Any?, Any?, Any?>, composer: Composer) {
        val b: @Composable () -> Unit = {
            LaunchedEffect(key1, key2) { suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block.invoke(this, cont) } }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    fun launchedEffect3(key1: Any?, key2: Any?, key3: Any?, block: Function2<Any?, Any?, Any?>, composer: Composer) {
        val b: @Composable () -> Unit = {
            LaunchedEffect(key1, key2, key3) { suspendCoroutineUninterceptedOrReturn<Any?> { cont -> block.invoke(this, cont) } }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** Updater.set: applies value to the current node when inserting or when it changed. */
    fun <T, V> update(composer: Composer, block: T.(V) -> Unit, value: V) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}

/** updateChangedFlags under the name the decompiled Java restart lambdas import: the flags a restart passes on. */
object ComposeFlags {
    @JvmStatic
    fun updateChangedFlags(flags: Int): Int = flags
}
