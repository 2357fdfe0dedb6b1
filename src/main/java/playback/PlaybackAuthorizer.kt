package playback

/**
 * Decides whether an entry may be played for the signed-in user.
 */
interface PlaybackAuthorizer {

    /**
     * The answer for one entry: a failure code (0 not signed in, 1 no active subscription, 2 not
     * entitled, 3 account blocked, 4 too many locations, 6 or 10 no connection, others generic), or
     * the player session for the entry.
     */
    interface PlaybackListener {
        fun onFailure(returnCode: Int)
        fun onSuccess(sessionKey: String)
    }
}
