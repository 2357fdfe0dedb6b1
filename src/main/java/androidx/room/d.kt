/*
 * Packs one of several deferred actions into a Runnable. The constructor captures a receiver c, a
 * selector a and two arguments d_3 and e. run() casts them to the types the chosen branch needs
 * and makes that branch's call. Nothing is checked up front, so a caller must pair each selector
 * with objects of the matching types, or run() fails with a ClassCastException.
 */
package androidx.room

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.util.Pair
import assets.AssetRegistry
import com.appsflyer.internal.AFa1aSDK
import com.google.common.collect.ImmutableList
import com.kaltura.playkit.PKDrmParams
import com.kaltura.playkit.PKMediaSource
import decoder.DecoderReuseInfo
import drm.DrmAssetData
import drm.DrmAssetRegistry
import java.io.IOException
import network.ApiCallback
import network.ApiResponse
import network.MainThreadCallAdapter
import othermedia.android.clubcast_lib.fensatro_database.entities.score_prediction.ScorePredictionData
import player.PeriodQueue
import player.TrackFormat
import app.feed2.ScorePredictionRepository
import source.PlaybackSource
import videoevents.VideoEventListener

class d(
    @JvmField val c: Any?,
    @JvmField val a: Int,
    @JvmField val d_3: Any?,
    @JvmField val e: Any?
) : Runnable {
    override fun run() {
        // Selectors 0 to 5 have their own branches; any other value, negatives included, falls to
        // the else branch and is handled as a network callback.
        when (a) {
            0 -> {
                QueryInterceptorDatabase.f(c as QueryInterceptorDatabase, d_3 as String, e as Array<Any>)
            }

            1 -> {
                AFa1aSDK.a(c as AFa1aSDK, d_3 as Context, e as Intent)
            }

            2 -> {
                val queue: PeriodQueue = c as PeriodQueue
                // The builder is turned into a list only when run() executes, so entries added to
                // it before then are included.
                val array = d_3 as ImmutableList.Builder<*>
                queue.analytics.onQueueUpdated(array.build(), e as PlaybackSource.PeriodId)
            }
            3 -> {
                val dispatcher: VideoEventListener.Dispatcher = c as VideoEventListener.Dispatcher

                val format = d_3 as TrackFormat

                val evaluation = e as DecoderReuseInfo

                val listener = dispatcher.listener
                // The listener always gets beforeInputFormatChanged first, then
                // onInputFormatChanged with the same format and reuse info.
                listener.beforeInputFormatChanged()
                listener.onInputFormatChanged(format, evaluation)
            }

            4 -> {
                val registry: AssetRegistry = c as DrmAssetRegistry

                val assetId = d_3 as String?

                val logger = DrmAssetRegistry.log

                // A null assetId skips the whole branch without logging, as does an id with no
                // registry entry or a pair with either half null.
                if (assetId != null) {

                    val pair = registry.assetsById[assetId] as Pair<*, *>?
                    if (pair != null && pair.first != null && pair.second != null) {
                        val drmData = pair.second
                        if (drmData is DrmAssetData) {
                            drmData as DrmAssetData
                        }

                        // Look up the Widevine license URI among the source's DRM params
                        val drmParamsList = (pair.first as PKMediaSource).b()
                        var licenseUri: String? = null
                        val widevineScheme = PKDrmParams.c_2.WidevineCENC
                        if (null != drmParamsList) {
                            // The break keeps the first params whose scheme is WidevineCENC; with
                            // a null list or no match, licenseUri stays null.
                            for (drmParams in drmParamsList) {
                                if (widevineScheme == drmParams.c) {
                                    licenseUri = drmParams.a
                                    break
                                }
                            }
                        }


                        // TextUtils.isEmpty treats null and "" alike, so a missing Widevine entry
                        // and an empty URI both end in the same report.
                        if (TextUtils.isEmpty(licenseUri)) {
                            val message = "LicenseUri is empty. assetId: $assetId"
                            logger.report(message)
                        } else {
                            val assetData = pair.second as DrmAssetData
                            throw NullPointerException()
                        }
                    }
                }

            }
            5 -> {
                val prediction: ScorePredictionData = `c` as ScorePredictionData
                prediction.setUser_id(d_3 as String?)
                prediction.initMatch_id_user_id()


                val repository: ScorePredictionRepository = e as ScorePredictionRepository
                repository.database.scorePredictionDao().insertPrediction(prediction)

            }
            else -> {
                val forwardingCallback = c as MainThreadCallAdapter.MainThreadCall.ForwardingCallback
                val callback = d_3 as ApiCallback
                val response = e as ApiResponse
                val call = forwardingCallback.`this$0`
                // Cancellation is checked when this runs, not when the response arrived, so a call
                // cancelled in between gets onFailure with IOException("Canceled"), and the
                // response is dropped.
                if (call.delegate.isCanceled()) {
                    callback.onFailure(call, IOException("Canceled"))
                } else {
                    callback.onResponse(call, response)
                }
            }
        }
    }
}
