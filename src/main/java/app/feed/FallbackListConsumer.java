package app.feed;

import app.items.ListItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Emits the prepared list and completes once an error arrives.
 */
public final class FallbackListConsumer implements d6.d
{
    public final io.reactivex.m<List<ListItem>> emitter;
    public final List<ListItem> items;

    public FallbackListConsumer(
            k6.c_2.a_2 emitter,
            ArrayList<ListItem> items
    )
    {
        this.emitter = emitter;
        this.items = items;
    }

    @Override
    public final void accept(Object t)
    {
        // t is ignored; whatever arrives, the same prepared list instance goes to b, then a() is
        // called.
        k6.c_2.a_2<List<ListItem>> emitter = (k6.c_2.a_2) this.emitter;
        emitter.b(this.items);
        emitter.a();
    }

}
