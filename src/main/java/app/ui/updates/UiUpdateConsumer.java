/*
 * Applies one stream result to one screen, choosing the casts for the target and the item by the
 * kind fixed at construction. Kind 0 fills the matches list, and kind 1 ends loading on the news
 * list after an error. Kind 2 hides the article's next-item preview after an error, and any other
 * kind refills a generic item list. A target or item of the wrong type for its kind fails with a
 * ClassCastException.
 */
package app.ui.updates;

import android.view.View;

import app.lists.ItemListFragment;
import app.news.list.NewsAdapter2;
import app.news.list.NewsListFragment;
import base.UiTarget;

import com.garlavo.efl0035.ui.live_scores.MatchesListAdapter;
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment;
import com.garlavo.efl0035.ui.news.news_carousel.NewsArticleFragment;

import io.reactivex.functions.Consumer;

import java.util.List;

// kind selects which target type and payload this consumer handles
final public class UiUpdateConsumer implements Consumer<Object>
{
    final public int kind;

    final public UiTarget target;

    public UiUpdateConsumer(UiTarget target, int kind)
    {
        super();
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void accept(Object item)
    {
        switch (kind)
        {
            case 0:
                MatchesListFragment matchesList = (MatchesListFragment)target;
                List list = (List)item;
                int i = MatchesListFragment.INITIAL_INDEX;

                // An empty list only shows the empty view: the adapter keeps its previous items
                // and onLoadFinished() is not called.
                if (list.size() == 0)
                {
                    matchesList.emptyView.setVisibility(View.VISIBLE);
                }
                else
                {
                    matchesList.emptyView.setVisibility(View.GONE);
                    MatchesListAdapter adapter = matchesList.adapter;
                    List items = adapter.items;
                    // Clearing and refilling in place keeps the adapter's own list object and
                    // replaces its contents before the change is announced.
                    items.clear();
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                    matchesList.onLoadFinished();
                }

                // The refresh spinner stops whether or not the list was empty.
                if (matchesList.refreshLayout.isRefreshing())
                {
                    matchesList.refreshLayout.setRefreshing(false);
                }

                break;

            case 1:
                UiTarget newsList = (NewsListFragment)target;
                // The error itself is never read; it only has to pass the Throwable cast.
                Throwable throwable = (Throwable)item;

                i = NewsListFragment.DEFAULT_INDEX;
                newsList.onLoadFinished();
                break;

            case 2:
                NewsArticleFragment articleFragment = (NewsArticleFragment)target;
                Throwable t = (Throwable)item;

                i = NewsArticleFragment.DEFAULT_INDEX;
                articleFragment.bottomPreview.setVisibility(View.GONE);
                articleFragment.hasNext = false;
                break;

            default:
                ItemListFragment listFragment = (ItemListFragment)target;
                List lst = (List)item;

                // Here the loading view is hidden even for an empty list, which simply empties the
                // adapter.
                listFragment.loadingView.setVisibility(View.GONE);
                NewsAdapter2 listAdapter = listFragment.adapter;
                List listItems = listAdapter.items;
                listItems.clear();
                listItems.addAll(lst);
                listAdapter.notifyDataSetChanged();
                break;
        }
    }
}
