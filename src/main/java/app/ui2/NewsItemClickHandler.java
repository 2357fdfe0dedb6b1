/*
 * Reacts to a tap in a news list. An Item whose path and alias are both present is reported to the
 * adapter's host with code 2 and the alias; any other Clubcast_Item subtype, or an Item with a
 * missing path or alias, is ignored.
 */
package app.ui2;

import app.news.list.NewsListFragment;

import othermedia.android.clubcast_lib.fensatro_database.entities.news.Clubcast_Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;

public final class NewsItemClickHandler implements NewsListFragment.OnNewsListFragmentInteractionListener {
    public final NewsCarouselAdapter adapter;

    public NewsItemClickHandler(NewsCarouselAdapter carouselAdapter) {
        this.adapter = carouselAdapter;
    }

    @Override
    public final void onNewsItemClick(Clubcast_Item fensatro_Item) {
        NewsCarouselAdapter carouselAdapter = this.adapter;
        if (fensatro_Item instanceof Item) {
            Item item = (Item) fensatro_Item;
            // Only null is filtered, so an empty alias is still reported.
            if (item.getPath() != null && item.getPath().getAlias() != null) {
                String alias = item.getPath().getAlias();
                carouselAdapter.carouselCallback.onCarouselItem(2, alias);
            }
        }
    }
}
