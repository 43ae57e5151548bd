/*
 * Routes flow emissions into Compose state through one FlowCollector whose emit branches on kind.
 * It reads the untyped fields target, extra and source through unchecked casts that differ per
 * branch. The typed constructors fix kinds 1, 2 and 5, while the four-argument one accepts any
 * kind. Its caller must supply objects matching that branch's casts, or emit throws
 * ClassCastException.
 */
package app.ui.screens

import androidx.compose.runtime.MutableState
import kotlin.coroutines.CoroutineContext
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import tv.tordanex.firetv.core.CatalogKind

// Flow collector shared by several collections; `kind` selects the behaviour
// and what `target`, `extra` and `source` hold.
class CarouselItem : FlowCollector<Any?> {
  val kind: Int
  val target: Any?
  val extra: Any?
  val source: Any?

  constructor(
    items: MutableState<List<Any?>>,
    loading: MutableState<Boolean>,
    loadCount: MutableState<Int>,
  ) {
    kind = 1
    target = items
    extra = loading
    source = loadCount
  }

  @Suppress("UNCHECKED_CAST")
  override suspend fun emit(value: Any?) {
    when (kind) {
      0 -> {
        val list = value as List<*>
        // Movie lists report their size into target, and every other catalog kind into extra.
        if ((source as CatalogKind) == CatalogKind.MOVIES) {
          (target as MutableState<Int>).value = list.size
        } else {
          (extra as MutableState<Int>).value = list.size
        }
      }
      1 -> {
        val items = value as List<Any?>
        (target as MutableState<List<Any?>>).value = items
        // Loading is cleared only by a non-empty list, but the counter below rises on every
        // emission, empty ones included.
        if (items.isNotEmpty()) {
          setLoading(extra as MutableState<Boolean>, false)
        }
        val counter = source as MutableState<Int>
        setLoadCount(loadCount(counter) + 1, counter)
      }
      2 -> {
        var matches = false
        // A false value writes false without calling the predicate.
        if (value as Boolean) {
          val predicate = (target as MutableState<(Any?, Any?) -> Any?>).value
          val entry = extra as t.f0_2
          matches = predicate(entry.c(), entry.d.value) as Boolean
        }
        (source as P.j0_2<Boolean>).value = matches
      }
      // Passes a value on only when it differs from the previous one.
      3 -> {
        val previous = target as Ref.ObjectRef<Any?>
        val previousValue = previous.element
        if (previousValue === x4.c_2.b || previousValue != value) {
          previous.element = value
          (extra as FlowCollector<Any?>).emit(value)
        }
      }
      // Drops values while the predicate holds, then passes everything on.
      4 -> {
        val matched = source as Ref.BooleanRef
        if (matched.element) {
          (target as FlowCollector<Any?>).emit(value)
        } else if (!(extra as suspend (Any?) -> Boolean)(value)) {
          // The first value failing the predicate is itself forwarded, and later values skip the
          // predicate entirely.
          matched.element = true
          (target as FlowCollector<Any?>).emit(value)
        }
      }
      else -> x4.c_2.b(source as CoroutineContext, value, target, extra as x4.x)
    }
  }

  constructor(
    result: P.j0_2<Boolean>,
    entry: t.f0_2,
    predicate: MutableState<(Any?, Any?) -> Any?>,
  ) {
    kind = 2
    source = result
    extra = entry
    target = predicate
  }

  /**
   * Stores the fields as given without checking kind, and any kind outside 0 to 4 falls to the
   * else branch.
   */
  constructor(source: Any?, target: Any?, extra: Any?, kind: Int) {
    this.kind = kind
    this.source = source
    this.target = target
    this.extra = extra
  }

  constructor(downstream: FlowCollector<Any?>, context: CoroutineContext) {
    kind = 5
    source = context
    target = y4.a_2.m(context)
    extra = x4.x(downstream, null)
  }
}
