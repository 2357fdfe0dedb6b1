package latestcallbacks;

import com.garlavo.efl0035.ui.latest.LatestFragment;

import java.util.List;

import app.list.ListItem;
import io.reactivex.functions.Consumer;

/**
 * Shows the Latest tab's cards: each list the timeline and ticker load emit replaces the adapter's
 * items, and the loading state ends.
 */
public final class LatestItemsConsumer implements Consumer<List<ListItem>> {
    public final LatestFragment fragment;

    public LatestItemsConsumer(LatestFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(List<ListItem> items) {
        fragment.adapter.updateItems(items);
        fragment.onLoadFinished();
    }
}
