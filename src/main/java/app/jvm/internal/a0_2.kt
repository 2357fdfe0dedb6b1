/*
 * Holds a companion of shared helpers: four constant markers built with h_2 from a label and the
 * number 2, a little-endian Int writer (c) and reader (e) that undo each other, a validating
 * factory (d) for j0_2 buffers, a null-tolerant KeyParams comparison (f) and a public-key-to-bytes
 * encoder (g). The first constructor derives byte and word counts from bit, row and column counts.
 * The second builds a BufferState from the fields of a BufferConfig.
 */
package app.jvm.internal

import android.content.Context

import app.database.feed.UnusedDaoB
import app.database.feed.UnusedDaoN
import app.session.SessionListener
import c1.h_2
import f9.Callback
import f9.Request
import f9.Response
import jb.PublicKeyEncoder
import k1.BufferConfig
import k1.BufferState
import m9.Marker
import p8.BufferOverflow
import q8.j0_2
import x4.AbstractKey
import x9.KeyParams

class a0_2 : UnusedDaoB, UnusedDaoN, Callback, SessionListener, Marker {

    // The sizes are computed but not kept.
    constructor(bitCount: Int, rowCount: Int, columnCount: Int, extraBitCount: Int) {
        val cellCount = rowCount * columnCount
        Math.ceil((columnCount / 128).toDouble())
        // Adding 7 before dividing by 8 rounds up to whole bytes, so 9 bits need 2 bytes; (n + 63)
        // / 64 rounds up to 64-bit words in the same way, so 65 bits need 2 words.
        val bitByteCount = (bitCount + 7) / 8
        val bitWordCount = (bitCount + 63) / 64
        val extraByteCount = (extraBitCount + 7) / 8
        val rowByteCount = (rowCount + 7) / 8
        val cellWordCount = (cellCount + 63) / 64
        val cellByteCount = (cellCount + 7) / 8
        // This is the number of bits used in the final 64-bit word, and it is a Long: 70 gives 6,
        // and any exact multiple of 64 gives 0.
        val lastWordBits = bitCount % 64L
    }

    constructor(config: BufferConfig) {
        BufferState(config.a, config.b, config.e, config.f, config.g, config.h, config.i,
            config.j, config.k, config.c, config.l, config.m)
    }

    companion object {
        @JvmField
        val a = h_2("RESUME_TOKEN", 2)
        @JvmField
        val c = h_2("REMOVED_TASK", 2)
        @JvmField
        val d_3 = h_2("CLOSED_EMPTY", 2)
        @JvmField
        val e = h_2("NO_VALUE", 2)

        // Writes value as four little-endian bytes starting at offset.
        @JvmStatic
        fun c(value: Int, offset: Int, dest: ByteArray) {
            val start = offset

            // toByte keeps only the low 8 bits, so 0x12345678 written at offset 0 becomes 78 56 34
            // 12; dest must hold offset + 4 bytes or indexing throws.
            dest[start + 0] = value.toByte()
            dest[start + 1] = (value ushr 8).toByte()
            dest[start + 2] = (value ushr 16).toByte()
            dest[start + 3] = (value ushr 24).toByte()
        }

        @JvmStatic
        fun <T> d(
            replay: Int,
            extraBufferCapacity: Int,
            onBufferOverflow: BufferOverflow
        ): j0_2<T> {

            // Each check uses require(false) to throw IllegalArgumentException carrying the
            // message.
            if (replay < 0) {
                require(false) {
                    "replay cannot be negative, but was $replay"
                }
            }

            if (extraBufferCapacity < 0) {
                require(false) {
                    "extraBufferCapacity cannot be negative, but was $extraBufferCapacity"
                }
            }

            // Without any replay or extra slots there is no buffer, so only SUSPEND is accepted as
            // the overflow strategy.
            if (replay <= 0 && extraBufferCapacity <= 0 &&
                onBufferOverflow != BufferOverflow.SUSPEND
            ) {
                require(false) {
                    "replay or extraBufferCapacity must be positive " +
                            "with non-default onBufferOverflow strategy $onBufferOverflow"
                }
            }

            // a negative sum means the addition overflowed
            val capacity = extraBufferCapacity + replay
            // For example, replay 1 with extraBufferCapacity Int.MAX_VALUE wraps to a negative sum
            // and is clamped to Integer.MAX_VALUE.
            val bufferCapacity = when {
                capacity >= 0 -> capacity
                else -> Integer.MAX_VALUE
            }

            return j0_2(replay, bufferCapacity, onBufferOverflow)
        }

        // Reads four little-endian bytes starting at offset.
        @JvmStatic
        fun e(offset: Int, src: ByteArray): Int {
            val start = offset

            // Masking with 0xFF stops sign extension; without it, byte -1 would become int -1 and
            // set every higher bit. Reading what c wrote returns the original value.
            val b0 = src[start + 0].toInt() and 0xFF
            val b1 = src[start + 1].toInt() and 0xFF
            val b2 = src[start + 2].toInt() and 0xFF
            val b3 = src[start + 3].toInt() and 0xFF

            return b0 or
                    (b1 shl 8) or
                    (b2 shl 16) or
                    (b3 shl 24)
        }

        /**
         * Kotlin == is null-safe and calls equals: two nulls give true, and one null gives false.
         */
        @JvmStatic
        fun f(first: KeyParams?, second: KeyParams?): Boolean =
            first == second

        @JvmStatic
        fun g(key: AbstractKey): ByteArray? {
            // Private keys are rejected with an exception before any encoding is tried.
            if (key.isPrivate) {
                throw IllegalArgumentException("private key found")
            }
            var empty: ByteArray? = null
            // Any Exception from encoding or from toBytes yields null instead of propagating.
            return try {
                PublicKeyEncoder.encode(key).toBytes()
            } catch (e: java.lang.Exception) {
                empty
            }
        }
    }

    override fun onResponse(response: Response?) {

    }

    override fun onExchange(request: Request?, response: Response) {}

}
