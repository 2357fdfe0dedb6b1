/*
 * Sends this device's notification tags and user id to the server through the registration
 * manager, and offers stateless helpers that move integers to and from byte arrays and split big
 * integers into words and 30-bit limbs. Sending tags turns notifications on, stores the tag list
 * encrypted in SsoStore, then subscribes an Rx chain that gets a token on the I/O scheduler and
 * passes it to an updater. The user id follows the same path right after. Each chain's disposable
 * goes into the manager's set. The companion helpers work on arrays the caller supplies, at given
 * offsets.
 */
package app.push

import android.content.Context
import android.util.Log
import io.reactivex.Observable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import java.math.BigInteger
import java.util.ArrayList
import je.TagsErrorHandler
import je.TagsSentHandler
import je.TagsUpdater
import je.UserIdErrorHandler
import je.UserIdSentHandler
import je.UserIdUpdater
import kotlin.math.min
import logging.LogConfig
import logging.LogLevel
import oe.SsoStore
import prefs.Preferences
import registration.DeviceRegistration
import rx.InvokeConsumer

/**
 * Subclasses supply the tags and the post-send hook, and the send sequence itself is shared.
 */
abstract class PushDecoder {

    /**
     * Runs after the tags are sent; a subclass that keeps server state for them refreshes it here.
     */
    open fun resetState(context: Context) {}

    /**
     * The tags (topics) this device should be subscribed to; none unless a subclass says.
     */
    open fun loadPendingTags(context: Context): ArrayList<String> = ArrayList()

    /**
     * Notifications are enabled first, even when no registration client or manager exists;
     * sendUserId and resetState still run in that case.
     */
    open fun sendNotificationTags(context: Context) {
        Preferences.setEnabled(context, true)
        val tags = loadPendingTags(context)
        val client = DeviceRegistration.instance
        if (client != null) {
            val manager = client.manager
            if (manager != null) {
                // Ordinals are compared for equality, so the log line appears only when the
                // configured level is exactly Debug.
                if (LogConfig.level.ordinal == LogLevel.Debug.ordinal) {
                    Log.i("Push Notification", "sentNotificationTags")
                }
                val managerContext = manager.context
                if (managerContext != null) {
                    // Any exception while storing is swallowed, so a storage failure never stops
                    // the server update below.
                    try {
                        // The tags are stored as one string in ArrayList.toString form, for
                        // example [news, scores], not as separate entries.
                        val serializedTags: String? = tags.toString()
                        val store = SsoStore(managerContext)
                        val preferences = store.preferences
                        if (serializedTags == null) {
                            preferences.edit().remove(store.keyFor("tags")).commit()
                        } else {
                            val key = store.keyFor("tags")
                            val value = SsoStore.encrypt(serializedTags, store.secret)
                            preferences.edit().putString(key, value).commit()
                        }
                    } catch (e: Exception) {
                        // Caching the tags locally is best effort.
                    }
                }
                val tokenSource = manager.tokenSource
                // subscribeOn moves the token source's work off the calling thread onto the I/O
                // pool.
                val source: Observable<String> = Observable.create(tokenSource)
                val scheduler = Schedulers.io()
                val subscribed = source.subscribeOn(scheduler)
                val updater = TagsUpdater(manager, tags)
                // flatMap with delayErrors false hands each token to TagsUpdater and ends the
                // stream at the first error, which reaches TagsErrorHandler.
                val chain = subscribed.flatMap(updater, false).observeOn(scheduler)
                val onSent = InvokeConsumer(TagsSentHandler)
                val onError = InvokeConsumer(TagsErrorHandler)
                val observer = chain.subscribe(onSent, onError, Functions.EMPTY_ACTION)
                // Adding the disposable to the manager lets the manager cancel the request,
                // because nothing else here keeps a reference to it.
                manager.disposables.add(observer)
            }
        }
        // Both calls run synchronously right after subscribe, so resetState can run before the tag
        // update has reached the server.
        sendUserId(context)
        resetState(context)
    }

    companion object {
        @JvmStatic
        fun writeLongBE(offset: Int, l: Long, buf: ByteArray) {
            // Writes eight bytes, the high word at offset and the low word at offset + 4. The
            // argument order (offset, value, buf) differs from the int writers.
            writeIntBE((l ushr 32).toInt(), offset, buf)
            writeIntBE((l and 0xFFFFFFFFL).toInt(), offset + 4, buf)
        }

        @JvmStatic
        fun writeLongLE(offset: Int, l: Long, buf: ByteArray) {
            // Low word first, and each word little-endian, so buf[offset] gets the least
            // significant byte of l.
            writeIntLE((l and 0xFFFFFFFFL).toInt(), offset, buf)
            writeIntLE((l ushr 32).toInt(), offset + 4, buf)
        }

        @JvmStatic
        fun readLongLE(offset: Int, buf: ByteArray): Long {
            // Each word is masked to 32 bits, otherwise a negative low word would sign-extend over
            // the high half. For example, bytes FF FF FF FF 00 00 00 00 give 4294967295, not -1.
            val x0 = readIntLE(offset, buf).toLong() and 0xFFFFFFFFL
            val x1 = readIntLE(offset + 4, buf).toLong() and 0xFFFFFFFFL
            return (x1 shl 32) or x0
        }

        @JvmStatic
        fun readIntBE(offset: Int, buf: ByteArray): Int {
            // The first byte needs no mask because shl 24 drops its sign-extension bits. Bytes 00
            // 00 01 02 give 258.
            return (buf[offset].toInt() shl 24) or
                ((buf[offset + 1].toInt() and 0xFF) shl 16) or
                ((buf[offset + 2].toInt() and 0xFF) shl 8) or
                ((buf[offset + 3].toInt() and 0xFF))
        }

        // Splits little-endian 32-bit words into 30-bit limbs.
        @JvmStatic
        fun repackInts30(bitLength: Int, input: IntArray, output: IntArray) {
            // Output needs ceil(bitLength/30) entries and input ceil(bitLength/32) words. A word
            // is loaded only when fewer than 30 bits are left, so acc holds at most 61 bits. For
            // bitLength 64: word 0 loads, limb 0 gets bits 0-29; word 1 is shifted left by the 2
            // leftover bits, limb 1 gets bits 30-59; limb 2 gets the last 4 bits.
            var acc: Long = 0
            var accBits = 0
            val targetBits = 30
            val targetMask: Int = (1 shl targetBits) - 1
            var pi = 0
            var po = 0
            var remainingBits = bitLength
            while (remainingBits > 0) {
                // The last limb may want fewer than 30 bits, but remainingBits still drops by 30,
                // which ends the loop.
                val toTakeBits = min(targetBits, remainingBits)
                if (accBits < toTakeBits) {
                    acc = acc or ((input[pi].toLong() and 0xFFFFFFFFL shl accBits))
                    accBits += 32
                    pi++
                }
                val result: Int = acc.toInt() and targetMask
                acc = acc ushr targetBits
                accBits -= targetBits
                remainingBits -= targetBits
                output[po++] = result
            }
        }

        @JvmStatic
        fun toIntArray(bitLength: Int, value: BigInteger): IntArray {
            // Negative values, and values wider than bitLength, throw IllegalArgumentException.
            // Zero passes for any bitLength.
            if (value.signum() < 0 || value.bitLength() > bitLength) {
                throw IllegalArgumentException()
            }
            var x = value
            // Rounds up to whole 32-bit words: bitLength 33 gives 2 words, and 0 gives an empty
            // array.
            val len = (bitLength + 31) shr 5
            val result = IntArray(len)
            for (i in 0 until len) {
                // BigInteger.toInt keeps the low 32 bits, so words come out least significant
                // first, the order repackInts30 reads.
                result[i] = x.toInt()
                x = x.shiftRight(32)
            }
            return result
        }

        // Tag classes: 0x40 application, 0x80 context-specific, 0xC0 private, anything else universal.
        @JvmStatic
        fun describeTag(tagClass: Int, tag: Int): String {
            // tagClass must match exactly, so a value with other bits set, such as 0xA0, is
            // labeled universal. For example, (128, 3) yields [CONTEXT 3].
            val sb = StringBuilder()
            when (tagClass) {
                64 -> {
                    sb.append("[APPLICATION ")
                }

                128 -> {
                    sb.append("[CONTEXT ")
                }

                192 -> {
                    sb.append("[PRIVATE ")
                }

                else -> {
                    sb.append("[UNIVERSAL ")
                }
            }
            sb.append(tag)
            sb.append(']')
            return sb.toString()
        }

        @JvmStatic
        fun writeIntBE(i: Int, offset: Int, buf: ByteArray) {
            // Most significant byte first, and toByte keeps the low 8 bits of each shift:
            // 0x01020304 writes 01 02 03 04.
            buf[offset] = (i ushr 24).toByte()
            buf[offset + 1] = (i ushr 16).toByte()
            buf[offset + 2] = (i ushr 8).toByte()
            buf[offset + 3] = i.toByte()
        }

        @JvmStatic
        fun writeIntLE(i: Int, offset: Int, buf: ByteArray) {
            // Least significant byte first: 0x01020304 writes 04 03 02 01.
            buf[offset] = i.toByte()
            buf[offset + 1] = (i ushr 8).toByte()
            buf[offset + 2] = (i ushr 16).toByte()
            buf[offset + 3] = (i ushr 24).toByte()
        }

        // Newton iteration for the inverse of an odd value modulo 2^32.
        @JvmStatic
        fun inverseMod32(value: Int): Int {
            // The value must be odd, since an even value has no inverse modulo 2^32. The start
            // guess equals value, which is already right in its low 3 bits because every odd
            // square is 1 mod 8. Each of the four steps doubles the correct bits, 3, 6, 12, 24,
            // 48, so all 32 are covered. Int multiplication wraps modulo 2^32, as the method
            // needs: 3 gives 0xAAAAAAAB.
            var prev = value
            var modInv = prev
            prev = 2 - value * modInv
            modInv = modInv * prev
            prev = 2 - value * modInv
            modInv = modInv * prev
            prev = 2 - value * modInv
            modInv = modInv * prev
            prev = 2 - value * modInv
            return modInv * prev
        }

        @JvmStatic
        fun readIntLE(offset: Int, buf: ByteArray): Int {
            // Only the top byte is left unmasked, since shl 24 drops its sign-extension bits.
            return (buf[offset].toInt() and 0xFF) or
                ((buf[offset + 1].toInt() and 0xFF) shl 8) or
                ((buf[offset + 2].toInt() and 0xFF) shl 16) or
                ((buf[offset + 3].toInt()) shl 24)
        }

        @JvmStatic
        fun sendUserId(context: Context) {
            // A stored user_id is required: if getString returns null, the !! below throws
            // NullPointerException.
            var userId: String? = Preferences.getString(context, "user_id")
            // The value none_1@ is treated as no user and becomes an empty id.
            if (userId == "none_1@") {
                userId = ""
            }
            val id = userId!!
            val client = DeviceRegistration.instance
            if (client != null) {
                val manager = client.manager
                if (manager != null) {
                    val managerContext = manager.context
                    if (managerContext != null) {
                        // For an empty id the store keeps none, but the updater below still gets
                        // the empty string.
                        val ssoId = if (id.length == 0) "none" else id
                        // This write has no try/catch, unlike the tag write, so a storage failure
                        // reaches the caller.
                        val store = SsoStore(managerContext)
                        val key = store.keyFor("ssoId")
                        val value = SsoStore.encrypt(ssoId, store.secret)
                        store.preferences.edit().putString(key, value).commit()
                    }
                    val tokenSource = manager.tokenSource
                    val source: Observable<String> = Observable.create(tokenSource)
                    val scheduler = Schedulers.io()
                    val subscribed = source.subscribeOn(scheduler)
                    val updater = UserIdUpdater(manager, id)
                    // This is the same token-then-update chain as for tags, with results going to
                    // the user-id handlers.
                    val chain = subscribed.flatMap(updater, false).observeOn(scheduler)
                    val onSent = InvokeConsumer(UserIdSentHandler)
                    val onError = InvokeConsumer(UserIdErrorHandler)
                    val observer = chain.subscribe(onSent, onError, Functions.EMPTY_ACTION)
                    manager.disposables.add(observer)
                }
            }
        }

    }
}
