package app.explorer

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import analytics.FensatroAnalytics
import app.base.UiTarget
import app.bluebirds.OnBlueBirdsListFragmentInteractionListener
import app.decoration.SpacingDecoration
import app.feed.BaseRepository
import app.feed.EmptyContentRepository
import firebase.FirebaseHolder
import app.itemsummary.ItemSummaryAdapter
import app.teamtab.TeamTabFragment
import app.util.DensityUtil
import com.garlavo.efl0035.R
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import h6.g_2
import othermedia.android.clubcast_lib.fensatro_adapters_support.Item_Summary_item
import java.util.UUID

class ExplorerFragment : UiTarget() {

    private var listener: OnBlueBirdsListFragmentInteractionListener? = null
    private var tabsListener: TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener? = null
    private var matchesListener: MatchesListFragment.OnMatchesListFragmentInteractionListener? = null
    private var mListAdapter: ItemSummaryAdapter? = null
    private var recyclerView: RecyclerView? = null
    private var mDataManager: EmptyContentRepository? = null
    private var mContext: Context? = null


    private val disposables = b6.b()
    private var pendingSubscription: g_2<List<Item_Summary_item>>? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement all three listener interfaces, otherwise attaching fails with
        // RuntimeException; the same context is then stored in all three fields.
        if (context !is OnBlueBirdsListFragmentInteractionListener || context !is TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener || context !is MatchesListFragment.OnMatchesListFragmentInteractionListener) {
            throw RuntimeException(context.toString() + " must implement OnBlueBirdsListFragmentInteractionListener && TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener && MatchesListFragment.OnMatchesListFragmentInteractionListener")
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
        val mWidthPixels = displayMetrics.widthPixels

        recyclerView = view.findViewById(R.id.recyclerview)
        gridLayoutManager =GridLayoutManager(getContext(), 2)

        // The adapter starts empty; items arrive from the subscription made in onResume.
        mListAdapter = ItemSummaryAdapter(mContext!!, mWidthPixels,  ArrayList<Item_Summary_item>(), listener, tabsListener, matchesListener,2)

        recyclerView?.setLayoutManager(gridLayoutManager)
        recyclerView?.setAdapter(mListAdapter)
        recyclerView?.setHasFixedSize(true)
        recyclerView?.setNestedScrollingEnabled(false)

        // 4 dp of spacing, converted to pixels for the current screen density.
        val space = DensityUtil.dpToPx(4.0f).toInt()
        recyclerView?.addItemDecoration(SpacingDecoration(space))


        val appContext = getContext()
        // Double-checked under the class lock so concurrent callers create only one shared
        // repository; whichever context arrives first is the one passed to it.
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
            val subjects = dataManager.subjects
            val subject: o7.a_2<List<Item_Summary_item>>?
            if (subjects.containsKey("news_explorer")) {
                subject = subjects["news_explorer"]
            } else {
                subject = o7.a_2()
                subjects["news_explorer"] = subject
            }
            // One request per resume; loadData receives the subject and this list.
            val requests = ArrayList<io.reactivex.l_2<Any>>(0)
            requests.clear()
            val request: io.reactivex.l_2<Any> = k6.c_2(androidx.paging.d(dataManager, 1))
            val workScheduler = n7.a_2.c
            request.m(workScheduler).h(n7.a_2.b)
            requests.add(request)
            BaseRepository.loadData(subject, requests)
            if (subject != null) {
                // Each emitted list is passed to the adapter; errors go to ErrorLogger and are
                // only logged.
                val observer = g_2<List<Item_Summary_item>>(
                    d6.d<List<Item_Summary_item>> { items ->
                        mListAdapter?.updateItems(items as MutableList<Item_Summary_item>)
                    },
                    ConsumerAdapter(0, ErrorLogger),
                    f6.a_2.c)
                subject.m(workScheduler).h(a6.a_2.a()).c(observer)
                // Kept so onStop can hand the same observer back to disposables.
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
            val toAdd = arrayOf<b6.c_2>(subscription)
            var added = false
            // Checked again inside the lock because the flag may change between this read and
            // acquiring the lock.
            if (!disposables.c) {
                synchronized(disposables) {
                    if (!disposables.c) {
                        var set = disposables.a
                        // The set is created on first use only.
                        if (set == null) {
                            set = q6.f_2<b6.c_2>(2)
                            disposables.a = set
                        }
                        val disposable = toAdd[0]
                        f6.b.a(disposable, "A Disposable in the disposables array is null")
                        set.a(disposable)
                        added = true
                    }
                }
            }
            if (!added) {
                toAdd[0].dispose()
            }
        }

        val config = FensatroAnalytics.instance
        // A fresh identifier on every resume, so each view event gets its own group.
        val quizGroupId = UUID.randomUUID().toString()
        if (config.fensatroEnabled) {
           val ccaEventData = CcaEventData()
            ccaEventData.setEventFields("screens", "news_explore", "view")
            logScreenEvent(quizGroupId, ccaEventData)



         }
        if (config.firebaseEnabled) {
            // The name holds no spaces, so the replace leaves it unchanged.
            val mGroupId = "screens_view_news_explore".replace(Regex(" "), "_")
            FirebaseHolder.firebaseAnalytics?.logEvent(mGroupId, null)

        }



    }


    override fun onStop() {
        super.onStop()
        // pendingSubscription is not cleared here; the next onResume overwrites it.
        pendingSubscription?.let { disposables.c(it) }
    }


    companion object {
         const val DEFAULT_PAGE = 0


    }
}
