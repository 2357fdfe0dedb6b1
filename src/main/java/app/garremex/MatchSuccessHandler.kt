package app.garremex

import io.reactivex.functions.Action

/**
 * The end of a match's live updates: the header keeps the last state it was given.
 */
class MatchSuccessHandler : Action {
    override fun run() = Unit
}
