package app.helpers

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteStatement
import com.google.android.gms.measurement.internal.zzfy
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import entries.DataEntry
import functions.Consumer
import handlers.ServiceHandler
import java.util.Arrays
import java.util.HashMap
import java.util.HashSet
import java.util.ServiceConfigurationError
import java.util.regex.Pattern
import platform.PlatformServiceHandler
import playback.ListenerRegistry
import playback.PlaybackLog
import sources.EventSource

class CcaEventHelper(eventDetails: PlaybackListener.EventDetails, value: Long) : ListenerRegistry.Event, Consumer {

    override fun accept(o: Any?) {
        // Accepts null. Any non-Throwable argument throws ClassCastException.
        val throwable = o as Throwable?
    }

    override fun invoke(listener: Any?) {
        (listener as PlaybackListener).javaClass
    }

    companion object{
        @JvmStatic
        fun bindNulls(stmt: SupportSQLiteStatement, a: Int, b: Int, c: Int) {
            // SupportSQLiteStatement indices are 1-based, so each index must be at least 1.
            stmt.bindNull(a)
            stmt.bindNull(b)
            stmt.bindNull(c)
        }

        @JvmStatic
        fun logError(log: zzfy, w: String) =
            log.zzay().zzd().zza(w)

        @JvmStatic
        fun sumFour(a: Int, b: Int, c: Int, d: Int) = a + b + c + d

        @JvmStatic
        fun regexReplaceAll(regex: String, patternMessage: String, input: String, replacement: String, resultMessage: String): String {
            // The pattern is compiled again on every call. patternMessage and resultMessage are
            // not read.
            val pattern: Pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(input)
            // In replacement, '$' refers to a group and '\' escapes, as in Matcher.replaceAll.
            val replaceAll: String = matcher.replaceAll(replacement)
            return replaceAll
        }

        @JvmStatic
        fun lengthPlus(string: String?, value: Int) =
            value + string.toString().length

        @JvmStatic
        fun logConcatenated(v: String, n: Int, k: String) {
            // k is passed first and v + n second, e.g. "count" and 3 give "count3".
            PlaybackLog.log(k, v + n)
        }

        @JvmStatic
        fun setEventFields(data: CcaEventData, category: String, label :String, action: String) {
            data.setCategory(category)
            data.setLabel(label)
            data.setAction(action)
        }

        @JvmStatic
        fun putColumnAndCreateSet(map: HashMap<String, TableInfo.Column>, a: String, column: TableInfo.Column, b: Int): HashSet<String> {
            // Any column already under key a is replaced.
            map.put(a, column)
            // b is only the set's initial capacity. A negative b throws IllegalArgumentException.
            return HashSet<String>(b)
        }

        @JvmStatic
        fun reportError(message: String, emitter: EventSource.ContentEmitter) =
            emitter.onError(Throwable(message))

        @JvmStatic
        fun concatWithCapacity(n: Int, s: String, t: String) =
            StringBuilder(n).append(s).append(t).toString()

        @JvmStatic
        fun appendIntStringInt(s: String, first: Int, t: String, second: Int) =
            StringBuilder(s).append(first).append(t).append(second).toString()

        @JvmStatic
        fun putDataEntry(value: Int, s: String, c: HashMap<String, DataEntry>, key: String) {
            // Any entry already under key is replaced.
            c.put(key, DataEntry(value, s))
        }

        @JvmStatic
        fun loadServices(): Iterator<ServiceHandler> {
            return try {
                Arrays.asList<ServiceHandler>(PlatformServiceHandler()).iterator()
            } catch (exception: Throwable) {
                throw ServiceConfigurationError(exception.message, exception)
            }
        }

        @JvmStatic
        fun createList(): List<*> {
            val values = arrayOf<Any>("4")
            val list = ArrayList<Any>(1)
            val value = values[0]
            return androidx.appcompat.widget.c_2.l(value, list, value, list)
        }

        @JvmStatic
        fun appendTemporal(prefix: String, value: org.threeten.bp.temporal.i_2) =
            StringBuilder(prefix).append(value).toString()

        @JvmStatic
        fun appendToBuilder(n: StringBuilder, k: Int, p: String) :String {
            // The caller's builder is changed too, and the result keeps its earlier content.
            n.append(k).append(p)
            return n.toString()
        }

        @JvmStatic
        fun requireNull(d: Any?) {
            // Any non-null argument throws ClassCastException.
            if(d!= null){
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun newBuilderFrom(required: String, a: String, suffix: String) =
            StringBuilder(required).append(a).append(suffix)
    }
}
