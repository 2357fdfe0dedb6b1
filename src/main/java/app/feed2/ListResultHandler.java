package app.feed2;

import java.util.List;

import app.base.FeedCache;

public final class ListResultHandler implements io.reactivex.functions.Consumer {

    public final int type;
    public final FeedCache outer;
    public final io.reactivex.ObservableEmitter emitter;

    public ListResultHandler(FeedCache outer, io.reactivex.ObservableEmitter emitter, int type) {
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
                io.reactivex.ObservableEmitter emitter = this.emitter;
                if (sessions != null) {
                    // run() executes the task on the calling thread, so storing has finished
                    // before the list is emitted.
                    new Thread(new LiveStreamsStoreTask(instance, sessions)).run();
                }
                emitter.onNext(sessions);
                emitter.onComplete();
                break;
            }

            default: {
                ContentReferenceCache instance = (ContentReferenceCache) outer;
                io.reactivex.ObservableEmitter emitter = this.emitter;
                // Here the list is emitted first and stored afterwards on the same thread, before
                // onComplete is called. A null list is still emitted and completed but not stored.
                emitter.onNext(sessions);
                if (sessions != null) {
                    new Thread(new ContentReferenceStoreTask(instance, sessions)).run();
                }
                emitter.onComplete();
            }
        }
    }

}
