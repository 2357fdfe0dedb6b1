/*
 * Feeds a quiz carousel: each QuizItem is drawn as a question card (view type 110), a summary card
 * (111) or an empty placeholder. Question cards build one WbaQuizQuestionElement per choice, and a
 * tap is passed on together with a QuizChoiceListener that later marks the answers and reports
 * completion. Binding the summary card logs a quiz-complete event, asks the presenter's service to
 * publish its summary and hands each result to QuizResultUpdater2, which shares score, question
 * count and a share identifier with the card's buttons. QuizListUpdater replaces the items list in
 * place and then calls notifyDataSetChanged.
 */
package app.quiz

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

import androidx.recyclerview.widget.RecyclerView

import analytics.FensatroAnalytics
import events.EventSink
import app.feed.PredictionProgress
import firebase.FirebaseHolder
import app.helpers.CcaEventHelper
import images.ImageLoader
import app.ui2.QuizResultUpdater2
import app.ui2.RepositoryHolder

import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizAnswerBars
import com.garlavo.awestbrom_lib.wba_widgets.WbaQuizQuestionElement
import com.garlavo.efl0035.R
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers

import kotlin.jvm.internal.Ref

import othermedia.android.clubcast_lib.fensatro_widgets.CcImageView
import othermedia.android.clubcast_lib.fensatro_widgets.LabelView

/**
 * items is mutable and shared by reference, so any outside change must be followed by a notify
 * call; the two listeners are used by the choice listener and the summary buttons rather than by
 * the adapter itself.
 */
class QuizAdapter(
        val items: ArrayList<QuizItem>,
        viewModel: PredictionProgress,
        val completeListener:  QuizItemFragment.QuizCompleteCallback,
        val shareListener:  QuizItemFragment.QuizShareCallback
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * One RepositoryHolder per adapter, built from the given PredictionProgress; every bind runs
     * inside its scope.
     */
    val presenter=RepositoryHolder(viewModel)

    /**
     * Plain holder used for unknown view types; item is set on every bind so listeners can read
     * the bound QuizItem.
     */
    open class BaseQuizViewHolder(
            val rootView: View
    ) : RecyclerView.ViewHolder(rootView) {
        var item: QuizItem?=null
    }

    /**
     * Holder for the summary card; its views are looked up once at creation, and the holder itself
     * is handed to QuizResultUpdater2.
     */
    class QuizSummaryViewHolder(rootView: View) : BaseQuizViewHolder(rootView) {
        val scoreLabel: LabelView = rootView.findViewById(R.id.lv_score)
        val leadTextLabel: LabelView = rootView.findViewById(R.id.lv_lead_text)
        val supplementaryLabel: LabelView = rootView.findViewById(R.id.lv_supplementary_text)
        val secondButton: View = rootView.findViewById(R.id.card_second_button)
        val firstButton:View = rootView.findViewById(R.id.card_first_button)
        val shareButton:View = rootView.findViewById(R.id.container_share)
        val answerBars = rootView.findViewById<WbaQuizAnswerBars>(R.id.quiz_answer)
    }

    /**
     * Holder for a question card; choicesContainer is emptied and refilled only when the bound
     * question has a choice list.
     */
    class QuizItemViewHolder(rootView: View) : BaseQuizViewHolder(rootView) {
        val titleLabel: LabelView = rootView.findViewById(R.id.lv_title)
        val categoryLabel: LabelView = rootView.findViewById(R.id.lv_category)
        val image: CcImageView = rootView.findViewById(R.id.iw_image)
        val choicesContainer: LinearLayout = rootView.findViewById(R.id.container_choices)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * The view type comes from the item itself, so items must use 110 for questions and 111 for
     * the summary; any other value gets the empty layout.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].viewType
    }

    /**
     * Each layout is inflated without attaching and then forced to full width, so a card fills the
     * carousel whatever width its layout file declares.
     */
    override fun onCreateViewHolder(
            parent: ViewGroup,
            viewType: Int
    ) = when (viewType) {
        110 -> {
            (
                    QuizItemViewHolder(
                            inflate(
                                    R.layout.view_quiz_carousel_item,
                                    parent
                            ).apply {
                                // layoutParams is non-null here because inflating with a parent
                                // and attachToRoot false builds params from that parent.
                                val params = layoutParams
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                layoutParams = params
                            }
                    )
                    )
        }
        111 -> {
            (
                    QuizSummaryViewHolder(
                            inflate(
                                    R.layout.view_quiz_carousel_summary_item,
                                    parent
                            ).apply {
                                val params = layoutParams
                                params.width = ViewGroup.LayoutParams.MATCH_PARENT
                                layoutParams = params
                            }
                    )
                    )
        }
        else -> {
            // Fallback for any view type other than 110 or 111; binding only stores the item for
            // it.
            BaseQuizViewHolder(
                    inflate(
                            R.layout.view_empty_item,
                            parent
                    ).apply {
                        val params = layoutParams
                        params.width = ViewGroup.LayoutParams.MATCH_PARENT
                        layoutParams = params
                    }
            )
        }
    }

    /**
     * attachToRoot is false because the RecyclerView adds the view itself; passing the parent
     * still lets the layout's params be created.
     */
    private
    fun inflate(resId: Int, parent: ViewGroup): View = LayoutInflater.from(parent.context)
            .inflate(
                    resId,
                    parent,
                    false
            )

    /**
     * Stores the item on the holder first, then fills the card by type; the casts rely on
     * onCreateViewHolder having built the matching holder for the same view type.
     */
    override fun onBindViewHolder(baseHolder: RecyclerView.ViewHolder, position: Int) {
        val holder= baseHolder as BaseQuizViewHolder
        holder.item = items[position]
        presenter.run {
            when (holder.itemViewType) {
                110 -> {
                    val quizHolder = holder as QuizItemViewHolder
                    val quiz = (quizHolder.item as QuizItem.QuestionItem)
                    // One listener per bind, tied to this holder and question, so results are
                    // applied to this holder's choice views.
                    val choiceListener= QuizChoiceListener(
                            this@QuizAdapter,
                            quizHolder,
                            quiz
                    )
                    val quizEntity = quiz.question
                    quizEntity.run {
                        quizHolder.titleLabel.text = fieldCcLabel
                        // Numbered from the adapter position, so position 0 shows "Question 1" and
                        // position 4 shows "Question 5".
                        quizHolder.categoryLabel.text = "Question ${position + 1}"
                        // With media the image is shown and loaded at the 640x360 size around its
                        // focal point; otherwise it is hidden so a recycled card doesn't show an
                        // earlier picture.
                        fieldCcQuizMedia?.run {
                            quizHolder.image.visibility = View.VISIBLE
                            ImageLoader.load(
                                    quizHolder.image,
                                    fieldMediaImage?.focalPoint,
                                    fieldMediaImage?.uriCc640x360,
                                    R.drawable.ic_image_placeholder2
                            )
                        } ?: run {
                            quizHolder.image.visibility = View.GONE
                        }

                        fieldCcChoices?.let { choices ->
                            val container = quizHolder.choicesContainer
                            container.removeAllViews()
                            val context = container.context
                            for (choice in choices) {
                                val element = WbaQuizQuestionElement(context)
                                // The element id carries the choice id, which QuizChoiceListener
                                // later matches against result ids; choices without an id get
                                // NO_ID.
                                element.id = choice.id ?: View.NO_ID
                                element.setTitle(choice.fieldCcChoice)
                                element.setOnClickListener {
                                    // A tap hands the choice and this card's listener to
                                    // onChoiceSelected; marking and completion come back through
                                    // the listener's onResult.
                                    onChoiceSelected(choice, choiceListener)
                                }
                                container.addView(element)
                            }
                        }
                    }
                }
                111 -> {
                    (
                            holder as QuizSummaryViewHolder
                            )
                    holder.run {
                        val currentContext = this.rootView.context
                        // Shared with the result updater, which fills them in once the summary arrives
                        val score = Ref.ObjectRef<String>()
                        score.element = ""
                        val questions = Ref.ObjectRef<String>()
                        questions.element = ""
                        val uqid = Ref.ObjectRef<String>()
                        uqid.element = ""

                        // Each analytics sink is guarded by its own flag, and the quiz id is
                        // attached only when the service label is non-null.
                        val settings = FensatroAnalytics.instance
                        val quizId = service.label
                        if (settings.fensatroEnabled) {
                            val data = CcaEventData()
                            CcaEventHelper.setEventFields(data, "content", "quiz", "complete")
                            if (quizId != null) {
                                data.identifier1 = quizId
                            }
                            EventSink.instance?.send(data)
                        }
                        if (settings.firebaseEnabled) {
                            val bundle = Bundle()
                            if (quizId != null) {
                                bundle.putString("Quiz ID", quizId)
                            }
                            FirebaseHolder.firebaseAnalytics?.logEvent("content_complete_quiz", bundle)
                        }

                        // publishSummary is called before subscribing, on every bind of this card;
                        // each summary arrives on the main thread and goes to QuizResultUpdater2
                        // together with this holder and the three refs.
                        service.publishSummary()
                        service.summary
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribeBy(
                                        onNext =
                                        QuizResultUpdater2(
                                                score,
                                                questions,
                                                holder,
                                                presenter,
                                                currentContext,
                                                uqid
                                        )
                                )

                        firstButton.setOnClickListener {
                            shareListener.onFinish()
                        }
                        secondButton.setOnClickListener {
                            shareListener.onRetry()
                        }
                        shareButton.setOnClickListener {
                            // uqid.element is read when the button is tapped, not at bind time, so
                            // it sends whatever identifier the updater has stored by then.
                            shareListener.onShare(uqid.element)
                        }

                    }
                }
            }
        }
    }
}
