/*
 * Runs as a map step on the club API's category list in CacheStore.loadCategories, before
 * FeedSuccessConsumer sees it; it changes the categories in place and returns the same list.
 */
package app.feed2;

import java.util.List;

import io.reactivex.functions.Function;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

/**
 * Tags every item of each fetched news category with the id of its category.
 */
public final class NewsCategoryTagger implements Function<List<NewsCategoryFeed>, List<NewsCategoryFeed>> {
    public final CacheStore cache;

    public NewsCategoryTagger(CacheStore cache) {
        this.cache = cache;
    }

    @Override
    public List<NewsCategoryFeed> apply(List<NewsCategoryFeed> feeds) {
        for (NewsCategoryFeed feed : feeds) {
            String id = feed.getId();
            // A category with no id or no items is skipped, so its items stay untagged.
            if (id != null && feed.getItems() != null)
                for (Item item : feed.getItems()) item.setCategory_id(id);
        }
        return feeds;
    }
}
