/*
 * Shows one quiz as a snapping carousel driven by a PredictionProgress. setupQuiz, run from
 * onCreateView and again on retry, removes earlier listeners and subscriptions, then wires a
 * lookup chain: the repository's quizzes stream yields the quiz entity, QuizQuestionsLoader turns
 * it into items, and QuizListUpdater puts them into the adapter on the main thread. Settling on a
 * new card locks the carousel until a choice is answered, after which onCompleteCallback covers
 * the view with the overlay and advances one card. The bottom score area follows the service
 * summary through QuizResultUpdater.
 */
package app.quiz

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSnapHelper
import androidx.recyclerview.widget.RecyclerView

import analytics.FensatroAnalytics
import base.UiTarget
import app.feed.PredictionProgress
import app.feed.QuizErrorLogger
import app.feed.QuizLookupCallback
import app.feed.QuizQuestionsLoader
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import app.helpers.ConcatHelpers
import app.touch.TouchInterceptor
import app.ui2.QuizResultUpdater
import app.ui2.RepositoryHolder

import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizAnswerBars
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.rxkotlin.addTo
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject

import othermedia.android.clubcast_lib.fensatro_behaviors.CustomLinearLayout
import othermedia.android.clubcast_lib.fensatro_database.entities.quizzes.Quiz_entity
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

class QuizItemFragment:UiTarget() {

    /**
     * Public so QuizListUpdater can replace its items; null until setupQuiz runs.
     */
    var adapter: QuizAdapter? = null
    private var quizId: String? = null
    private var recyclerView: RecyclerView? = null
    private var viewModel: PredictionProgress? = null
    private var presenter: RepositoryHolder? = null
    private var touchInterceptor: TouchInterceptor? = null
    /**
     * Kept so a repeated setupQuiz can remove the previous listener before adding a new one.
     */
    private var scrollListener: RecyclerView.OnScrollListener? = null
    /**
     * Holds the lookup, loading, list and bottom-summary subscriptions; cleared in onDestroyView
     * and at the start of each setupQuiz.
     */
    private val disposables = CompositeDisposable()

    private var bottomScoreContainer: View? = null
    private var overlayView: View? = null
    private var scoreLabel: LabelView? = null
    private var questionsCountLabel: LabelView? = null
    private var answerBars: WbaQuizAnswerBars? = null

    override
    fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The quiz id comes only from the arg_quiz_id argument; without it setupQuiz closes the
        // activity.
        arguments?.run {
            quizId=getString("arg_quiz_id")
        }
    }

    override
    fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        val view=inflater
                .inflate(
                        R.layout.fragment_quiz_item,
                        container,
                        false
                )
                .apply {
                    recyclerView = findViewById(R.id.recycler_view)
                    bottomScoreContainer = findViewById(R.id.container_bottomscore)
                    scoreLabel = findViewById(R.id.lv_score)
                    questionsCountLabel = findViewById(R.id.lv_questions_count)
                    answerBars = findViewById(R.id.quiz_answer)
                    overlayView = findViewById(R.id.id_view)
                    // While visible the overlay consumes every touch, which is how an answered
                    // card is blocked until the carousel moves on.
                    overlayView?.setOnTouchListener { _, _ -> true }
                    // setupQuiz runs only after the views are found, since it dereferences
                    // recyclerView with !!.
                    setupQuiz()
                }
        return view
    }

    override
    fun onResume() {
        super.onResume()
        val settings = FensatroAnalytics.instance
        val quizId = quizId
        // A fresh identifier per resume, sent with the view event through trackEvent.
        val uqid = ConcatHelpers.randomUuid("toString(...)")
        if (settings.fensatroEnabled) {
            val data = CcaEventData()
            CcaEventHelper.setEventFields(data, "content", "quiz", "view")
            if (quizId != null) {
                data.identifier1 = quizId
            }
            trackEvent(uqid, data)
        }
        if (settings.firebaseEnabled) {
            val bundle = Bundle()
            if (quizId != null) {
                bundle.putString("Quiz ID", quizId)
            }
            FirebaseHolder.firebaseAnalytics?.logEvent("content_view_quiz", bundle)
        }
    }

    override
    fun onDestroyView() {
        // Disposing here stops pending emissions from reaching views that are being torn down.
        disposables.clear()
        super.onDestroyView()
    }

    /**
     * Rebuilds the whole quiz with a new view model, presenter and empty adapter each time, so a
     * retry works on fresh state objects.
     */
    fun setupQuiz() {
        // Without a quiz id there is nothing to load, so the activity is closed instead.
        quizId?:run {
            shareCallback.onFinish()
            return
        }
        // Stops an earlier run's streams before new ones start.
        disposables.clear()
        viewModel=PredictionProgress(
                requireContext(),
                quizId!!
        )
        presenter=RepositoryHolder(viewModel!!)
        val layoutManager = CustomLinearLayout(requireContext())
        adapter = QuizAdapter(
                ArrayList(),
                viewModel!!,
                completeListener = onCompleteCallback,
                shareListener = shareCallback
        )

        recyclerView!!.layoutManager = layoutManager

        // The old interceptor is removed first; otherwise each retry would stack another one on
        // the RecyclerView.
        touchInterceptor?.let { recyclerView!!.removeOnItemTouchListener(it) }
        touchInterceptor = TouchInterceptor()
        overlayView?.visibility = View.GONE
        recyclerView!!.addOnItemTouchListener(touchInterceptor!!)

        recyclerView!!.adapter=adapter
        // SnapHelper.attachToRecyclerView throws when a different fling listener is already set,
        // so the helper is attached only on the first run.
        if (recyclerView!!.onFlingListener == null) {
            val snapHelper = LinearSnapHelper()
            snapHelper.attachToRecyclerView(recyclerView)
        }

        scrollListener?.let { recyclerView!!.removeOnScrollListener(it) }
        recyclerView!!.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // null only when there is no layout manager; NO_POSITION while no item is fully
                // visible, which skips both steps below.
                val currentIndex = (recyclerView.layoutManager as LinearLayoutManager?)?.findFirstCompletelyVisibleItemPosition()

                currentIndex?.let {
                    // A newly reached question locks scrolling until it is answered
                    if ((currentIndex != RecyclerView.NO_POSITION) && viewModel?.answeredCount != currentIndex) {
                        (recyclerView.layoutManager as CustomLinearLayout).enableScroll = false
                        touchInterceptor?.enabled = false
                        this@QuizItemFragment.recyclerView?.removeOnItemTouchListener(touchInterceptor!!)
                        this@QuizItemFragment.recyclerView?.addOnItemTouchListener(touchInterceptor!!)
                        overlayView?.visibility = View.GONE
                    }

                    // Example: with answeredCount 1, settling fully on card 2 locks scrolling,
                    // then stores 2 and emits 2 on progress; settling on card 2 again later does
                    // not lock it.
                    if (currentIndex != RecyclerView.NO_POSITION) {
                        viewModel?.answeredCount = currentIndex
                        viewModel?.progress?.onNext(currentIndex)
                    }
                } ?: run {
                    // Without a layout manager the count falls back to 0.
                    viewModel?.answeredCount = 0
                }
            }
        }.also { scrollListener = it })

        viewModel?.run {
            // progress restarts at 0 on every setup.
            progress.onNext(0)

            val quizPublisher = BehaviorSubject.create<List<QuizItem>>()
            quizRepository?.let { repository ->
                val quizId = label
                // The lookup stream is built while holding the repository's lock;
                // QuizLookupCallback gets the repository, the label and the subject, and that
                // subject is what the next chain listens to.
                val singleQuiz = synchronized(repository) {
                    val subject = BehaviorSubject.create<Quiz_entity>()
                    repository.quizzesLiveData
                            .subscribeOn(Schedulers.io())
                            .map(QuizLookupCallback(repository, quizId, subject))
                            .observeOn(Schedulers.computation())
                            .subscribe()
                            .addTo(disposables)
                    subject
                }
                // Each entity from the subject goes to a QuizQuestionsLoader given quizPublisher;
                // errors go to QuizErrorLogger.
                singleQuiz
                        .subscribeOn (
                                Schedulers.io()
                        )
                        .observeOn(
                                Schedulers.computation()
                        )
                        .subscribe(
                                { QuizQuestionsLoader(
                                        quizPublisher,
                                        this
                                )(it) },
                                { QuizErrorLogger(it) }
                        )
                        .addTo(disposables)
            }

            // List updates reach the adapter only on the main thread, through QuizListUpdater.
            quizPublisher
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            { QuizListUpdater(this@QuizItemFragment)(it) }
                    )
                    .addTo(disposables)
        }

        presenter?.run {
            val bs=bottomScoreContainer
            val sl=scoreLabel
            val ql=questionsCountLabel
            val ab=answerBars
            bs?.visibility=View.VISIBLE
            // The score container is shown before the service is asked to publish its summary;
            // QuizResultUpdater gets the labels and bars, any of which may be null.
            service.publishSummary()
            service.summary
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeBy(
                            onNext =
                            QuizResultUpdater(
                                    this,
                                    sl,
                                    ql,
                                    bs,
                                    ab
                            )
                    )
                    .addTo(disposables)
        }
    }

    private
    /**
     * Runs once a choice listener has marked the answers: the overlay goes up and the interceptor
     * is enabled, and after 600 ms scrolling is unlocked and the carousel moves to answeredCount +
     * 1, for example from card 2 to card 3.
     */
    val onCompleteCallback = object : QuizCompleteCallback {
        override fun onComplete() {
            overlayView?.visibility = View.VISIBLE
            touchInterceptor?.enabled = true
            // The !! means onComplete must not run before setupQuiz has created an interceptor.
            recyclerView?.removeOnItemTouchListener(touchInterceptor!!)
            recyclerView?.addOnItemTouchListener(touchInterceptor!!)
            // After a short look at the marked choices the carousel moves on to the next card,
            // where the scroll listener locks it again and takes the overlay off.
            Handler().postDelayed({
                (recyclerView?.layoutManager as? CustomLinearLayout)?.enableScroll = true
                recyclerView?.smoothScrollToPosition((viewModel?.answeredCount ?: 0) + 1)
            }, 600L)
        }
    }

    private
    /**
     * Retry rebuilds through setupQuiz, finish closes the hosting activity, and share sends the
     * text in a plain-text ACTION_SEND intent.
     */
    val shareCallback = object : QuizShareCallback {
        override fun onRetry() {
            setupQuiz()
        }
        override fun onFinish() {
            activity?.finish()
        }
        override fun onShare(text: String) {
            val context=context
            val intent = Intent().apply {
                action = Intent.ACTION_SEND

                putExtra(Intent.EXTRA_TEXT, text)
                type = "text/plain"
            }
            // The fragment must be attached here: context is null otherwise and !! throws.
            context!!.startActivity(intent)
        }
    }

    companion object
    {
        const val initialIndex=0
    }

    /**
     * Called by QuizChoiceListener once a question's results have been marked.
     */
    interface QuizCompleteCallback {
        fun onComplete()
    }

    /**
     * Used by the summary card's buttons, and onFinish also when no quiz id was given.
     */
    interface QuizShareCallback {
        fun onRetry()
        fun onFinish()
        fun onShare(text: String)
    }
}
