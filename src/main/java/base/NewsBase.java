package base;

import java.util.ArrayList;
import java.util.List;

import app.config.FeedType;
import app.listitems.ListItem2;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.Item;
import othermedia.android.clubcast_lib.fensatro_database.entities.news.NewsCategoryFeed;

/**
 * Base of the news repository: turns a news category into the entries of the news lists.
 * mode is the view type of each news card (1 a card, 3 image then text, 4 text then image).
 */
public abstract class NewsBase {
    public int mode = 1;
    public FeedType feedType = FeedType.DEFAULT;

    /**
     * A category's full list gives one card per item. In the news list a "carousel" category is one
     * section (its id is the section's more action); any other style is its items as cards, under a
     * header when withHeader is set.
     */
    public List<ListItem2> buildCategoryItems(NewsCategoryFeed feed, boolean fullList, boolean withHeader) {
        ArrayList<ListItem2> entries = new ArrayList<>(0);
        List<Item> items = feed != null && feed.getItems() != null ? feed.getItems() : new ArrayList<>(0);
        if (!fullList && feed != null && "carousel".equals(feed.getStyle())) {
            entries.add(new ListItem2.SectionEntry(feed.getCategory(), feed.getId(), new ArrayList<>(items)));
            return entries;
        }
        if (!fullList && withHeader && feed != null) entries.add(new ListItem2.SectionHeaderEntry(feed.getCategory()));
        for (Item item : items) entries.add(new ListItem2.NewsEntry(mode, item));
        return entries;
    }
}
