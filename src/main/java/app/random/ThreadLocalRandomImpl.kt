/*
 * A RandomProvider whose current() returns a java.util.Random owned by the calling thread. Each
 * generator is created on that thread's first call, so threads never share one.
 */
package app.random

import java.util.Random

class ThreadLocalRandomImpl : RandomProvider() {
    val randomHolder = RandomThreadLocal()

    override fun current(): Random {
        val current = randomHolder.get()
        return current
    }



    class RandomThreadLocal : ThreadLocal<Random>() {
        override fun initialValue(): Random {
              return Random()
        }
    }
}
