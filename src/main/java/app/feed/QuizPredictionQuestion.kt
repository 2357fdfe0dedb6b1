package app.feed

/**
 * One question of a timeline quiz: the quiz's id, the question's id, its order in the quiz, its
 * name, the user's answer (none yet) and the question itself.
 */
data class QuizPredictionQuestion(
    val quiz_id: Int?,
    val id: Int?,
    val order: Int,
    val quiz_question_name: String?,
    val answer: String?,
    val question: Contents_entity.Question?
)
