package app.feed2;

import java.util.List;

import app.base.FeedCache;

public final class ListResultHandler implements d6.d {

    public final int type;
    public final FeedCache outer;
    public final io.reactivex.m emitter;

    public ListResultHandler(FeedCache outer, k6.c_2.a_2 emitter, int type) {
        this.type = type;
        this.outer = outer;
        this.emitter = emitter;
    }

    @Override
    public final void accept(Object o) {
        List sessions = (List) o;
        // type 0 stores live streams before emitting, any other type emits before storing
        switch (type) {
            case 0: {
                LiveStreamsRepository instance = (LiveStreamsRepository) outer;
                k6.c_2.a_2 emitter = (k6.c_2.a_2) this.emitter;
                if (sessions != null) {
                    // run() executes the task on the calling thread, so storing has finished
                    // before the list is emitted.
                    new Thread(new LiveStreamsStoreTask(instance, sessions)).run();
                }
                emitter.b(sessions);
                emitter.a();
                break;
            }

            default: {
                ContentReferenceCache instance = (ContentReferenceCache) outer;
                k6.c_2.a_2 emitter = (k6.c_2.a_2) this.emitter;
                // Here the list is emitted first and stored afterwards on the same thread, before
                // a() is called. A null list is still emitted and completed but not stored.
                emitter.b(sessions);
                if (sessions != null) {
                    new Thread(new ContentReferenceStoreTask(instance, sessions)).run();
                }
                emitter.a();
            }
        }
    }

}
