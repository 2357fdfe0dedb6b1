/*
 * Computes a value once under a lock and caches it with double-checked locking: a volatile read
 * serves the fast path, and the lock guards the recheck and the initialization.
 */
package core

import app.firebase.FirebaseHolder
import java.io.Serializable

/**
 * An implementation of [Lazy] that runs the initializer while holding a lock on itself.
 */
class SynchronizedLazyValue<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    @Volatile private var _value: Any? = FirebaseHolder.UNINITIALIZED_VALUE
    private val lock: Any = this

    override val value: T
        get() {
            // Fast path: once _value holds a result, no lock is taken.
            val v1 = _value
            if (v1 !== FirebaseHolder.UNINITIALIZED_VALUE) {
                @Suppress("UNCHECKED_CAST")
                return v1 as T
            }

            val v2 = synchronized(lock) {
                var current = _value
                // Recheck inside the lock, since another thread may have initialized the value
                // between the first read and acquiring the lock.
                if (current === FirebaseHolder.UNINITIALIZED_VALUE) {
                    // If the initializer throws, _value stays uninitialized and the next access
                    // retries.
                    current = initializer!!()
                    _value = current
                    // Dropping the initializer releases what it captured; it is read only while
                    // _value is unset.
                    initializer = null
                }
                current
            }
            @Suppress("UNCHECKED_CAST")
            return v2 as T
        }

    override fun isInitialized(): Boolean = _value !== FirebaseHolder.UNINITIALIZED_VALUE

    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    /**
     * Serializes as an InitializedLazyValue, computing the value first if needed.
     */
    private fun writeReplace(): Any = InitializedLazyValue(value)
}
