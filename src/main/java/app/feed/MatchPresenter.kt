package app.feed

/**
 * A match screen's presenter: refreshes its match and holds whether the match is still to come.
 */
interface MatchPresenter {
    var isUpcoming: Boolean

    fun refresh()
}
