/*
 * Builds the live-stream list for a feed type and finishes the stream. accept empties the shared
 * list, adds one LiveStreamEntry from the owner's LiveStreamStore audio and video streams for
 * types 2, 3 and 4, then emits the list and completes for every type. Any other type gets an empty
 * list.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import content.LiveStreamSection;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import items.FeedItem;

public final class StatsTypeConsumer implements Consumer<Object> {
    public final List items;
    public final FeedManager owner;
    public final ObservableEmitter emitter;

    @Override
    public final void accept(Object type) throws Exception {
        final List items = this.items;
        items.clear();
        // The value must be an Integer: any other type throws ClassCastException, and null throws
        // NullPointerException on unboxing.
        switch((Integer) type) {
            case 2:
            case 3:
            case 4:
                LiveStreamStore store = this.owner.liveStreamStore;
                ArrayList audio = store.audioStreams;
                ArrayList video = store.videoStreams;
                items.add(new FeedItem.LiveStreamEntry(new LiveStreamSection.LiveStreamsData(audio, video)));
                // falls through
            default:
                items.size();
                ObservableEmitter emitter = this.emitter;
                emitter.onNext(items);
                emitter.onComplete();
        }
    }

    public StatsTypeConsumer(FeedManager owner, ArrayList items, ObservableEmitter emitter) {
        this.owner = owner;
        this.items = items;
        this.emitter = emitter;
    }

}
