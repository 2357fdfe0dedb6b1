/*
 * Shows match commentary in a RecyclerView backed by CommentaryAdapter, for the feed named by the
 * "drupal_id" argument. loadCommentary runs when the view is created and again on each
 * MessageEvent posted on the EventBus while the fragment is started. It takes a BehaviorSubject
 * cached per feed key in the shared CommentaryRepository and feeds it from the store's
 * getEventCommentary source through SortedCommentaryObserver. The screen subscribes to that
 * subject on the main thread: a non-empty list replaces the adapter's rows, and an empty one shows
 * the no-content view. onResume records a screen view with each enabled analytics service.
 */
package commentary.ui

import analytics.FensatroAnalytics
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import base.UiTarget
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import app.feed.CommentaryRepository
import app.feed.SortedCommentaryObserver
import app.helpers.CcaEventHelper
import events.MessageEvent
import firebase.FirebaseHolder
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import othermedia.android.clubcast_lib.fensatro_database.entities.events.Event
import othermedia.android.clubcast_lib.fensatro_database.entities.events.EventCommentaryFeed

class CommentaryListFragment : UiTarget() {
    /**
     * Set from the host context in onAttach and cleared in onDetach. Each new adapter receives it.
     */
    var listener: InteractionListener? = null
    var adapter: CommentaryAdapter? = null
    /**
     * The current UI subscription, also held in disposables. Each load removes, and so disposes,
     * the previous one before subscribing again.
     */
    var subscription: Disposable? = null

    val disposables = CompositeDisposable()

    /**
     * These start as empty strings but become null when the arguments lack the keys, because
     * Bundle.getString returns null for a missing key.
     */
    var drupalId: String? = ""
    var matchId: String? = ""

    companion object {
        const val INITIAL_STATE = 0
    }

    interface InteractionListener

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement InteractionListener. Any other host fails at attach with a
        // RuntimeException.
        if (context is InteractionListener) {
            this.listener = context
        } else {
            throw RuntimeException("$context must implement OnCommentaryListFragmentInteractionListener")
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        arguments?.let {
            drupalId = it.getString("drupal_id")
            matchId = it.getString("match_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_commentary_list, container, false)

        progressView = view.findViewById(R.id.container_progress_bar)
        noContentView = view.findViewById(R.id.container_no_content)

        // Set the adapter
        val recyclerView: RecyclerView = view.findViewById(R.id.recyclerview) as RecyclerView

        // Starts with an empty list, so rows appear only after loadCommentary delivers events.
        adapter = CommentaryAdapter(requireContext(), ArrayList(), listener)

        with(recyclerView) {
            layoutManager = LinearLayoutManager(this@CommentaryListFragment.context)
            adapter = this@CommentaryListFragment.adapter
            setHasFixedSize(true)
            isNestedScrollingEnabled = true
        }

        loadCommentary()

        return view
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(messageEvent: MessageEvent?) {
        loadCommentary()
    }

    fun loadCommentary() {
        showLoading()

        val context = context
        // Double-checked creation under a class lock, so concurrent loads build at most one shared
        // repository.
        if (CommentaryRepository.instance == null) {
            synchronized(CommentaryRepository::class.java) {
                if (CommentaryRepository.instance == null) {
                    CommentaryRepository.instance = CommentaryRepository(context)
                }
            }
        }
        val datasource = CommentaryRepository.instance!!

        // One subject per drupal id, shared by every load of that feed
        val key = drupalId ?: "none"
        val subject: BehaviorSubject<EventCommentaryFeed>
        if (datasource.commentaryCache.containsKey(key)) {
            subject = synchronized(datasource.lock) {
                datasource.commentaryCache[key]!!
            }
        } else {
            subject = BehaviorSubject.create()
            synchronized(datasource.lock) {
                datasource.commentaryCache[key] = subject
            }
        }

        val api = datasource.store
        val source = synchronized(api) {
            api.getEventCommentary(key)
        }
        // The store's source is subscribed on the io scheduler and delivers on the computation
        // scheduler to SortedCommentaryObserver, which is given the shared subject.
        source.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
            .subscribe(SortedCommentaryObserver(subject))

        // Only events whose type is "match_action" are kept. A null event list maps to an empty
        // one, which the consumer treats as no content.
        val observer = subject.subscribeOn(Schedulers.io()).distinctUntilChanged()
            .map { eventList: EventCommentaryFeed ->
                eventList.events?.toList()?.filter { it.type != null && it.type == "match_action" } ?: emptyList()
            }

        // Disposing the previous subscription keeps repeated loads from stacking duplicate UI
        // updates. The cached subject itself is kept for later loads.
        subscription?.let { disposables.remove(it) }
        subscription = observer.observeOn(AndroidSchedulers.mainThread()).subscribe(
            {
                // Non-empty results replace the adapter's rows in place and end the loading state.
                if (it != null && it.isNotEmpty()) {
                    adapter?.apply {
                        events.clear()
                        this.events.addAll(it)
                        notifyDataSetChanged()
                    }

                    onLoadFinished()
                } else {
                    handleNoContentError()
                }
            },
            { throwable ->
                if (throwable.message == "feed_error_404") {
                    noContentView?.visibility = View.VISIBLE
                }
                progressView?.visibility = View.GONE
            },
            Functions.EMPTY_ACTION
        )
        disposables.add(subscription!!)
    }

    override fun onResume() {
        super.onResume()

        val analytics = FensatroAnalytics.instance
        val drupalId = this.drupalId
        val matchId = this.matchId
        // The custom event is tagged screens, match_commentary and view. The drupal and match ids
        // are added when present, and the event is sent under a new random UUID.
        if (analytics.fensatroEnabled) {
            val data = CcaEventData()

            CcaEventHelper.setEventFields(data, "screens", "match_commentary", "view")

            if (drupalId != null) {
                data.identifier1 = drupalId
            }
            if (matchId != null) {
                data.identifier2 = matchId
            }

            val uuid = UUID.randomUUID().toString()

            trackEvent(uuid, data)
        }

        // The Firebase screen event carries only the match ID and is skipped when FirebaseHolder
        // has no analytics instance.
        if (analytics.firebaseEnabled) {
            val bundle = Bundle()

            if (matchId != null) {
                bundle.putString("Match ID", matchId)
            }

            val firebaseAnalytics = FirebaseHolder.firebaseAnalytics
            firebaseAnalytics?.logEvent("screens_view_match_commentary", bundle)
        }
    }

    override fun onStart() {
        super.onStart()
        // Guarded because EventBus throws when a subscriber that is already registered registers
        // again.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onStop() {
        super.onStop()

        // Stopping disposes the current UI subscription. Commentary updates then stop until a
        // later load, which a new view or a MessageEvent triggers.
        subscription?.let { disposables.remove(it) }

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun handleNoContentError() {
        noContentView?.visibility = View.VISIBLE
        progressView?.visibility = View.GONE
    }
}
