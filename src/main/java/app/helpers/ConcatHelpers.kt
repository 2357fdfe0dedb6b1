package app.helpers

import androidx.room.util.TableInfo
import com.google.android.gms.internal.measurement.zzbl
import com.google.android.gms.internal.measurement.zzh
import factories.ServiceFactory
import java.util.Arrays
import java.util.ServiceConfigurationError
import java.util.UUID
import params.AlgorithmParams
import platform.PlatformServiceFactory
import playback.ListenerRegistry

/**
 * invoke only casts its argument, so a null or non-PlaybackListener value throws.
 */
class ConcatHelpers(eventDetails: PlaybackListener.EventDetails, flag: Boolean, value: Int) : ListenerRegistry.Event {

    override fun invoke(listener: Any?) {
        (listener as PlaybackListener).javaClass
    }

    companion object {
        // checkMessage is only the text of the null check on the generated id; the id itself is returned as is.
        @JvmStatic
        fun randomUuid(checkMessage: String): String = UUID.randomUUID().toString()

        @JvmStatic
        fun appendIntAndString(string: String, value: Int, suffix: String) =
            StringBuilder(string).append(value).append(suffix).toString()

        @JvmStatic
        fun appendChar(string: String, char: Char) = StringBuilder(string).append(char).toString()

        @JvmStatic
        fun newBuilderWith(string: String) = StringBuilder().append(string)

        @JvmStatic
        fun concatThree(n: Int, s: String, t: String, u: String) =
            StringBuilder(n).append(s).append(t).append(u).toString()

        @JvmStatic
        fun getValidatedItem(args: zzbl, size: Int, slice: List<Any>, index: Int): Any {
            zzh.zzh(args.name(), size, slice)
            // The check call runs before the lookup. An index outside slice throws
            // IndexOutOfBoundsException.
            return slice[index]
        }

        @JvmStatic
        fun scaleAndOffsetInt(value: Int, scale: Int, divisor: Int, offset: Int) =
            offset + value * scale / divisor

        @JvmStatic
        fun writeFourStrings(sink: AlgorithmParams, s: String, t: String, u: String, v: String) {
            sink.add(s); sink.add(t); sink.add(u); sink.add(v)
        }

        @JvmStatic
        fun loadServices(): Iterator<ServiceFactory> {
            return try {
                Arrays.asList<ServiceFactory>(PlatformServiceFactory()).iterator()
            } catch (exception: Throwable) {
                // Any failure while building the iterator is rethrown as
                // ServiceConfigurationError, keeping the cause.
                throw ServiceConfigurationError(exception.message, exception)
            }
        }

        @JvmStatic
        fun createList(): List<*> {
            val values = arrayOf<Any>("7")
            val list = ArrayList<Any>(1)
            val value = values[0]
            return androidx.appcompat.widget.c_2.l(value, list, value, list)
        }

        @JvmStatic
        fun appendTableInfos(a: String, left: TableInfo, b: String, right: TableInfo) =
            StringBuilder(a).append(left).append(b).append(right).toString()

        @JvmStatic
        fun copyCharRanges(
            srcFirst: CharArray, aStart: Int, midA: CharArray, midAOffset: Int,
            aLen: Int, midB: Int, midBOffset: Int,
            srcSecond: CharArray, bStart: Int, midC: CharArray,
            cStart: Int, srcThird: CharArray, cOffset: Int, midD: CharArray, bLen: Int
        ) {
            System.arraycopy(srcFirst, aStart, midA, midAOffset, aLen)
            // span is the destination index of the second copy and the length of the third. cStart
            // is the second copy's length, bLen the third's destination index.
            val span = midB - midBOffset
            System.arraycopy(srcSecond, bStart, midC, span, cStart)
            System.arraycopy(srcThird, cOffset, midD, bLen, span)
        }

        @JvmStatic
        fun scaleAndOffset(value: Float, outerMin: Float, innerSpan: Float, innerMin: Float) =
            (value - outerMin) * innerSpan + innerMin
    }

}
