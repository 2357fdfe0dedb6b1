/*
 * Turns a click into a call to onAction on the adapter's newsClickListener; the constructor's
 * string argument is not stored.
 */
package app.news.list;

import android.view.View;

public final class RetryClickListener implements View.OnClickListener {
    public final NewsAdapter2 adapter;

    public RetryClickListener(NewsAdapter2 adapter, String string) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View it) {
        adapter.newsClickListener.onAction();
    }
}
