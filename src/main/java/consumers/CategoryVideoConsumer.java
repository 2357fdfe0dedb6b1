/*
 * The result arrives as Object and is cast unchecked to a list of FeedItem. The adapter's own list
 * is cleared and refilled in place, so getItems must hand back the mutable list the adapter draws
 * from.
 */
package consumers;

import android.view.View;

import com.garlavo.efl0035.ui.video.CategoryVideoListFragment;

import java.util.List;

import io.reactivex.functions.Consumer;
import items.FeedItem;

/**
 * Shows a category's videos in place of the adapter's rows; an empty category shows the "no
 * content" view.
 */
public final class CategoryVideoConsumer implements Consumer<Object> {
    public final CategoryVideoListFragment fragment;

    public CategoryVideoConsumer(CategoryVideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object result) {
        CategoryVideoListFragment fragment = this.fragment;
        List<FeedItem> rows = (List<FeedItem>) fragment.adapter.getItems();
        rows.clear();
        rows.addAll((List<FeedItem>) result);
        fragment.adapter.notifyDataSetChanged();
        // onLoadFinished only hides the progress view, so the empty case has to show the "no
        // content" view itself.
        fragment.onLoadFinished();
        if (rows.isEmpty()) {
            fragment.noContentView.setVisibility(View.VISIBLE);
        }
    }
}
