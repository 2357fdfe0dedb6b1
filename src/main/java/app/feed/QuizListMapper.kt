/*
 * Turns event timeline entries that reference content with a nid into Quiz_entity records keyed by
 * that nid. It stores them in the repository's quizzes map, then pushes the whole map to
 * quizzesLiveData once per call.
 */
package app.feed

import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.EventTimelineFeed
import othermedia.android.clubcast_lib.fensatro_database.entities.quizzes.Quiz_entity

class QuizListMapper(val repository: QuizRepository) : (List<EventTimelineFeed>) -> Unit {
  override fun invoke(quizzes: List<EventTimelineFeed>) {
    for(i in quizzes.indices) {
      val feed = quizzes[i].fieldCcContentReference
      if (feed != null) {
        val nid = feed.nid
        if (nid != null) {
          // toLong throws on a non-numeric nid. The round trip turns "007" into "7", so both forms
          // share one key.
          val identifier = nid.toLong().toString()
          val data = Quiz_entity(identifier, feed.title, feed.fieldHero, feed.fieldCcQuestions, feed.fieldCcQuizSponsor)

          // Locks the repository for each put. A later entry with the same key replaces the
          // earlier one.
          synchronized(repository) {
            repository.quizzes!!.put(identifier, data)
          }
        }
      }
    }
    // Runs even when nothing was added, so subscribers still get the current map.
    repository.quizzesLiveData.onNext(repository.quizzes)
  }
}
