/*
 * Fills a quiz result card from a list of three strings: index 0 is the count answered correctly,
 * index 1 the total, and index 2 the text for the score label. The two numbers pick a progress
 * band, and the band chooses which lead and supplementary phrase arrays a random line is drawn
 * from. The answer bars are redrawn when the total parses, and a share message is written. The
 * first, second and share values go into Ref.ObjectRef boxes shared with the caller, which reads
 * them after this runs.
 */
package app.ui2

import android.content.Context
import app.feed.PredictionProgress
import app.quiz.QuizAdapter
import com.garlavo.efl0035.R
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class QuizResultUpdater2(
    private val firstAnswer: Ref.ObjectRef<String>,
    private val secondAnswer: Ref.ObjectRef<String>,
    private val quizBinding: QuizAdapter.QuizSummaryViewHolder,
    private val quizHolder: RepositoryHolder,
    private val context: Context,
    private val shareText: Ref.ObjectRef<String>
) : Function1<List<String>?, Unit> {

    override fun invoke(p1: List<String>?) {
        // A null list turns each entry into the string "null", which toIntOrNull later maps to
        // null; a list shorter than three throws on get.
        firstAnswer.element = p1?.get(0).toString()
        secondAnswer.element = p1?.get(1).toString()
        val sumOfAnswers = p1?.get(2).toString()
        quizBinding.scoreLabel.text = sumOfAnswers

        val firstAnswerInt = firstAnswer.element.toIntOrNull()
        val secondAnswerInt = secondAnswer.element.toIntOrNull()


        // Band 0 uses the band 1 arrays, 1 uses band 2, 2 uses band 3, and any other level falls
        // back to band 2.
        val progress = PredictionProgress.progressLevel(firstAnswerInt, secondAnswerInt)
        when (progress) {
            0 -> {
                val supplementaryLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_1_supplementary_line)
                // nextInt(0, size) picks an index from 0 to size - 1 and throws if the array is
                // empty.
                val sCount = Random.nextInt(0, supplementaryLines.size)
                quizBinding.supplementaryLabel.text = supplementaryLines[sCount]
            }
            1 -> {
                val supplementaryLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_2_supplementary_line)
                val sCount = Random.nextInt(0, supplementaryLines.size)
                quizBinding.supplementaryLabel.text = supplementaryLines[sCount]
            }
            2 -> {
                val supplementaryLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_3_supplementary_line)
                val sCount = Random.nextInt(0, supplementaryLines.size)
                quizBinding.supplementaryLabel.text = supplementaryLines[sCount]
            }
            else -> {
                val supplementaryLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_2_supplementary_line)
                val sCount = Random.nextInt(0, supplementaryLines.size)
                quizBinding.supplementaryLabel.text = supplementaryLines[sCount]
            }
        }


        when (progress) {
            0 -> {
                val leadTextLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_1_lead_line)
                val sCount = Random.nextInt(0, leadTextLines.size)
                quizBinding.leadTextLabel.text = leadTextLines[sCount]
            }
            1 -> {
                val leadTextLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_2_lead_line)
                val sCount = Random.nextInt(0, leadTextLines.size)
                quizBinding.leadTextLabel.text = leadTextLines[sCount]
            }
            2 -> {
                val leadTextLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_3_lead_line)
                val sCount = Random.nextInt(0, leadTextLines.size)
                quizBinding.leadTextLabel.text = leadTextLines[sCount]
            }
            else -> {
                val leadTextLines =
                    context.resources.getStringArray(R.array.quiz_phrases_band_2_lead_line)
                val sCount = Random.nextInt(0, leadTextLines.size)
                quizBinding.leadTextLabel.text = leadTextLines[sCount]
            }
        }


        val dataList = quizHolder.service.answers
        // The bars are redrawn only when the total parsed as an integer.
        if (secondAnswerInt != null) quizBinding.answerBars?.setAnswerList(
            dataList,
            secondAnswerInt,
            null
        )
        shareText.element =
            "I answered ${firstAnswer.element} out of ${secondAnswer.element} correctly on the West Bromwich Albion Quiz. #WBA"
    }


}
