/*
 * Reports each video format change to the AnalyticsTracker base as "videoInputFormat". When a
 * listener is set, the format's width, height and bitrate are also copied into the ad handler's
 * adInfo. The listener must be a PlaybackController whose adHandler is an AdPlaybackHandler,
 * because both are cast directly.
 */
package ads.analytics

import ads.AdEvent
import helpers.PlaybackAnalytics.EventTime
import media.TextParser
import tracking.AnalyticsTracker
import trackselection.TrackSelector

class VideoFormatTracker(trackSelector: TrackSelector) :
    AnalyticsTracker(trackSelector) {

    var listener: Listener? = null

    interface Listener

    override fun onVideoFormatChanged(eventTime: EventTime, format: TextParser) {
        reportValue(eventTime, "videoInputFormat", TextParser.describe(format))
        val listener = listener
        if (listener != null) {
            // Hand the new video format on to the ad handler of the playback controller
            val controller = listener as PlaybackController
            PlaybackController.logger.log("videoFormatChanged $format")
            val adHandler = controller.adHandler as AdPlaybackHandler
            AdPlaybackHandler.logger.log("AD adPlaybackInfoUpdated")
            val adInfo = adHandler.adInfo
            if (adInfo != null) {
                adInfo.width = format.width
                adInfo.height = format.height
                adInfo.bitrate = format.bitrate
            }
            // The info event is posted even when adInfo is null, in which case no values change.
            adHandler.messageBus.post(AdEvent.InfoEvent())
        }
    }

}
