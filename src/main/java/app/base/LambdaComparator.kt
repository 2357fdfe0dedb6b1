/*
 * Wraps a two-argument Kotlin function as a java.util.Comparator by delegating each comparison.
 */
package app.base

import java.util.Comparator

internal class LambdaComparator<T>(private val compareFn: (T, T) -> Int) : Comparator<T> {
    override fun compare(o: T, o1: T) = compareFn(o, o1)
}
