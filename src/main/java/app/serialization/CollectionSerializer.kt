package app.serialization

import app.push.PrimitiveCursor
import app.push.ValueReader

internal abstract class CollectionSerializer<Element: Any?, Collection, Builder> : y8.b<Collection> {

    override fun a(decoder: ValueReader): Collection = readElements(decoder)

    /**
     * Reads until the decoder returns index -1. Each index is offset by the builder's starting
     * size, so new elements follow any already held.
     */
    fun readElements(decoder: ValueReader): Collection {
        val builder = createBuilder()
        val startIndex = builder.builderSize()
        with(decoder.openReader(d())) {
            close()
            while (true) {
                val index: Int = size(d())
                if (index == -1) break
                readElement(this, index + startIndex, builder, true)
            }
            attach(d())
        }
        // The builder is turned into the collection only after the loop ends.
        return builder.toResult()
    }

    /**
     * Returns a new builder for the collection [Builder].
     */
    abstract fun createBuilder(): Builder

    /**
     * Transforms builder object into a result collection object.
     */
    abstract fun Builder.toResult(): Collection

    /**
     * Transforms object to a builder object to fill with elements.
     */
    abstract fun Collection.toBuilder(): Builder
    /**
     * Returns number of elements in the provided collection builder.
     */
    abstract fun Builder.builderSize(): Int

    abstract fun readElement(decoder: PrimitiveCursor, index: Int, builder: Builder, check: Boolean)

}
