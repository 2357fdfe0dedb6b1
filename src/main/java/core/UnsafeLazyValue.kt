/*
 * Caches the initializer's result on first access without any locking, so it gives no guarantee
 * under concurrent access.
 */
package core

import app.firebase.FirebaseHolder
import java.io.Serializable

/**
 * An implementation of [Lazy] which does no synchronization in [getValue] function.
 */
class UnsafeLazyValue<out T>(initializer: () -> T) : Lazy<T>, Serializable {
    private var initializer: (() -> T)? = initializer
    private var _value: Any? = FirebaseHolder.UNINITIALIZED_VALUE

    override val value: T
        get() {
            if (_value === FirebaseHolder.UNINITIALIZED_VALUE) {
                // If the initializer throws, nothing is cached and the next access calls it again.
                _value = initializer!!()
                initializer = null
            }
            @Suppress("UNCHECKED_CAST")
            return _value as T
        }

    override fun isInitialized(): Boolean = _value !== FirebaseHolder.UNINITIALIZED_VALUE

    /**
     * toString never triggers initialization.
     */
    override fun toString(): String = if (isInitialized()) value.toString() else "Lazy value not initialized yet."

    private fun writeReplace(): Any = InitializedLazyValue(value)
}
