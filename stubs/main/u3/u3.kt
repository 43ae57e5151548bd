/*
 * Bridge (not app code): the R8 package u3 names Guava's ImmutableList: I_2.t(x) is of(x), I_2.p
 * copyOf, d0_2.o the empty list.
 */
package u3

import com.google.common.collect.ImmutableList

object I_2 {
    fun <T : Any> t(item: T): ImmutableList<T> = ImmutableList.of(item)
    fun <T : Any> p(items: Collection<T>): ImmutableList<T> = ImmutableList.copyOf(items)
}

object d0_2 {
    val o: ImmutableList<Nothing> get() = ImmutableList.of()
}
