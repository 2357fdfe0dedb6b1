/*
 * Rewrites playback URIs whose path contains /playManifest/ by appending a client tag and the
 * current play session id. It also appends the referrer in Base64 when one is set, and the file
 * name for .wvm files. The session id is captured at construction and replaced whenever b receives
 * a new session; a returns the referrer unchanged.
 */
package media.playback

import com.kaltura.playkit.d
import encoding.Base64Encoder
import httpclient.PlaySession

class PlaybackUriInterceptor(session: PlaySession, private val referrer: String?) : d.a_2 {
    private var playSessionId: String?

    init {
        playSessionId = session.sessionId
    }

    override fun a(): String? {
        return this.referrer
    }

    override fun b(session: PlaySession) {
        this.playSessionId = session.sessionId
    }

    override fun c(params: d): d {
        val sessionId = this.playSessionId

        // A missing URI, a missing path or a path without /playManifest/ returns the incoming
        // params object untouched.
        val playbackUri = params.a ?: return params

        val playbackPath = playbackUri.path ?: return params

        if (!playbackPath.contains("/playManifest/")) {
            return params
        }
        var newUri = playbackUri.buildUpon()
            .appendQueryParameter("clientTag", "playkit/android-4.23.0")
            .appendQueryParameter("playSessionId", sessionId)
            .build()
        if (!this.referrer.isNullOrEmpty()) {
            newUri = newUri.buildUpon().appendQueryParameter(
                "referrer",
                Base64Encoder.encode(this.referrer.toByteArray(Charsets.UTF_8))
            ).build()
        }

        // The file name comes from the original URI's last segment: a path ending in movie.wvm
        // adds name=movie.wvm, while any other extension adds nothing.
        val fileName = playbackUri.lastPathSegment

        if (fileName != null && fileName.isNotEmpty() && fileName.endsWith(".wvm")) {
            newUri = newUri.buildUpon().appendQueryParameter("name", fileName).build()
        }
        return d(newUri, params.b)
    }
}
