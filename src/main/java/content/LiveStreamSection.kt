package content

import othermedia.android.clubcast_lib.fensatro_database.entities.live_stream.LiveStreamsFeed

/**
 * The club TV's live-stream card.
 */
class LiveStreamSection {

    /**
     * The streams on air now (the audio commentary) and the coming ones (the video), first first.
     */
    class LiveStreamsData(@JvmField val streams: List<LiveStreamsFeed>?, @JvmField val upcoming: List<LiveStreamsFeed>?)
}
