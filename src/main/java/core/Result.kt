package core

import java.io.Serializable

/**
 * A discriminated union that encapsulates successful outcome with a value of type [T]
 * or a failure with an arbitrary [Throwable] exception.
 */
public inline class Result<out T> constructor(public val value: Any?) : Serializable {

    /**
     * Returns the encapsulated exception if this instance holds a [Failure] or `null`
     * otherwise.
     */
    public fun exceptionOrNull(): Throwable? =
        when (value) {
            is Failure -> value.exception
            else -> null
        }

    /**
     * Represents container for information about the failure.
     */
    public class Failure(public val exception: Throwable) : Serializable {
        /**
         * Equality follows the exception's equals. Throwable does not override it, so two failures
         * match only for the same exception object.
         */
        override fun equals(other: Any?): Boolean = other is Failure && exception == other.exception
        override fun hashCode(): Int = exception.hashCode()
        override fun toString(): String = "Failure($exception)"
    }
}
