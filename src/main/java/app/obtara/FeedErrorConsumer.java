/*
 * Handles a load error for ObtaRaFragment. A Throwable whose message is exactly feed_error_404
 * shows the no-content view. Every error hides the progress bar.
 */
package app.obtara;

import android.view.View;

import io.reactivex.functions.Consumer;

public final class FeedErrorConsumer implements Consumer<Object> {
    public final ObtaRaFragment fragment;

    public FeedErrorConsumer(ObtaRaFragment obtaRaFragment) {
        this.fragment = obtaRaFragment;
    }

    @Override
    public final void accept(Object obj) throws Exception {
        if ("feed_error_404".equals(((Throwable) obj).getMessage())) {
            this.fragment.noContentView.setVisibility(View.VISIBLE);
        }
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
