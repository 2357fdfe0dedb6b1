/*
 * Chooses a Lazy implementation by thread-safety mode: locking, compare-and-set publication, or no
 * synchronization. makeSynchronized returns the locking kind with its concrete type.
 */
package core

import kotlin.LazyThreadSafetyMode

/**
 * Creates [Lazy] instances for a given thread-safety mode.
 */
public object LazyFactory  {
    @JvmStatic
    public fun <T> of(mode: LazyThreadSafetyMode, initializer: () -> T): Lazy<T> = when(mode) {
        LazyThreadSafetyMode.SYNCHRONIZED -> SynchronizedLazyValue(initializer)
        LazyThreadSafetyMode.PUBLICATION -> SafePublicationLazyValue(initializer)
        // NONE suits access from a single thread only.
        LazyThreadSafetyMode.NONE -> UnsafeLazyValue(initializer)
    }

    @JvmStatic
    public fun <T> makeSynchronized(initializer: () -> T): SynchronizedLazyValue<T> = SynchronizedLazyValue(initializer)
}
