/*
 * Stateless helpers, callable from Java as statics, that bind nulls in a SQLite statement, set an
 * analytics event's category, label and action, register a Room column, report an Rx error and
 * build strings. The only things they change are the builder, event, map, statement and emitter
 * passed in.
 */
package app.helpers

import androidx.room.util.TableInfo
import androidx.sqlite.db.SupportSQLiteStatement
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import io.reactivex.ObservableEmitter
import java.util.HashMap
import java.util.HashSet
import java.util.regex.Pattern

/**
 * Event-field, event-name and error helpers. The library outlines merged into this class (player
 * listener events, measurement logging, service loaders) are dropped.
 */
class CcaEventHelper {

    companion object{
        @JvmStatic
        fun bindNulls(stmt: SupportSQLiteStatement, a: Int, b: Int, c: Int) {
            stmt.bindNull(a)
            stmt.bindNull(b)
            stmt.bindNull(c)
        }

        @JvmStatic
        fun sumFour(a: Int, b: Int, c: Int, d: Int) = a + b + c + d

        @JvmStatic
        fun regexReplaceAll(regex: String, patternMessage: String, input: String, replacement: String, resultMessage: String): String {
            // The pattern is compiled anew on every call, and in replacement a $ or a backslash
            // keeps its Matcher meaning for group references.
            val pattern: Pattern = Pattern.compile(regex)
            val matcher = pattern.matcher(input)
            val replaceAll: String = matcher.replaceAll(replacement)
            return replaceAll
        }

        /**
         * A null string counts as the text "null", so lengthPlus(null, 3) gives 7.
         */
        @JvmStatic
        fun lengthPlus(string: String?, value: Int) =
            value + string.toString().length

        @JvmStatic
        fun setEventFields(data: CcaEventData, category: String, label :String, action: String) {
            data.category = category
            data.label = label
            data.action = action
        }

        @JvmStatic
        fun putColumnAndCreateSet(map: HashMap<String, TableInfo.Column>, a: String, column: TableInfo.Column, b: Int): HashSet<String> {
            // An existing entry for key a is replaced, and b only sets the initial capacity of the
            // returned empty set.
            map.put(a, column)
            return HashSet<String>(b)
        }

        /**
         * onError ends the emitter's stream, so no items can follow it.
         */
        @JvmStatic
        fun reportError(message: String, emitter: ObservableEmitter<*>) =
            emitter.onError(Throwable(message))

        @JvmStatic
        fun concatWithCapacity(n: Int, s: String, t: String) =
            StringBuilder(n).append(s).append(t).toString()

        @JvmStatic
        fun appendIntStringInt(s: String, first: Int, t: String, second: Int) =
            StringBuilder(s).append(first).append(t).append(second).toString()

        @JvmStatic
        fun appendToBuilder(n: StringBuilder, k: Int, p: String) :String {
            // This changes the caller's builder, so repeated calls add up; a builder holding "x"
            // with 5 and "y" gives "x5y".
            n.append(k).append(p)
            return n.toString()
        }

        @JvmStatic
        fun requireNull(d: Any?) {
            if(d!= null){
                throw ClassCastException()
            }
        }

        /**
         * It returns the builder rather than a string, so callers can keep appending.
         */
        @JvmStatic
        fun newBuilderFrom(required: String, a: String, suffix: String) =
            StringBuilder(required).append(a).append(suffix)
    }
}
