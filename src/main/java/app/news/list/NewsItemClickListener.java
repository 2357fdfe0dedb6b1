/*
 * Forwards a card tap to the adapter's listener with the holder's currently bound item, and does
 * nothing when the adapter has no listener.
 */
package app.news.list;

import android.view.View;

public final class NewsItemClickListener implements View.OnClickListener {
    public final NewsAdapter adapter;
    public final NewsAdapter.NewsViewHolder holder;

    public NewsItemClickListener(NewsAdapter adapter, NewsAdapter.NewsViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View it) {
        if (adapter.listener != null) {
            adapter.listener.onNewsItemClick(holder.item);
        }
    }
}
