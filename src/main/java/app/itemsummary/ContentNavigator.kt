/*
 * Serves as a screen base that turns taps from feed lists, league lists and match lists into
 * Intents for the matching screens. onSummaryItemClick switches on the item's numeric type, casts
 * the item to its class and passes ids or paths as string extras. Every news-style branch goes
 * through openNewsCarousel. The interface methods are final, so subclasses cannot change this
 * routing.
 */
package app.itemsummary

import android.content.Intent
import app.actions.ItemActions
import base.ScreenHost
import app.feed.message.EventTickerMessage
import app.feed.message.NewsArticleMessage
import app.feed.message.NewsCategoryMessage
import app.feed.message.NewsMessage
import app.feed.message.TimelineReferenceMessage
import app.items.LeagueListItem
import app.list.ListItem
import app.listitems.ListItem2
import teamtab.TeamTabFragment
import com.garlavo.efl0035.ui.fixtures.FixturesListActivity
import com.garlavo.efl0035.ui.leagueTable.league_carousel.LeagueCarouselActivity
import com.garlavo.efl0035.ui.lineup.LineupListActivity
import com.garlavo.efl0035.ui.live_scores.MatchesActivity
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment
import com.garlavo.efl0035.ui.news.news_carousel.NewsCarouselActivity
import com.garlavo.efl0035.ui.news.news_category.NewsCategoryActivity
import com.garlavo.efl0035.ui.news.news_explore.NewsExploreActivity
import com.garlavo.efl0035.ui.quiz.QuizActivity
import com.garlavo.efl0035.ui.store.StoreFragment
import othermedia.android.clubcast_lib.fensatro_database.entities.merchandise.FieldMerchandiseItem
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item

open class ContentNavigator : ScreenHost(), StoreFragment.OnStoreFragmentInteractionListener, TeamTabFragment.OnTeamTabListCarouselFragmentInteractionListener, ItemActions, MatchesListFragment.OnMatchesListFragmentInteractionListener {

    /**
     * Opens the matches screen with no extras.
     */
    final override fun onMatchClicked() {
        startActivity(Intent(this, MatchesActivity::class.java))
    }

    final override fun onSummaryItemClick(item: ListItem?) {
        // A null item throws at item!!, and a type code with no branch does nothing.
        when (item!!.type) {
            1 -> {
                val newsItem = item as ListItem.PromotedNews
                // The early return skips a news item whose path or alias is null.
                val news = (newsItem.news.item as Item).path?.alias ?: return
                openNewsCarousel(news)
            }
            2 -> {
                val fixturesItem = item as ListItem.FixturesItem
            }
            3 -> {
                val resultsItem = item as ListItem.ResultItem
            }
            4 -> {
                val scoreboardItem = item as ListItem.ScoreboardItem
            }
            5 -> {
                val predictionItem = item as ListItem.PredictionItem
            }
            7 -> {
                val leagueItem = item as ListItem.LeagueItem
                val intent = Intent(this, LeagueCarouselActivity::class.java)
                intent.putExtra("tournament_id", leagueItem.tournamentId)
                startActivity(intent)
            }
            10 -> {
                val lineupItem = item as ListItem.LineupItem
                // Without a match id nothing opens.
                lineupItem.matchId?.let { matchId ->
                    val intent = Intent(this, LineupListActivity::class.java)
                    intent.putExtra("match_id", matchId)
                    startActivity(intent)
                }
            }
            111 -> {
                startActivity(Intent(this, FixturesListActivity::class.java))
            }
            116 -> {
                val categoryItem = item as NewsCategoryMessage
                // kind 0 opens a single category by its id, kind 1 opens the explore screen, and
                // any other kind does nothing.
                when (categoryItem.kind) {
                    0 -> {
                        val id = categoryItem.category?.id ?: return
                        val intent = Intent(this, NewsCategoryActivity::class.java)
                        intent.putExtra("news_path", id)
                        startActivity(intent)
                    }
                    1 -> {
                        startActivity(Intent(this, NewsExploreActivity::class.java))
                    }
                }
            }
            117 -> {
                val articleItem = item as NewsArticleMessage
                val news = (articleItem.news.item as Item).path?.alias ?: return
                openNewsCarousel(news)
            }
            118 -> {
                val entityItem = item as NewsMessage
                val news = entityItem.newsFeed.path?.alias ?: return
                openNewsCarousel(news)
            }
            119 -> {
                val nid = (item as TimelineReferenceMessage).fieldCcContentReference.nid
                if (nid != null) {
                    val intent = Intent(this, QuizActivity::class.java)
                    // The quiz id is passed as the string form of its Long value.
                    intent.putExtra("arg_quiz_id", nid.toLong().toString())
                    startActivity(intent)
                }
            }
            121 -> {
                val ticker = (item as EventTickerMessage).ticker ?: return
                val fieldContentItem = ticker.fieldContentItem
                // Only content items whose type is exactly article open. A missing content item or
                // any other type ends the tap.
                if (fieldContentItem == null || !fieldContentItem.type.equals("article")) return
                val news = fieldContentItem.path?.alias ?: return
                openNewsCarousel(news)
            }
        }
    }

    /**
     * Only entries of type 1 that have a tournament id open the league carousel; all others are
     * ignored.
     */
    final override fun onLeagueItemClick(entry: LeagueListItem.LeagueEntry?) {
        if (entry != null && entry.type == 1) {
            val tournamentId = entry.tournamentId
            if (tournamentId != null) {
                val intent = Intent(this, LeagueCarouselActivity::class.java)
                intent.putExtra("tournament_id", tournamentId)
                startActivity(intent)
            }
        }
    }

    /**
     * The category id extra is always the empty string, and a null alias is passed on unchanged.
     */
    fun openNewsCarousel(alias: String?) {
        val finalIntent = Intent(this, NewsCarouselActivity::class.java).apply {
            putExtra("news_category_id", "")
            putExtra("news_path", alias)
        }
        startActivity(finalIntent)
    }

    override fun onProductSelected(item: FieldMerchandiseItem?) {
    }

}
