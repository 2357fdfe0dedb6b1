/*
 * Defines an abstract random source: subclasses supply nextBits and nextInt, and nextIntInRange
 * maps these to a value in [lower, upper). Default delegates every call to one RandomProvider,
 * which is chosen once by SDK version. Default is serialized as a marker object that resolves back
 * to the shared DEFAULT instance.
 */
package app.random

import app.platform.PlatformVersion
import java.io.Serializable
import random.PlatformRandom

abstract class RandomSource(): Any() {
    abstract fun nextBits(bitCount: Int): Int
    abstract fun nextInt(): Int
    open fun nextIntInRange(lower: Int, upper: Int): Int {
        // Upper is exclusive, so an empty or reversed range such as [5, 5) is rejected.
        if (upper <= lower) {
            throw IllegalArgumentException("Random range is empty: [$lower, $upper).")
        }
        val range = upper - lower
        if (range > 0 || range == Int.MIN_VALUE) {
            // range and -range equals range only for powers of two and Int.MIN_VALUE. For example,
            // with range 8, bitCount is 3 and nextBits(3) gives 0..7, so no retry is needed. For
            // Int.MIN_VALUE, bitCount is 31.
            if (range and -range == range) { // Power of two
                val bitCount = 31 - Integer.numberOfLeadingZeros(range)
                val value = nextBits(bitCount)
                return lower + value
            } else {
                var bits: Int
                var value: Int
                val n = range
                do {
                    // This draws a non-negative 31-bit value and retries when it lands in the last
                    // partial block of n. In that case the sum overflows to a negative number, and
                    // retrying keeps every result equally likely.
                    bits = nextInt().ushr(1)
                    value = bits % n
                } while (bits - value + (n - 1) < 0)
                return lower + value
            }
        }
        // The range overflows Int, so draw until a value falls inside it
        while (true) {
            val randomInt = nextInt()
            if (randomInt in lower until upper) return randomInt
        }
    }
    class Default : RandomSource(), Serializable {
        override fun nextBits(bitCount: Int): Int = implementation.nextBits(bitCount)
        override fun nextInt(): Int = implementation.nextInt()
        override fun nextIntInRange(lower: Int, upper: Int): Int = implementation.nextIntInRange(lower, upper)
        fun nextBitsDirect(bitCount: Int): Int = implementation.nextBitsDirect(bitCount)
        /**
         * writeReplace and readResolve together make any deserialized Default become the DEFAULT
         * singleton.
         */
        object SerializedDefault : Serializable {
            private fun readResolve(): Any = DEFAULT
        }
        private fun writeReplace(): Any = SerializedDefault
    }
    companion object Companion {
        val DEFAULT = Default()
        /**
         * Evaluated once at class initialization: SDK below 34 uses per-thread java.util.Random; a
         * higher or unknown version uses PlatformRandom.
         */
        val implementation: RandomProvider = PlatformVersion.Sdk.version.let { sdkVersion ->
            if (sdkVersion != null && sdkVersion < 34) ThreadLocalRandomImpl() else PlatformRandom()
        }
    }
}
