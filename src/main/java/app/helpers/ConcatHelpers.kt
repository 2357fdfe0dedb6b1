package app.helpers

import androidx.room.util.TableInfo
import java.util.UUID

/**
 * String and id helpers. The library outlines merged into this class (player listener events,
 * measurement argument checks, service loaders) are dropped.
 */
class ConcatHelpers {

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
        fun scaleAndOffsetInt(value: Int, scale: Int, divisor: Int, offset: Int) =
            offset + value * scale / divisor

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
