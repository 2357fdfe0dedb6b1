/*
 * Runs the quiz screen's steps for quiz id 603 against the stub server and checks the summary
 * before and after answers. The quiz is found in quizzesLiveData through QuizLookupCallback and
 * passed into the quiz subject. From there QuizQuestionsLoader turns it into question cards, while
 * PredictionProgress publishes the summary. setUp clears every singleton this path touches, so
 * each run fetches afresh.
 */
package app.feed

import android.content.Context
import app.feed2.ContentReferenceCache
import app.feed2.EventTimelineCache
import app.quiz.QuizItem
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase
import data.ContentsRepository
import data.LiveCastRepository
import io.reactivex.subjects.BehaviorSubject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import othermedia.android.clubcast_lib.fensatro_database.entities.quizzes.Quiz_entity
import settings.CacheManager
import stubserver.StubServer
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class QuizTest {

    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var stub: StubServer

    @Before
    fun setUp() {
        stub = StubServer.start(0, StubServer.defaultDataDir())
        CacheManager.appConfig.apiUrl = stub.baseUrl()
        CacheManager.appConfig.feedUrl = stub.baseUrl()
        WbaDatabase.instance = null
        QuizRepository.INSTANCE = null
        LiveCastRepository.instance = null
        ContentsRepository.instance = null
        ContentReferenceCache.instance = null
        EventTimelineCache.instance = null
    }

    @After
    fun tearDown() {
        stub.stop()
        CacheManager.appConfig.apiUrl = ""
        CacheManager.appConfig.feedUrl = ""
    }

    @Test
    fun quizFromTheContentReferencesIsAnsweredToItsScore() {
        // What the quiz screen does with its quiz id: look the quiz up, load its questions.
        val progress = PredictionProgress(context, "603")
        val repository = progress.quizRepository!!
        val quiz = BehaviorSubject.create<Quiz_entity>()
        // The mapped stream is subscribed only for its side effect. The callback is given the quiz
        // subject that the following steps read.
        repository.quizzesLiveData.map(QuizLookupCallback(repository, "603", quiz)).subscribe()
        val cards = BehaviorSubject.create<List<QuizItem>>()
        val loader = QuizQuestionsLoader(cards, progress)
        // Errors on the quiz stream go to QuizErrorLogger and not to the default handler.
        quiz.subscribe({ loader(it) }, { QuizErrorLogger(it) })

        // The BehaviorSubject hands back the latest card list. The timeout turns a missing load
        // into a failure after 20 seconds instead of a hang.
        val loaded = cards.timeout(20, TimeUnit.SECONDS).blockingFirst()
        assertEquals(listOf(110, 110, 111), loaded.map { it.viewType })
        // Index 2 of the summary is the ratio text, here nothing right out of 2.
        assertEquals("0/2", progress.summary.timeout(20, TimeUnit.SECONDS).blockingFirst()[2])
        // The stored copy and the server's each load the quiz afresh: answer once the server's is in.
        val end = System.currentTimeMillis() + 20000
        // Polls until the server has seen the content references request. The extra second after
        // it gives the reload that request starts time to publish.
        while (!stub.requests().contains("GET /contentreferences") && System.currentTimeMillis() < end) Thread.sleep(50)
        Thread.sleep(1000)
        // The summary is the right count, the question count and their ratio. Nothing has been
        // answered yet.
        assertEquals(listOf("0", "2", "0/2"), progress.summary.value)

        // The first question answered right, the second wrong, as the question cards record them.
        progress.answers.add(true)
        // publishSummary is called after each answer is added, as the question cards do.
        progress.publishSummary()
        progress.answers.add(false)
        progress.publishSummary()

        // Worked: one true and one false answer give 1 right, 2 questions, 1/2.
        assertEquals(listOf("1", "2", "1/2"), progress.summary.value)
    }
}
