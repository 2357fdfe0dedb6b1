/*
 * Swaps the fragment adapter's whole item list for each emitted list and redraws; nothing happens
 * while the adapter is null.
 */
package app.quiz

class QuizListUpdater(
        private val fragment:  QuizItemFragment
): Function1<List<QuizItem>,Unit>
{
    override
    fun invoke(p1: List<QuizItem>) = p1.run {
            fragment.adapter?.run {
                items.clear()
                items.addAll(p1)
                notifyDataSetChanged()
            }
            return@run
    }

}
