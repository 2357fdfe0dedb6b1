/*
 * Gathers decoded ints in a growable buffer that starts from a given array's contents, with at
 * least 10 slots, and builds a copy cut to size.
 */
package app.serialization

import kotlin.math.max

internal class IntArrayBuilder(bufferWithData: IntArray) : ArrayBuilder<IntArray>() {
    var buffer: IntArray = bufferWithData
    var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override fun ensureCapacity(requestedSize: Int) {
        if (buffer.size < requestedSize) {
            // Growth at least doubles: a 10-slot buffer asked for 11 grows to 20.
            val newSize = max(requestedSize, buffer.size * 2)
            buffer = buffer.copyOf(newSize)
        }
    }

    override fun build(): IntArray = buffer.copyOf(size)

    override fun getLength(): Int = size
}
