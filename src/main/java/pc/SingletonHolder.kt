package pc

/**
 * Base for a companion object that holds one instance of T, made from an argument of type A by the
 * creator on the first getInstance call; later calls return that instance.
 */
open class SingletonHolder<out T, in A>(creator: (A) -> T) {

    private var creator: ((A) -> T)? = creator

    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T {
        instance?.let { return it }
        return synchronized(this) {
            instance ?: creator!!(arg).also {
                instance = it
                // The creator runs at most once.
                creator = null
            }
        }
    }
}
