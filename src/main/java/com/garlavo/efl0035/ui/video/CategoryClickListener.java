/*
 * Forwards a category click to the adapter's listener as onMessage(categoryId), doing nothing when
 * no listener is set or the id is empty.
 */
package com.garlavo.efl0035.ui.video;

import android.view.View;

public final class CategoryClickListener implements View.OnClickListener {

    public final VideoFeedAdapter presenter;
    public final String categoryId;

    public CategoryClickListener(VideoFeedAdapter presenter, String categoryId) {
        this.presenter = presenter;
        this.categoryId = categoryId;
    }


    @Override
    public void onClick(View v) {
        if (this.presenter.listener != null) {
            if (this.categoryId.isEmpty()) return;
            this.presenter.listener.onMessage(categoryId);
        }
    }

}
