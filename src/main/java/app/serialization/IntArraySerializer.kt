/*
 * Decodes IntArray values one element at a time, adding each int read at the builder's current
 * size after making room; empty() supplies a zero-length array.
 */
package app.serialization

import app.push.PrimitiveCursor

internal object IntArraySerializer : PrimitiveArraySerializer<Int, IntArray, IntArrayBuilder>(IntSerializer)  {

    override fun readElement(decoder: PrimitiveCursor, index: Int, builder: IntArrayBuilder, check: Boolean) {
        val elem = decoder.readInt(descriptor, index)

        builder.ensureCapacity()
        // Writing at size rather than at index keeps the elements in the order they were read.
        builder.buffer[builder.size++] = elem
    }

    override fun IntArray.toBuilder(): IntArrayBuilder = IntArrayBuilder(this)

    override fun empty(): IntArray = IntArray(0)
}
