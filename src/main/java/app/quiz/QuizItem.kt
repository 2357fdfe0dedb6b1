package app.quiz

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcQuestion

/**
 * A card of the quiz carousel: a question (view type 110), or the summary after the last one (111).
 */
open class QuizItem(val viewType: Int) {

    class QuestionItem(val question: FieldCcQuestion) : QuizItem(110)

    class EndItem : QuizItem(111)
}
