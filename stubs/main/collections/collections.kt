/*
 * Bridge (not app code): the made-up names the home feed's decompiled code gives kotlin.collections
 * helpers (take, plus, firstOrNull, getOrNull, toList, flatten, filterNotNull on an array,
 * collectionSizeOrDefault and the empty list).
 */
package collections

object ListOps {
    fun take(list: Iterable<*>, count: Int): List<Any?> = list.take(count)
    fun plus(first: Collection<*>, second: Iterable<*>): ArrayList<Any?> = ArrayList<Any?>(first + second)
    fun firstOrNull(list: List<*>): Any? = list.firstOrNull()
    fun getOrNull(list: List<*>, index: Int): Any? = list.getOrNull(index)
    fun toList(items: Iterable<*>): List<Any?> = items.toList()
    @Suppress("UNCHECKED_CAST")
    fun flatten(items: Iterable<*>): List<Any?> = (items as Iterable<Iterable<Any?>>).flatten()
}

object ArrayOps {
    fun nonNullList(array: Array<*>): ArrayList<Any> = array.filterNotNullTo(ArrayList())
}

object Capacity {
    fun sizeOrDefault(items: Iterable<*>, default: Int): Int = if (items is Collection<*>) items.size else default
}

object NoItems {
    val INSTANCE: List<Nothing> = emptyList()
}
