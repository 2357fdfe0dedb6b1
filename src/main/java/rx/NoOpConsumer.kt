/*
 * One-argument function that ignores its value, used as the default onNext callback.
 */
package rx

object NoOpConsumer : Function1<Any?, Unit> {
    override fun invoke(value: Any?) {
    }
}
