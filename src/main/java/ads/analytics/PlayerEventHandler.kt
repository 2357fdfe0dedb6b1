/*
 * Routes each PKEvent to one of two handlers, chosen by the constructor's type. When type is 0,
 * ref is treated as an AdPlaybackHandler: it is asked to send its video ad events, then the
 * player's duration is copied into the media entry's e field. Any other type treats ref as a
 * YouboraHandler and reads the event as a source-selected event. Its source then fills the static
 * YouboraHandler options and the plugin content's drm and drmType. ref must be the class that
 * matches type, because each branch casts it directly.
 */
package ads.analytics

import com.kaltura.playkit.PKDrmParams
import com.kaltura.playkit.PKEvent
import com.kaltura.playkit.PlayerEvent
import core.PlayerPlugin
import engine.PlaybackSettings
import java.util.Locale
import youbora.YouboraHandler

/**
 * Event handler for the player
 */
class PlayerEventHandler(val ref: PlayerPlugin, val type: Int) : PKEvent.Listener {
    override fun onEvent(event: PKEvent) {
        when (type) {
            0 -> {
                val ads = ref as AdPlaybackHandler
                AdPlaybackHandler.logger.log("Received:PlayerEvent:${event.eventType().name} lastAdEventReceived = ${ads.lastAdEventReceived}")
                ads.sendVideoAdEvents()
                val mediaEntry = ads.mediaConfig?.mediaEntry
                if (mediaEntry != null) {
                    val player = ads.playerWrapper.player
                    if (player != null) {
                        // lastAdEventReceived is cleared only when both a media entry and a player
                        // exist. Otherwise it keeps its value for the next event.
                        mediaEntry.e = player.duration
                        ads.lastAdEventReceived = null
                    }
                }
            }
            else -> {
                val ads = ref as YouboraHandler
                val sourceSelectedEvent = event as PlayerEvent.SourceSelected?
                sourceSelectedEvent?.source?.let {
                    YouboraHandler.logger.log("YouboraPlugin SOURCE_SELECTED = " + it.c)
                    val options = YouboraHandler.options
                    if (options != null) {
                        options.contentSource = it.c
                        //Drm Type
                        var contentDrm: String? = PKDrmParams.Scheme.Unknown.name
                        // When it.e() holds, the first parameter that qualifies names the content
                        // DRM and the loop stops there. A parameter qualifies when its c is
                        // non-null, c.b() is true, and c is the same scheme instance as the
                        // PlaybackSettings drm scheme.
                        if (it.e()) {
                            val drmParams = it.b()
                            if (drmParams != null) {
                                for (param in drmParams) {
                                    val player = ads.player
                                    if (param.c != null && param.c!!.b()
                                        && player != null && player.settings != null && (player.settings as PlaybackSettings).drm.scheme === param.c
                                    ) {
                                        contentDrm = param.c!!.name
                                        break
                                    }
                                }
                            }
                        } else {
                            // Sources for which it.e() is false are reported as "Clear".
                            contentDrm = "Clear"
                        }
                        // drm is written only while it is still null, so the first source
                        // selection sets it and later ones leave it unchanged.
                        if (ads.plugin != null && ads.plugin!!.content != null && ads.plugin!!.content!!.drm == null) {
                            YouboraHandler.logger.log("YouboraPlugin ContentDrm = $contentDrm")
                            ads.plugin!!.content!!.drm = contentDrm
                        }
                        // drmType is likewise set only while currentDrmType() is null. Its value
                        // is the name of it.c(), upper-cased in the default locale.
                        if (it.c() != null && ads.plugin != null && ads.plugin!!.content != null && ads.plugin!!.content!!.currentDrmType() == null) {
                            ads.plugin!!.content!!.drmType = it.c().name.uppercase(Locale.getDefault())
                                .uppercase(Locale.getDefault())
                        }
                    }
                }
            }
        }
    }
}
