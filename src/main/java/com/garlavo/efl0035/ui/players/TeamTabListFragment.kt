/*
 * Shows the players of one team, loaded from a shared repository into a recycler adapter. onAttach
 * requires the host to implement both listener interfaces, and onCreate reads the team id from the
 * arguments. onCreateView creates the repository if needed, builds the list, and starts loading
 * and titling for that team. Each load runs on an IO thread, takes the first emitted list and
 * replaces the adapter contents on the main thread. Subscriptions are kept in a composite that is
 * cleared when the view is destroyed.
 */
package com.garlavo.efl0035.ui.players

import analytics.FensatroAnalytics
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData
import app.feed.PlayersRepository
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import host.TitleHost
import io.reactivex.MaybeObserver
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView
import base.UiTarget
import items.FeedItem
import java.util.UUID

/**
 * A fragment representing a list of players.
 * Activities containing this fragment MUST implement
 * [TeamTabListListener] and [CarouselListener].
 */
open class TeamTabListFragment : UiTarget() {

    private var listener: TeamTabListListener? = null
    private var carouselListener: CarouselListener? = null
    private lateinit var recyclerView: RecyclerView
    /**
     * Starts empty and is handed to the adapter when the adapter is created.
     */
    private lateinit var items: ArrayList<FeedItem>
    private lateinit var progressBar: View
    private lateinit var adapter: TeamAdapter
    private lateinit var context: Context
    /**
     * This default is used when the fragment has no arguments; if arguments exist but lack the
     * key, the id becomes null.
     */
    private var teamId : String? = "1053"
    private lateinit var teamRepository: PlayersRepository
    private lateinit var titleView: LabelView
    private lateinit var menuContainer: View
    /**
     * Holds every load subscription, so clearing it in onDestroyView stops callbacks that would
     * touch the views of a destroyed layout.
     */
    private val loadDisposables = CompositeDisposable()

    @SuppressLint("CheckResult")
    private fun loadTeam(team: String?){
        progressBar.visibility = View.VISIBLE
        val scheduled = teamRepository.loadPlayers(team)
            .subscribeOn(Schedulers.io())
        // firstElement turns the stream into a Maybe of its first list, so later emissions are
        // ignored. An empty stream ends in onComplete, which leaves the list unchanged.
        scheduled.firstElement()
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : MaybeObserver<List<FeedItem>> {
                override fun onSubscribe(d: Disposable) {
                    loadDisposables.add(d)
                }

                override fun onSuccess(items: List<FeedItem>) {
                    // Clearing first makes each load replace the rows instead of appending them,
                    // so reloading the same team does not duplicate entries.
                    adapter.items.clear()
                    adapter.items.addAll(items)
                    adapter.notifyDataSetChanged()
                    progressBar.visibility = View.GONE
                }

                // On failure the current rows stay in place and only the progress view is hidden.
                override fun onError(e: Throwable) {
                    progressBar.visibility = View.GONE
                }

                override fun onComplete() {}
            })
    }

    private fun updateTitle(team: String?){
        var teamName = ""
        // Only id 1053 maps to a name; any other id, including null, shows an empty title.
        if(team == "1053"){
            teamName = "Men's Team"
        }
        titleView.text = teamName
        // The host also shows the title, but only when it implements TitleHost.
        if(activity is TitleHost){
            (activity as TitleHost).showTitle(teamName)
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both interfaces are required, so a host missing either one fails at attach time rather
        // than later at first use.
        if (context is TeamTabListListener && context is CarouselListener) {
            listener = context as TeamTabListListener?
            carouselListener = context as CarouselListener?
        } else {
            throw RuntimeException(
                context.toString()
                        + " must implement OnTeamTabListFragmentInteractionListener and OnTeamTabListCarouselFragmentInteractionListener"
            )
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if(arguments != null) {
            // getString returns null when the key is missing, and that null then reaches loadTeam
            // and produces an empty title.
            teamId = requireArguments().getString("current_team_id")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_teamtab_list, container, false)
        context = view.context
        // Lazily create the shared repository instance
        if (PlayersRepository.instance == null) {
            // Double-checked creation: the inner check stops two threads that both passed the
            // outer check from each building a repository.
            synchronized(PlayersRepository::class.java) {
                if (PlayersRepository.instance == null) {
                    PlayersRepository.instance = PlayersRepository(context)
                }
            }
        }
        teamRepository = PlayersRepository.instance!!

        Handler()
        items = ArrayList(0)
        recyclerView = view.findViewById(R.id.recyclerview)
        // The adapter receives the listener set in onAttach, which has already run by the time
        // onCreateView is called.
        adapter = TeamAdapter(context, items, listener, PlayerListPresenter(this))
        recyclerView.layoutManager = LinearLayoutManager(context)
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = adapter
        recyclerView.isNestedScrollingEnabled = false
        progressBar = view.findViewById(R.id.container_progress_bar)
        menuContainer = view.findViewById(R.id.container_menu)
        titleView = view.findViewById(R.id.lv_title)
        menuContainer.setOnClickListener {
            showFilterMenu(it)
        }
        // Loading starts on every view creation, including when the fragment returns from the back
        // stack and its view is rebuilt.
        loadTeam(teamId)
        updateTitle(teamId)

        return view
    }

    override fun onDestroyView() {
        // Cleared before super so pending loads are dropped while the views still exist; clear,
        // unlike dispose, leaves the composite usable for the next view.
        loadDisposables.clear()
        super.onDestroyView()
    }

    override fun onDetach() {
        super.onDetach()
        listener = null
    }

    override fun onResume() {
        super.onResume()

        val ca = FensatroAnalytics.instance
        // Copied into a local so the null checks below can smart-cast the value.
        val teamId = this.teamId
        val screenId = UUID.randomUUID().toString()
        if (ca.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "screens", "players_list", "view")
            if (teamId != null) {
                data.identifier1 = teamId
            }
            trackEvent(screenId, data)
        }
        if (ca.firebaseEnabled) {
            val params = Bundle()
            if (teamId != null) {
                params.putString("Team ID", teamId)
            }
            FirebaseHolder.firebaseAnalytics?.logEvent("screens_view_players_list", params)
        }
    }

    fun showFilterMenu(anchor: View) {
        val popup = PopupMenu(context, anchor)
        val inflater = popup.menuInflater
        inflater.inflate(R.menu.players_filter_action_menu, popup.menu)
        popup.setOnMenuItemClickListener(object : PopupMenu.OnMenuItemClickListener {
            override fun onMenuItemClick(item: MenuItem): Boolean {
                val id = item.itemId

                // Only the first-team item is handled, and it reloads and retitles for id 1053.
                // Returning false leaves the click unconsumed.
                if (id == R.id.action_team_first_team) {
                    loadTeam("1053")
                    updateTitle("1053")
                }
                return false
            }
        })
        popup.show()
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity and potentially other fragments contained in that
     * activity.
     */
    interface TeamTabListListener {
        fun onPlayerSelected(selectedPlayer: FeedItem)
    }

    interface TeamTabListCallback
    interface CarouselListener


    companion object {
        const val DEFAULT_FLAG = 0
    }
}
