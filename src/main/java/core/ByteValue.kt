package core

/**
 * Represents a 8-bit unsigned integer.
 *
 * When targeting the JVM, instances of this class are represented as `byte` values.
 * @property data the underlying byte value.
 */
public inline class ByteValue @PublishedApi internal constructor(@PublishedApi internal val data: Byte) : Comparable<ByteValue> {

    /**
     * Compares this value with the specified value for order.
     * Returns zero if this value is equal to the specified other value, a negative number if it's less than other,
     * or a positive number if it's greater than other.
     */
    public operator override fun compareTo(other: ByteValue): Int =
        (data.toInt() and 0xFF).compareTo(other.data.toInt() and 0xFF)

    /**
     * Returns a string representation of this value read as an unsigned number.
     */
    public override fun toString(): String = (data.toInt() and 0xFF).toString()
}
