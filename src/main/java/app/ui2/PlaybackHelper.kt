/*
 * Turns a play request for one entry into either a started video player or a user-facing failure.
 * An inactive session goes straight to the repository's authorize call. An active, configured
 * session runs an Rx chain that reads the entry from the content cache, maps it to entitlement
 * tags and then to an access code, and hands that code to result or error handlers. Every path
 * ends in the same listener, whose failure branch switches to the handler's thread before touching
 * the UI.
 */
package app.ui2

import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.widget.Toast
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.singlesignon.LoginActivity
import com.garlavo.efl0035.ui.video.VideoPlayerCustomActivity
import data.IndexedCallable
import io.reactivex.Observable
import io.reactivex.schedulers.Schedulers
import app.feed.SessionHolder
import app.login.LoginErrorHandler
import app.login.LoginResultHandler
import app.login.SearchEntitlementsExtractor
import app.login.SectionClassifier
import playback.PlaybackAuthorizer

class PlaybackHelper(context: Context) : ContextHolder(context) {

    val repository = SessionHolder(context)
    /**
     * Created with no looper argument, so it binds to the looper of the thread that constructs it.
     * The helper must therefore be built on a thread that has one, normally the main thread.
     */
    val handler = Handler()
    /**
     * Activities are started from the application context, which is why each intent adds
     * FLAG_ACTIVITY_NEW_TASK.
     */
    val appContext = context.applicationContext

    /**
     * Request playback
     * If success, start VideoPlayerCustomActivity, otherwise show the login screen or an error
     *
     * @param entryId entryId of the program that request playback
     */
    fun requestPlayback(entryId: String) {
        val listener = object : PlaybackAuthorizer.PlaybackListener {
            override fun onFailure(returnCode: Int) {
                handler.post {
                    val title: String
                    val message: String
                    // Code 0 opens the login screen with only_login set, and 6 and 10 show a short
                    // toast. Codes 1 to 4 each pick their own dialog title and message, and every
                    // other code gets the generic pair. Both early branches return from the post
                    // block, so no dialog is built for them.
                    when (returnCode) {
                        0 -> {
                            val intent = Intent(appContext, LoginActivity::class.java)
                            intent.putExtra("only_login", true)
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            appContext.startActivity(intent)
                            return@post
                        }

                        1 -> {
                            title = context.getString(R.string.tv_error_not_active_subscription_title)
                            message = context.getString(R.string.tv_error_not_active_subscription_message)
                        }

                        2 -> {
                            title = context.getString(R.string.tv_error_not_sufficient_entitlements_title)
                            message = context.getString(R.string.tv_error_not_sufficient_entitlements_message)
                        }

                        3 -> {
                            title = context.getString(R.string.tv_error_account_blocked_title)
                            message = context.getString(R.string.tv_error_account_blocked_message)
                        }

                        4 -> {
                            title = context.getString(R.string.tv_error_account_active_intomany_locations_title)
                            message = context.getString(R.string.tv_error_account_active_intomany_locations_message)
                        }

                        6, 10 -> {
                            Toast.makeText(context, context.getString(R.string.error_not_connected), Toast.LENGTH_SHORT)
                                .show()
                            return@post
                        }

                        else -> {
                            title = context.getString(R.string.error_generic_title)
                            message = context.getString(R.string.error_generic_message)
                        }
                    }

                    val builder = AlertDialog.Builder(context)
                    builder.setTitle(title)
                    builder.setMessage(message)
                    // Not cancelable, so the dialog closes only through its dismiss button.
                    builder.setCancelable(false)
                    builder.setPositiveButton(context.getString(R.string.dismiss), DefaultDialogClickListener(0))
                    builder.show()
                }
            }

            // Runs on whatever thread the caller uses, with no post, and passes the session key
            // and entry id to the player as extras.
            override fun onSuccess(sessionKey: String) {
                val intent = Intent(appContext, VideoPlayerCustomActivity::class.java)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                intent.putExtra("k-session", sessionKey)
                intent.putExtra("entry_id", entryId)
                appContext.startActivity(intent)
            }
        }

        // The session must already be set; a null here throws.
        val session = repository.session!!
        if (session.isActive()) {
            if (repository.isConfigured) {
                val cache = repository.contentCache
                // With no content cache, both mapped and chain stay null, so nothing is subscribed
                // and this method never calls the listener.
                val mapped = if (cache != null) {
                    val source = Observable.create(IndexedCallable(2, cache, entryId))
                    val subscribed = source.subscribeOn(Schedulers.io())
                    val scheduler = Schedulers.computation()
                    // The stored sections are read on io, off the main thread
                    val observed = subscribed.observeOn(scheduler)
                    // the entry's entitlement tags
                    observed.map { search -> SearchEntitlementsExtractor(repository)(search) }
                } else {
                    null
                }
                val chain = if (mapped != null) {
                    // the tags' access code: 1 free, 2 any, 3 locked, 4 the user's roles match
                    mapped.map { tags -> SectionClassifier(repository)(tags) }
                } else {
                    null
                }
                if (chain != null) {
                    val observed = chain.observeOn(Schedulers.computation())
                    // The success and error handlers share one access wrapper around the same
                    // listener.
                    val access = SessionHolder.PlaybackAccess(listener)
                    val onSuccess = LoginResultHandler(repository, entryId, access)
                    val onError = LoginErrorHandler(repository, entryId, access)
                    observed.subscribe({ code -> onSuccess(code) }, { error -> onError(error) })
                }
            } else {
                repository.fail(12, entryId, listener)
            }
        } else {
            repository.authorize("", entryId, listener)
        }
    }
}
