/*
 * Handles two kinds of taps chosen by actionType. The first answers the current prediction
 * question: it records whether the picked choice was correct, publishes the summary and reports
 * which choices to show. Any other type logs a live audio event and then asks the service's
 * playback to play the given entry. Each branch casts owner, choice and extra to the types it
 * needs.
 */
package app.itemsummary

import android.view.View
import app.feed.PredictionProgress
import app.ui2.ServiceInitializer
import app.ui2.RepositoryHolder
import analytics.FensatroAnalytics
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcChoice
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcQuestion

class ChoiceAudioClickListener(
        private val owner: Any?,
        private val actionType: Int,
        private val choice: Any?,
        private val extra: Any?
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (actionType) {
            1 -> {
                val questionViewHolder = owner as RepositoryHolder
                val selected = choice as FieldCcChoice
                val resultListener = extra as PredictionProgress.ResultListener?
                val progress = questionViewHolder.service
                val questions = progress.questions
                // The current question is the one at index answeredCount, so answers must be
                // recorded in order, and answeredCount must stay below the number of questions.
                val fieldCcChoices = (questions[progress.answeredCount] as FieldCcQuestion).getFieldCcChoices()
                var l = mutableListOf<FieldCcChoice>()
                // A correct answer leaves only that choice in the result
                for (option in fieldCcChoices) {
                    if (option.id == selected.id) {
                        // Only the exact string yes counts as correct. A null flag gives null here
                        // and goes to the wrong-answer branch.
                        val correct = option.fieldCcIsCorrect?.equals("yes")
                        val answers = progress.answers
                        if (correct != null && correct) {
                            answers.add(correct)
                            progress.publishSummary()
                            l = arrayOf(option).toMutableList()
                            break
                        } else {
                            answers.add(false)
                            progress.publishSummary()
                        }
                    }
                    // Every option that reaches this line is kept. With choices A, B, C, picking a
                    // wrong B returns [A, B, C] and adds one false answer, while a correct B
                    // returns [B] alone. A picked id that matches no choice records no answer and
                    // returns all the choices.
                    l.add(option)
                }
                resultListener?.onResult(ArrayList(l))
            }
            else -> {
                val manager = choice as ServiceInitializer
                val url = owner as String?
                val audioId = extra as String
                // Analytics logs the owner URL, while playback requests the live entry id.
                FensatroAnalytics.instance.logLiveVideo(url, "audio")
                manager.playback?.requestPlayback(audioId)
            }
        }
    }
}
