package app.feed

/**
 * A timeline content item as QuizRepository reads it: a quiz relation (type 13) names the quiz the
 * item's questions belong to.
 */
class Contents_entity(
    val id: Int?,
    val title: String?,
    val relation: Relation?,
    val quiz: List<Question>?
) {
    class Relation(val relation_type_id: Int?, val relation_value: String?)

    class Question(val id: Int?, val title: String?)
}
