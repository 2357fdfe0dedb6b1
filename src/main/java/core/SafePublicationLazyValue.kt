package core

import app.firebase.FirebaseHolder
import java.io.Serializable
import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

/**
 * An implementation of [Lazy] that holds its value in the volatile field `c`.
 *
 * Concurrent invocations of `getValue` may provide different instances of the resulting value,
 * but only one of them will be cached and returned from `getValue`.
 */
class SafePublicationLazyValue<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    /**
     * Volatile so other threads see the initializer cleared after publication.
     */
    @Volatile private var initializer: (() -> T)? = initializer
    // Looked up by name through valueUpdater
    @Volatile private var c: Any? = FirebaseHolder.UNINITIALIZED_VALUE

    override val value: T
        get() {
            val v1 = c
            if (v1 !== FirebaseHolder.UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }

            val initializerValue = initializer
            // A null initializer means another thread already published, so read c instead.
            if (initializerValue != null) {
                val typedValue = initializerValue()
                // Only the thread that swaps out the sentinel publishes its value. Losers discard
                // theirs and return the winner's.
                if (valueUpdater.compareAndSet(this, FirebaseHolder.UNINITIALIZED_VALUE, typedValue)) {
                    initializer = null
                    return typedValue
                }
            }

            @Suppress("UNCHECKED_CAST")
            return c as T
        }

    override fun isInitialized(): Boolean = c !== FirebaseHolder.UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializing forces initialization and writes only the resulting value.
     */
    private fun writeReplace(): Any = InitializedLazyValue(value)

    companion object {
        @JvmField
        val valueUpdater: AtomicReferenceFieldUpdater<SafePublicationLazyValue<*>, Any> =
            AtomicReferenceFieldUpdater.newUpdater(SafePublicationLazyValue::class.java, Any::class.java, "c")
    }
}
