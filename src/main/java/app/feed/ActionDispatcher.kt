package app.feed

import android.content.Context
import app.feed2.CompletionOnError
import app.feed2.ListResultHandler
import app.feed2.LiveStreamsRepository
import app.helpers.LogHelpers
import app.news.list.NewsListFragment
import com.garlavo.efl0035.ui.fixtures.FixturesListFragment
import com.garlavo.efl0035.ui.news.news_carousel.NewsArticleFragment
import network.NetworkRequest
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.streamamg.KSession
import service.ApiCall
import standings.LoginState
import standings.NotificationPresenter
import standings.StandingsRequest
import util.DateFormatter

// kind selects which of the bundled subscriptions or consumers runs against target.
class ActionDispatcher(private val target: Any, private val kind: Int) : io.reactivex.n<Any?>, d6.d<Any?> {

    /**
     * The same kind number means a different target here than in accept. A mismatched target
     * throws ClassCastException.
     */
    override fun subscribe(emitter: io.reactivex.m<Any?>) {
        val completeAction = f6.a_2.c
        when (kind) {
            0 -> {
                val manager = target as FensaTroManager
                val streams = manager.liveStreamStore.streams.m(n7.a_2.c).h(n7.a_2.b)
                val contentEmitter = emitter as k6.c_2.a_2<Any?>
                streams.c(h6.g_2(SessionManager(contentEmitter), ErrorFalseConsumer(contentEmitter), completeAction))
                return
            }
            1 -> {
                val repository = target as LiveStreamsRepository
                val context: Context = repository.context
                val contentEmitter: k6.c_2.a_2<Any?>
                // If this check fails, or the Livestream feature is absent, control reaches
                // contentEmitter.a() with no network request.
                if (kotlin.jvm.internal.a0_2.h(context)) {
                    if (repository.hasFeature("Livestream")) {
                        val streams = (NetworkRequest(context).execute(null) as ApiCall).toFlowable().m(n7.a_2.c).h(n7.a_2.b)
                        val streamEmitter = emitter as k6.c_2.a_2<Any?>
                        val resultHandler = ListResultHandler(repository, streamEmitter, 0)
                        val errorHandler = CompletionOnError(streamEmitter)
                        // The request is made only when the context check passes and the
                        // Livestream feature is present, and it returns before the a() call.
                        streams.c(h6.g_2(resultHandler, errorHandler, completeAction))
                        return
                    }
                    contentEmitter = emitter as k6.c_2.a_2<Any?>
                } else {
                    repository.reportMissing("Livestream")
                    contentEmitter = emitter as k6.c_2.a_2<Any?>
                    if (!contentEmitter.h()) {
                        // Reported only while contentEmitter.h() is false.
                        LogHelpers.reportError("not_connected", contentEmitter)
                    }
                }
                contentEmitter.a()
                return
            }
            else -> {
                val presenter = target as NotificationPresenter
                // presenter must also be a StandingsPresenter. A null view starts no request and
                // leaves the emitter untouched.
                val view = (presenter as StandingsPresenter).view
                view?.start(StandingsRequest(emitter as k6.c_2.a_2<Any?>))
                return
            }
        }
    }

    override fun accept(item: Any?) {
        when (kind) {
            0 -> {
                val obj = target as AccountRepository
                val status: LoginState.Status = item as LoginState.Status
                when (status) {
                    // These three statuses log out, and any other status is ignored.
                    LoginState.Status.NEEDLOGIN -> obj.logout()
                    LoginState.Status.LOGIN_FAILED -> obj.logout()
                    LoginState.Status.LOGIN_NEED_TOBE_CONFIRMED -> obj.logout()
                    else -> {}
                }
                return
            }
            1 -> {
                val obj = target as io.reactivex.m<*>
                val session: KSession = item as KSession
                val contentEmitter = obj as k6.c_2.a_2<Any?>
                // b is called before a, always in that order.
                contentEmitter.b(session)
                contentEmitter.a()
                return
            }
            2 -> {
                val obj = target as FixturesListFragment
                val newItems: List<*> = item as List<*>
                val currentItems = obj.fixturesAdapter.items
                // Clears and refills the adapter's own list in place, so the adapter keeps the
                // same list object.
                currentItems.clear()
                currentItems.addAll(newItems)
                obj.fixturesAdapter.notifyDataSetChanged()
                val selectedIndex: Int = obj.fixturesRepository.currentIndex
                obj.selectedPosition = selectedIndex
                // -1 still sets selectedPosition but skips the scroll.
                if (selectedIndex != -1) {
                    obj.fixturesRecyclerView.scrollToPosition(selectedIndex)
                }
                // Both summaries are bound to the same selected match.
                obj.pollingHelper.bindSummary(obj.fixtureSummaryBottom, obj.fixturesRepository.selectedMatch)
                obj.pollingHelper.bindSummary(obj.fixtureSummaryTop, obj.fixturesRepository.selectedMatch)
                return
            }
            3 -> {
                val obj = target as NewsListFragment
                val entries: List<*> = item as List<*>
                val existingNews = obj.adapter.items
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
                if (articles != null) {
                    // A null title shows as empty text. A null created, or null articles, leaves
                    // the previous labels unchanged.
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
