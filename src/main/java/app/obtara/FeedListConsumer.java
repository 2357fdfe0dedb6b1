package app.obtara;

import io.reactivex.functions.Consumer;

import java.util.List;

public final class FeedListConsumer implements Consumer<Object> {
    public final ObtaRaFragment fragment;

    public FeedListConsumer(ObtaRaFragment obtaRaFragment) {
        this.fragment = obtaRaFragment;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        List list = (List) obj;
        // An empty list shows the no-content view (0 is VISIBLE) and returns without touching the
        // adapter or onContentLoaded.
        if (list.size() == 0) {
            this.fragment.noContentView.setVisibility(0);
            return;
        }
        this.fragment.noContentView.setVisibility(8);
        this.fragment.adapter.updateItems(list);
        this.fragment.onLoadFinished();
    }
}
