/*
 * Adapts a Kotlin function to an RxJava Consumer and picks a branch by kind. In every branch,
 * including unlisted kinds such as 8 that fall through to else, the action runs exactly once with
 * the received value. The adapter therefore forwards each item unchanged whatever kind is given.
 */
package app.explorer

import io.reactivex.functions.Consumer
import app.quiz.QuizItemFragment

class ConsumerAdapter<T>(private val kind: Int, private val action: (T) -> Unit) : Consumer<T> {
    /**
     * RxJava calls this for each value it delivers; an exception thrown by action propagates to
     * the caller.
     */
    override fun accept(param: T) {
        // Kind selects only the branch; no branch alters, drops or repeats param.
        when (kind) {
            0 -> {
                val defaultPath = ExplorerFragment.DEFAULT_PAGE
                action(param)

            }
            1 -> {
                QuizItemFragment.initialIndex
                action(param)
            }
            2 -> {
                action(param)
            }
            3 -> {
                action(param)
            }
            4 -> {
                action(param)
            }
            5 -> {
                action(param)
            }
            6 -> {
                action(param)
            }
            7 -> {
                action(param)
            }
            9 -> {
                action(param)
            }
            10 -> {
                action(param)
            }
            11 -> {
                action(param)
            }
            12 -> {
                action(param)
            }
            13 -> {
                action(param)
            }
            14 -> {
                action(param)
            }
            else -> {
                action(param)
            }
        }

    }


}
