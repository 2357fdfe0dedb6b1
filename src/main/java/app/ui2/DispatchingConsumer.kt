/*
 * Forwards every item to callback unchanged; both branches of the kind switch make the same call,
 * so kind never changes the outcome.
 */
package app.ui2

class DispatchingConsumer(
    private val kind: Int,
    private val callback: Function1<Any?, Unit>
) : io.reactivex.functions.Consumer<Any?> {

    override fun accept(item: Any?) {
        when (kind) {
            0,
            1,
            2,
            3,
            4,
            5,
            6,
            7,
            8,
            9,
            10,
            11 -> {
                callback(item)
            }
            else -> {
                callback(item)
            }
        }
    }
}
