/*
 * Bridge (not app code): R8 names of the Compose runtime as the decompiled code uses them. p_2 is
 * the Composer, whose single-letter members are the extension functions below; d_2 holds the
 * merged runtime helpers (collectAsState, mutableStateOf, LaunchedEffect, Updater.set); S_2.p is
 * the structural equality policy and l_2.a the Composer.Empty marker. Library @Composables are run
 * through a cast lambda on the caller's composer.
 */
@file:JvmName("ComposeRuntimeBridge")
@file:OptIn(InternalComposeApi::class)

package P

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalMap
import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableLongState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.SnapshotMutationPolicy
import androidx.compose.runtime.State
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlinx.coroutines.flow.StateFlow
import androidx.compose.runtime.ScopeUpdateScope

typealias p_2 = Composer
typealias MutableState<T> = androidx.compose.runtime.MutableState<T>
typealias Y_2 = MutableState<Any?>
typealias i0_2 = CompositionLocalMap
typealias c0_2 = MutableIntState

/** Composer members under their R8 names. */
fun Composer.V(key: Int) = startReplaceGroup(key)
fun Composer.K(): Any? = rememberedValue()
fun Composer.f0(value: Any?) = updateRememberedValue(value)
/** p(false) closes a replace group, p(true) the node opened by Z(). */
fun Composer.p(isNode: Boolean) = if (isNode) endNode() else endReplaceGroup()
fun Composer.f(value: Any?): Boolean = changed(value)
fun Composer.h(value: Any?): Boolean = changedInstance(value)
fun Composer.B(): Boolean = skipping
fun Composer.P() = skipToGroupEnd()
fun Composer.m(): CompositionLocalMap = currentCompositionLocalMap
fun Composer.Z() = startReusableNode()
fun <T> Composer.l(factory: () -> T) = createNode(factory)
fun Composer.i0() = useNode()
val Composer.O: Boolean get() = inserting
val Composer.P_3: Int get() = compoundKeyHash
/** b(value, setter) applies the setter to the current node with value (Composer.apply). */
fun <V> Composer.b(value: V, block: Function2<Any?, V, Unit>) = apply(value, block)

object S_2 {
    val p: SnapshotMutationPolicy<Any?> = structuralEqualityPolicy()
}

object l_2 {
    val a: Any = Composer.Empty
}

object d_2 {
    fun J(context: kotlin.coroutines.CoroutineContext): androidx.compose.runtime.MonotonicFrameClock =
        context[androidx.compose.runtime.MonotonicFrameClock]!!

    /** collectAsState(flow) on the given composer. */
    fun <T> y(flow: StateFlow<T>, composer: Composer): State<T> {
        val b: @Composable () -> State<T> = { flow.collectAsState() }
        @Suppress("UNCHECKED_CAST")
        return (b as (Composer, Int) -> State<T>).invoke(composer, 0)
    }

    @Suppress("UNCHECKED_CAST")
    fun <T> P(value: T, policy: SnapshotMutationPolicy<*>): MutableState<T> = mutableStateOf(value, policy as SnapshotMutationPolicy<T>)

    fun N(value: Int): MutableIntState = mutableIntStateOf(value)
    /** snapshotFlow(block). */
    fun <T> Y(block: () -> T): kotlinx.coroutines.flow.Flow<T> = androidx.compose.runtime.snapshotFlow(block)
    fun O(value: Long): MutableLongState = mutableLongStateOf(value)

    /** updateChangedFlags: the flags a restart passes on (bit 0 forces the body to run). */
    @JvmStatic
    fun b0(flags: Int): Int = flags


    /** LaunchedEffect(key) running block, a decompiled suspend lambda (scope, continuation). */
    fun f(composer: Composer, block: Function2<*, *, *>, key: Any?) {
        @Suppress("UNCHECKED_CAST")
        val task = block as Function2<Any?, Any?, Any?>
        val b: @Composable () -> Unit = {
            LaunchedEffect(key) { suspendCoroutineUninterceptedOrReturn<Any?> { cont -> task.invoke(this, cont) } }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** LaunchedEffect(key1, key2, key3) running block, a decompiled suspend lambda (scope, continuation). */
    fun h(key1: Any?, key2: Any?, key3: Any?, block: Any, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        val task = block as Function2<Any?, Any?, Any?>
        val b: @Composable () -> Unit = {
            LaunchedEffect(key1, key2, key3) { suspendCoroutineUninterceptedOrReturn<Any?> { cont -> task.invoke(this, cont) } }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** The composition's coroutine scope (createCompositionCoroutineScope): its applier context with a child job. */
    fun C(composer: Composer): kotlinx.coroutines.CoroutineScope {
        val context = composer.applyCoroutineContext
        return kotlinx.coroutines.CoroutineScope(context + kotlinx.coroutines.Job(context[kotlinx.coroutines.Job]))
    }

    /** DisposableEffect(key) running effect, a block from DisposableEffectScope to its result. */
    fun c(key: Any?, effect: Function1<*, *>, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        val task = effect as (androidx.compose.runtime.DisposableEffectScope) -> androidx.compose.runtime.DisposableEffectResult
        val b: @Composable () -> Unit = { androidx.compose.runtime.DisposableEffect(key) { task(this) } }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** LaunchedEffect(key1, key2) running block, a decompiled suspend lambda (scope, continuation). */
    fun g(key1: Any?, key2: Any?, block: Function2<*, *, *>, composer: Composer) {
        @Suppress("UNCHECKED_CAST")
        val task = block as Function2<Any?, Any?, Any?>
        val b: @Composable () -> Unit = {
            LaunchedEffect(key1, key2) { suspendCoroutineUninterceptedOrReturn<Any?> { cont -> task.invoke(this, cont) } }
        }
        @Suppress("UNCHECKED_CAST")
        (b as (Composer, Int) -> Unit).invoke(composer, 0)
    }

    /** Updater.set: applies value to the current node when inserting or when it changed. */
    fun <T, V> X(composer: Composer, block: T.(V) -> Unit, value: V) {
        if (composer.inserting || composer.rememberedValue() != value) {
            composer.updateRememberedValue(value)
            composer.apply(value, block)
        }
    }
}

/** Int and Long state: j() reads the value, k(v) writes it. */
fun MutableIntState.j(): Int = intValue
fun MutableIntState.k(value: Int) { intValue = value }
fun MutableLongState.j(): Long = longValue
fun MutableLongState.k(value: Long) { longValue = value }
fun androidx.compose.runtime.MutableFloatState.j(): Float = floatValue

/** Composer members the restartable screens call: startRestartGroup, changed(Boolean), endRestartGroup. */
fun Composer.X(key: Int): Composer = startRestartGroup(key)
fun Composer.g(value: Boolean): Boolean = changed(value)
fun Composer.d(value: Int): Boolean = changed(value)
/** k(local) reads a composition local (consume). */
fun <T> Composer.k(local: androidx.compose.runtime.CompositionLocal<T>): T = consume(local)
fun Composer.t(): ScopeUpdateScope? = endRestartGroup()

/** scope.d = block is updateScope(block): the restart lambda that recomposes the screen. */
var ScopeUpdateScope.d: Function2<Composer, Int, *>?
    get() = null
    set(value) { if (value != null) updateScope { composer, changed -> value(composer, changed) } }

/** changed(Float) under its R8 name. */
fun Composer.c(value: Float): Boolean = changed(value)

/** A CompositionLocal provided by a screen (ProvidableCompositionLocal). */
typealias R0_2 = androidx.compose.runtime.ProvidableCompositionLocal<Any?>

/** d_2.J(context) is the context's MonotonicFrameClock (below); i(onFrame) is withFrameNanos. */
suspend fun androidx.compose.runtime.MonotonicFrameClock.i(onFrame: (Long) -> Any?): Any? = withFrameNanos(onFrame)

/**
 * The remembered holder of a composition's coroutine scope (rememberCoroutineScope's canceller):
 * k is the scope, cancelled when the holder leaves the composition.
 */
class w_2(@JvmField val k: kotlinx.coroutines.CoroutineScope) : androidx.compose.runtime.RememberObserver {
    override fun onRemembered() {}
    override fun onForgotten() { k.coroutineContext[kotlinx.coroutines.Job]?.cancel() }
    override fun onAbandoned() { k.coroutineContext[kotlinx.coroutines.Job]?.cancel() }
}
