package app.push

import app.serial.e_2
import app.serialization.x0_2

/**
 * The decoder half of what R8 merged into PushDecoder: a copy of kotlinx.serialization's
 * AbstractDecoder (Decoder and CompositeDecoder by their obfuscated names), with the serializer
 * lookups of a SerializersModule and two short helpers. Moved here from PushDecoder.kt with its
 * lines unchanged; it needs the obfuscated kotlinx types, so it stays out of the build.
 */
abstract class AbstractDecoder : c_2, b {


    /**
     * Nested structures are read by this same instance, and ending a structure does nothing.
     */
    override fun e(descriptor: e_2): c_2 {
        return this
    }

    override fun b(descriptor: e_2) {
    }

    open fun <T> decodeWith(deserializer: y8.a_2<T>): T {
        return deserializer.a(this)
    }

    /**
     * The previous value is ignored; every field is decoded afresh.
     */
    override fun <T> s(descriptor: e_2, fieldIndex: Int, deserializer: y8.a_2<T>, previous: T?): T {
        return decodeWith(deserializer)
    }

    override fun C(descriptor: e_2): b {
        return this
    }

    override fun A(descriptor: x0_2, index: Int): c_2 {
        val nested = descriptor.i(index)
        return e(nested)
    }

    abstract override fun y(): Byte

    abstract override fun z(): Short

    override fun d(): Char = unsupported()

    override fun D(): Double {
        return unsupported()
    }

    override fun B(): Float = unsupported()

    override fun c(): Boolean {
        return unsupported()
    }

    override fun n(): String = unsupported()

    override fun m() {
    }

    override fun p(): Boolean = true

    /**
     * Indexed reads ignore descriptor and index and delegate to the plain getter.
     */
    override fun g(descriptor: e_2, index: Int): String {
        return n()
    }

    override fun x(descriptor: x0_2, index: Int): Float {
        return B()
    }

    override fun v(descriptor: x0_2, index: Int): Byte {
        return y()
    }

    override fun w(descriptor: x0_2, index: Int): Short {
        return z()
    }

    override fun q() {
    }

    override fun t(descriptor: x0_2, index: Int): Double {
        return D()
    }

    override fun h(descriptor: x0_2, index: Int): Char {
        return d()
    }

    abstract override fun j(): Int

    override fun a(descriptor: x0_2, index: Int): Int = j()

    abstract override fun o(): Long

    override fun r(descriptor: x0_2, index: Int): Long = o()

    override fun l(descriptor: x0_2, index: Int): Boolean = c()

    /**
     * All untyped getters land here by default; subclasses override the types they support. Byte,
     * short, int and long are abstract and must always be provided.
     */
    open fun unsupported(): Nothing {
        throw y8.d("${this::class} can't retrieve untyped values")
    }

    abstract fun findPolymorphicSerializer(klass: j8.c_2<*>, typeArguments: List<*>): y8.b<*>

    abstract fun findSerializer(className: String, klass: j8.c_2<*>): y8.a_2<*>

    abstract fun combineShorts(msb: Short, lsb: Short): Short

    abstract fun mapShort(uLong: Short): Short

}
