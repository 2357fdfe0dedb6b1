/*
 * A fragment that shows list items in a two-column grid, fed from a shared EmptyContentRepository.
 * onAttach requires the host to implement three listener interfaces, which onCreateView passes
 * into the adapter. onCreateView also builds the RecyclerView and obtains the repository
 * singleton. onResume reuses or creates the "news_explorer" subject, starts loading through
 * BaseRepository.loadData and subscribes so items reach the adapter on the main thread, then logs
 * screen-view analytics. onStop drops that subscription, so onCreateView must have run before
 * onResume for any data to load.
 */
package app.explorer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.FensatroAnalytics
import app.actions.ItemActions
import app.helpers.CcaEventHelper
import app.list.ListItem
import app.ui.decoration.SpacingItemDecoration
import base.UiTarget
import app.feed.BaseRepository
import app.feed.EmptyContentRepository
import firebase.FirebaseHolder
import app.itemsummary.ItemSummaryAdapter
import display.DensityUtil
import teamtab.TeamTabFragment
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import java.util.UUID

class ExplorerFragment : UiTarget() {

    /**
     * Host callbacks are set in onAttach and handed to the adapter in onCreateView; onDetach
     * clears only listener.
     */
    private var listener: ItemActions? = null
    private var tabsListener: TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener? = null
    private var matchesListener: MatchesListFragment.OnMatchesListFragmentInteractionListener? = null
    private var mListAdapter: ItemSummaryAdapter? = null
    private var recyclerView: RecyclerView? = null
    /**
     * Stays null until onCreateView runs; while null, onResume makes no request or subscription.
     */
    private var mDataManager: EmptyContentRepository? = null
    private var mContext: Context? = null


    /**
     * Holds the subscriptions made in onResume; removing one from it also disposes it.
     */
    private val disposables = CompositeDisposable()
    /**
     * The latest subscription from onResume, or null when there was no repository.
     */
    private var pendingSubscription: Disposable? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host missing any one of the three interfaces fails at attach time instead of later,
        // when a callback is used.
        if (context !is ItemActions || context !is TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener || context !is MatchesListFragment.OnMatchesListFragmentInteractionListener) {
            throw RuntimeException(context.toString() + " must implement ItemActions && TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener && MatchesListFragment.OnMatchesListFragmentInteractionListener")
        }
        listener = context
        tabsListener = context
        matchesListener = context
    }



    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view: View = inflater.inflate(R.layout.fragment_explorer_list, container, false)

        mContext = view.context

        val gridLayoutManager: GridLayoutManager?
        val displayMetrics = resources.displayMetrics
        // The screen width in pixels goes to the adapter together with span count 2, matching the
        // grid's two columns.
        val mWidthPixels = displayMetrics.widthPixels

        recyclerView = view.findViewById(R.id.recyclerview)
        gridLayoutManager =GridLayoutManager(getContext(), 2)

        mListAdapter = ItemSummaryAdapter(mContext!!, mWidthPixels,  ArrayList<ListItem?>(), listener, tabsListener, matchesListener,2)

        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setAdapter(mListAdapter)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setNestedScrollingEnabled(false)

        // 4 dp converted to pixels gives the gap that SpacingItemDecoration adds around cells.
        val space = DensityUtil.dpToPx(4.0f).toInt()
        recyclerView?.addItemDecoration(SpacingItemDecoration(space))


        val appContext = getContext()
        // Double-checked creation: the outer check skips locking once the instance exists, and the
        // inner check stops two threads that both saw null from each creating an instance.
        if (EmptyContentRepository.instance == null) {
            synchronized(EmptyContentRepository::class.java) {
                if (EmptyContentRepository.instance == null) {
                    EmptyContentRepository.instance = EmptyContentRepository(appContext)
                }
            }
        }
        mDataManager = EmptyContentRepository.instance

        return view
    }


    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()
        val dataManager: BaseRepository? = mDataManager
        if (dataManager != null) {
            val subjects = dataManager.pendingRequests
            val subject: BehaviorSubject<List<ListItem>>?
            if (subjects.containsKey("news_explorer")) {
                subject = subjects["news_explorer"]
            } else {
                subject = BehaviorSubject.create()
                subjects["news_explorer"] = subject
            }
            val requests = ArrayList<Observable<Any>>(0)
            requests.clear()
            // ExplorerSource is subscribed on the io scheduler and emits on computation; it is
            // passed to loadData as a one-element list along with the subject.
            val request: Observable<Any> = Observable.create(ExplorerSource(dataManager))
            val workScheduler = Schedulers.io()
            val scheduledRequest = request.subscribeOn(workScheduler).observeOn(Schedulers.computation())
            requests.add(scheduledRequest)
            BaseRepository.loadData(subject, requests)
            if (subject != null) {
                // Items are pushed into the adapter on the main thread, errors go to ErrorLogger
                // through ConsumerAdapter, and completion does nothing.
                val observer = subject.subscribeOn(workScheduler).observeOn(AndroidSchedulers.mainThread()).subscribe(
                    { items -> mListAdapter?.updateItems(items) },
                    ConsumerAdapter(0, ErrorLogger),
                    Functions.EMPTY_ACTION)
                pendingSubscription = observer
            } else {
                pendingSubscription = null
            }
        } else {
            pendingSubscription = null
        }

        // Keep the subscription unless the container is already disposed; then dispose it at once
        val subscription = pendingSubscription
        if (subscription != null) {
            disposables.add(subscription)
        }

        val config = FensatroAnalytics.instance
        // A fresh random UUID string serves as the group id for this single event.
        val quizGroupId = UUID.randomUUID().toString()
        // Each enabled backend logs its own screen-view event, so both, one or neither may fire.
        if (config.fensatroEnabled) {
           val ccaEventData = CcaEventData()
            CcaEventHelper.setEventFields(ccaEventData, "screens", "news_explore", "view")
            trackEvent(quizGroupId, ccaEventData)



         }
        if (config.firebaseEnabled) {
            // The replace turns spaces into underscores; this name has none, so it stays
            // screens_view_news_explore.
            val mGroupId = "screens_view_news_explore".replace(Regex(" "), "_")
            // If firebaseAnalytics is null, the safe call skips logging.
            FirebaseHolder.firebaseAnalytics?.logEvent(mGroupId, null)

        }



    }


    override fun onStop() {
        super.onStop()
        // remove also disposes the subscription, so the subject stops pushing into the adapter
        // while the fragment is stopped; the next onResume subscribes anew.
        pendingSubscription?.let { disposables.remove(it) }
    }


    companion object {
         /**
          * Read by ConsumerAdapter in its kind 0 branch.
          */
         const val DEFAULT_PAGE = 0


    }
}
