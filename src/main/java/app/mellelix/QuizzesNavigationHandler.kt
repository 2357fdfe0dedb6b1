/*
 * Handles summary-item clicks on the quizzes screen. A type 119 item is read as a timeline
 * reference message, and its content reference's nid becomes the quiz id given to a newly started
 * quiz activity, along with a fixed source label. Other types do nothing.
 */
package app.mellelix

import android.content.Intent
import com.garlavo.efl0035.ui.myAlbion.QuizzesActivity
import com.garlavo.efl0035.ui.quiz.QuizActivity
import app.feed.message.TimelineReferenceMessage
import app.actions.ItemActions
import app.list.ListItem

class QuizzesNavigationHandler(val activity: QuizzesActivity) : ItemActions {
    override fun onSummaryItemClick(listItem: ListItem?) {
        when (listItem!!.type) {
            119 -> {
                val quizRef = (listItem as TimelineReferenceMessage).fieldCcContentReference
                // If nid is null the id stays null and no activity is started.
                val quizId = quizRef.nid?.toLong()?.toString()

                if (quizId != null) {
                    val intent = Intent(activity, QuizActivity::class.java)
                    intent.putExtra("arg_quiz_id", quizId)
                    intent.putExtra(
                        "arg_source_activity",
                        "Quiz corner"
                    )
                    activity.startActivity(intent)
                }
            }

            else -> {
                // Do nothing
            }
        }
    }
}
