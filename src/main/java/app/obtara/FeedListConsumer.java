/*
 * Applies each item list emitted for ObtaRaFragment to its views. A non-empty list hides the
 * no-content view, replaces the adapter's items, and then tells the fragment that loading
 * finished.
 */
package app.obtara;

import android.view.View;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class FeedListConsumer implements Consumer<Object> {
    public final ObtaRaFragment fragment;

    public FeedListConsumer(ObtaRaFragment obtaRaFragment) {
        this.fragment = obtaRaFragment;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        // The emitted object must be a List, or this cast throws ClassCastException.
        List list = (List) obj;
        // An empty list shows the no-content view and returns without touching the
        // adapter or onContentLoaded.
        if (list.size() == 0) {
            this.fragment.noContentView.setVisibility(View.VISIBLE);
            return;
        }
        this.fragment.noContentView.setVisibility(View.GONE);
        this.fragment.adapter.updateItems(list);
        this.fragment.onLoadFinished();
    }
}
