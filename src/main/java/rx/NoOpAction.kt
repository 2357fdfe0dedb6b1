/*
 * Zero-argument function that does nothing, used as the default completion callback.
 */
package rx

object NoOpAction : Function0<Unit> {
    override fun invoke() {

    }
}
