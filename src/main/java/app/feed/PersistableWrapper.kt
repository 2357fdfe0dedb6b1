package app.feed

/**
 * The questions of a quiz built from the timeline (Quiz_entity.quiz_data).
 */
class PersistableWrapper {
    var questions: List<QuizPredictionQuestion>? = null
}
