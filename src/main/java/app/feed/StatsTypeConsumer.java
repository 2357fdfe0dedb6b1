package app.feed;

import java.util.ArrayList;
import java.util.List;

import content.FeedItem;
import content.LiveStreamSection;

public final class StatsTypeConsumer implements d6.d {
    public final List items;
    public final FensaTroManager owner;
    public final io.reactivex.m emitter;

    @Override
    public final void accept(Object type) throws Exception {
        final List items = this.items;
        items.clear();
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
                k6.c_2.a_2 emitter = (k6.c_2.a_2) this.emitter;
                emitter.b(items);
                emitter.a();
        }
    }

    public StatsTypeConsumer(FensaTroManager owner, ArrayList items, k6.c_2.a_2 emitter) {
        this.owner = owner;
        this.items = items;
        this.emitter = emitter;
    }

}
