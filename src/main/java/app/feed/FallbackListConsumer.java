package app.feed;

import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import java.util.ArrayList;
import java.util.List;

/**
 * Emits the prepared list and completes once an error arrives.
 */
public final class FallbackListConsumer implements Consumer<Object>
{
    public final ObservableEmitter<List<ListItem>> emitter;
    public final List<ListItem> items;

    public FallbackListConsumer(
            ObservableEmitter<List<ListItem>> emitter,
            ArrayList<ListItem> items
    )
    {
        this.emitter = emitter;
        this.items = items;
    }

    @Override
    public final void accept(Object t)
    {
        // t is ignored; whatever arrives, the same prepared list instance goes to onNext, then
        // onComplete is called.
        ObservableEmitter<List<ListItem>> emitter = this.emitter;
        emitter.onNext(this.items);
        emitter.onComplete();
    }

}
