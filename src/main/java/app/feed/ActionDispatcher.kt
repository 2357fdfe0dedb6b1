/*
 * Runs one of several unrelated Rx callbacks, picked by kind each time it is called. As an
 * ObservableOnSubscribe, subscribe either relays a manager's live-stream status, fetches the
 * live-stream list when the device is online, or hands the emitter to a standings view. As a
 * Consumer, accept reacts to a login status, forwards a session, or refreshes a fixtures list, a
 * news list or an article preview. The same kind means different things in subscribe and accept,
 * so target must have the type each branch casts it to, or the cast throws ClassCastException.
 */
package app.feed

import android.content.Context
import app.feed2.CompletionOnError
import app.feed.FeedManager as FensaTroManager
import app.feed2.ListResultHandler
import app.feed2.LiveStreamsRepository
import app.helpers.CcaEventHelper as LogHelpers
import app.list.ListItem
import app.listitems.ListItem2
import app.network.NetworkRequest
import app.util.Connectivity
import app.news.list.NewsListFragment
import com.garlavo.efl0035.ui.fixtures.FixturesListFragment
import com.garlavo.efl0035.ui.news.news_carousel.NewsArticleFragment
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession
import service.ApiCall
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.functions.Consumer
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import standings.AccountStatus.LoginStatus
import standings.NotificationPresenter
import standings.StandingsPresenter
import standings.StandingsRequest
import app.dates.DateFormatter

// kind selects which of the bundled subscriptions or consumers runs against target.
class ActionDispatcher(private val target: Any, private val kind: Int) : ObservableOnSubscribe<Any?>, Consumer<Any?> {

    /**
     * Every branch returns on its own. In kinds 0 and 1, emitter is passed to the consumers, and
     * this method does not end it except on the no-request path of kind 1.
     */
    override fun subscribe(emitter: ObservableEmitter<Any?>) {
        // The completion action does nothing, so when an inner stream completes, this action does
        // not complete emitter.
        val completeAction = Functions.EMPTY_ACTION
        when (kind) {
            0 -> {
                val manager = target as FensaTroManager
                // Status values are subscribed on io and delivered on computation. Values go to
                // BooleanStatusConsumer and errors to ErrorFalseConsumer, and both wrap the same
                // emitter.
                val streams = manager.liveStreamStore.statusSubject.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                val contentEmitter = emitter
                streams.subscribe(BooleanStatusConsumer(contentEmitter), ErrorFalseConsumer(contentEmitter), completeAction)
                return
            }
            1 -> {
                val repository = target as LiveStreamsRepository
                val context: Context = repository.context
                val contentEmitter: ObservableEmitter<Any?>
                // If this check fails, or the Livestream feature is absent, control reaches
                // contentEmitter.onComplete() with no network request.
                if (Connectivity.isNetworkConnected(context)) {
                    if (repository.tryAcquire("Livestream")) {
                        val streams = (NetworkRequest(context).createService(null) as ApiCall).toFlowable().subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                        val streamEmitter = emitter
                        // The result handler and the error handler share streamEmitter, and the
                        // result handler gets mode 0. On this path this method never calls
                        // onComplete itself.
                        val resultHandler = ListResultHandler(repository, streamEmitter, 0)
                        val errorHandler = CompletionOnError(streamEmitter)
                        // The request is made only when the context check passes and the
                        // Livestream feature is present, and it returns before the onComplete() call.
                        streams.subscribe(resultHandler, errorHandler, completeAction)
                        return
                    }
                    // When tryAcquire refuses while online, the "Livestream" key is left as it is.
                    // Only the offline branch clears it.
                    contentEmitter = emitter
                } else {
                    repository.clearThrottle("Livestream")
                    contentEmitter = emitter
                    if (!contentEmitter.isDisposed) {
                        // Reported only while contentEmitter.isDisposed is false.
                        LogHelpers.reportError("not_connected", contentEmitter)
                    }
                }
                // Reached offline or when tryAcquire refuses. The subscriber gets no items, only
                // completion.
                contentEmitter.onComplete()
                return
            }
            else -> {
                val presenter = target as NotificationPresenter
                // The presenter must also be a StandingsPresenter. If view is null, emitter is
                // neither started nor completed.
                val view = (presenter as StandingsPresenter).view
                view?.start(StandingsRequest(emitter))
                return
            }
        }
    }

    /**
     * accept has five branches against subscribe's three. Here kind 1 expects target to be the
     * emitter itself, not a repository.
     */
    override fun accept(item: Any?) {
        when (kind) {
            0 -> {
                val obj = target as AccountRepository
                val status: LoginStatus = item as LoginStatus
                // Only NEEDLOGIN, LOGIN_FAILED and LOGIN_NEED_TOBE_CONFIRMED log out. Every other
                // status is ignored.
                when (status) {
                    LoginStatus.NEEDLOGIN -> obj.logout()
                    LoginStatus.LOGIN_FAILED -> obj.logout()
                    LoginStatus.LOGIN_NEED_TOBE_CONFIRMED -> obj.logout()
                    else -> {}
                }
                return
            }
            1 -> {
                // A single KSession both emits and ends the emitter's stream.
                val obj = target as ObservableEmitter<*>
                val session: KSession = item as KSession
                val contentEmitter = obj as ObservableEmitter<Any?>
                // onNext is called before onComplete, always in that order.
                contentEmitter.onNext(session)
                contentEmitter.onComplete()
                return
            }
            2 -> {
                val obj = target as FixturesListFragment
                val newItems = item as List<ListItem>
                val currentItems = obj.fixturesAdapter.items
                // The adapter's own list is replaced in place with clear then addAll, so the
                // adapter keeps the same list reference. notifyDataSetChanged then redraws every
                // row.
                currentItems.clear()
                currentItems.addAll(newItems)
                obj.fixturesAdapter.notifyDataSetChanged()
                val selectedIndex: Int = obj.fixturesRepository.currentIndex
                obj.selectedPosition = selectedIndex
                // A currentIndex of -1 still sets selectedPosition to -1 but skips the scroll. For
                // example, an index of 4 scrolls row 4 into view.
                if (selectedIndex != -1) {
                    obj.fixturesRecyclerView.scrollToPosition(selectedIndex)
                }
                // The bottom and top summary views are bound to the same selected match.
                obj.pollingHelper.bindFixtureSummary(obj.fixtureSummaryBottom, obj.fixturesRepository.selectedMatch)
                obj.pollingHelper.bindFixtureSummary(obj.fixtureSummaryTop, obj.fixturesRepository.selectedMatch)
                return
            }
            3 -> {
                val obj = target as NewsListFragment
                val entries = item as List<ListItem2>
                val existingNews = obj.adapter.items
                // Same in-place replacement as kind 2, followed by showContent.
                existingNews.clear()
                existingNews.addAll(entries)
                obj.adapter.notifyDataSetChanged()
                obj.showContent()
                return
            }
            else -> {
                val obj = target as NewsArticleFragment
                val articles: NewsFeed? = item as NewsFeed?
                val INITIAL_VALUE: Int = NewsArticleFragment.INITIAL_VALUE
                // A null feed leaves both labels unchanged. A null title sets the title label to
                // "", and a null created date leaves the time label as it was.
                if (articles != null) {
                    obj.previewTitleLabel.setText(if (articles.title != null) articles.title else "")
                    if (articles.created != null) {
                        obj.previewTimeLabel.setText(DateFormatter.format(articles.created))
                    }
                }
                return
            }
        }
    }

}
