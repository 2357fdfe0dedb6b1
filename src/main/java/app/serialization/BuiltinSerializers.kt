/*
 * Maps the Kotlin classes of the primitive types, their arrays, the unsigned types and their
 * arrays, String, Unit, Void and one further class to their serializer objects. It also gives
 * strings a capitalize extension that changes only the first character and leaves the rest of the
 * string as it was.
 */
package app.serialization

import kotlin.reflect.KClass
import java.util.Locale

internal object BuiltinSerializers {

    /**
     * Any class not listed here, such as a List or a user type, gets null from this map.
     */
    val serializersByClass: Map<KClass<*>, y8.b<*>> = mapOf(
        String::class to StringSerializer,
        Char::class to CharSerializer,
        CharArray::class to CharArraySerializer,
        Double::class to DoubleSerializer,
        DoubleArray::class to DoubleArraySerializer,
        Float::class to FloatSerializer,
        FloatArray::class to FloatArraySerializer,
        Long::class to LongSerializer,
        LongArray::class to LongArraySerializer,
        ULong::class to ULongSerializer,
        ULongArray::class to ULongArraySerializer,
        Int::class to IntSerializer,
        IntArray::class to IntArraySerializer,
        UInt::class to UIntSerializer,
        UIntArray::class to UIntArraySerializer,
        Short::class to ShortSerializer,
        ShortArray::class to ShortArraySerializer,
        UShort::class to UShortSerializer,
        UShortArray::class to UShortArraySerializer,
        Byte::class to ByteSerializer,
        ByteArray::class to ByteArraySerializer,
        UByte::class to UByteSerializer,
        UByteArray::class to UByteArraySerializer,
        Boolean::class to BooleanSerializer,
        BooleanArray::class to BooleanArraySerializer,
        Unit::class to UnitSerializer,
        Void::class to VoidSerializer,
        m8.a_2::class to UuidSerializer,
    )

    /** Capitalizes the first character using the ROOT locale; supplementary code points are not supported. */
    fun String.capitalize(): String {
        if (isEmpty()) return this
        val c = get(0)
        // Worked cases: 'a' gives "A"; 'ǆ' uppercases to the single char "Ǆ", so titlecase() gives
        // 'ǅ'; 'ß' uppercases to "SS", whose tail is lowercased, giving "Ss".
        val capitalized = when {
            c.isLowerCase() -> {
                val titlecased = c.toString().uppercase(Locale.ROOT)
                if (titlecased.length > 1) {
                    // 'ŉ' uppercases to "ʼN", which is kept whole, so "ŉa" becomes "ʼNa".
                    if (c != '\u0149') { // do not capitalize 'ʼn'
                        titlecased[0] + titlecased.substring(1).lowercase(Locale.ROOT)
                    } else {
                        titlecased
                    }
                } else {
                    c.titlecase()
                }
            }
            else -> {
                // Uppercase, titlecase, digits and any other first character that is not lowercase
                // stay as they are.
                c.toString()
            }
        }
        return capitalized + substring(1)
    }

}
