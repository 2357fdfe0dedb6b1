package standings

/**
 * A presenter with a view that starts standings requests (ActionDispatcher's last kind).
 */
interface StandingsPresenter {
    val view: View?

    interface View {
        fun start(request: StandingsRequest)
    }
}
