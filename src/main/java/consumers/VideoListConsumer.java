package consumers;

import android.view.View;

import com.garlavo.efl0035.ui.video.VideoListFragment;

import java.util.List;

import io.reactivex.functions.Consumer;
import items.FeedItem;

/**
 * Shows the club TV list: the live-stream card and the video sections replace the adapter's rows,
 * and the list goes back to the position it was left at.
 */
public final class VideoListConsumer implements Consumer<Object> {
    public final VideoListFragment fragment;

    public VideoListConsumer(VideoListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void accept(Object result) {
        VideoListFragment fragment = this.fragment;
        List<FeedItem> rows = (List<FeedItem>) fragment.adapter.getItems();
        rows.clear();
        rows.addAll((List<FeedItem>) result);
        fragment.adapter.notifyDataSetChanged();
        fragment.onLoadFinished();
        if (rows.isEmpty()) {
            fragment.noContentView.setVisibility(View.VISIBLE);
        } else if (fragment.repository.page < rows.size()) {
            fragment.recyclerView.scrollToPosition(fragment.repository.page);
        }
    }
}
