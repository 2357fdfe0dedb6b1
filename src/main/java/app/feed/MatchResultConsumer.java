package app.feed;

import java.util.List;

import app.feed.message.MatchCardItem;
import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

/**
 * The match centre's score predictor card: kind 0 takes the predictor's state (true when the match
 * can be predicted) and adds the card of the match.
 */
public final class MatchResultConsumer implements Consumer<Boolean> {
    public final Match match;
    public final List<ListItem> list;
    public final ObservableEmitter<List<ListItem>> emitter;
    public final int kind;

    public MatchResultConsumer(Match match, List<ListItem> list, ObservableEmitter<List<ListItem>> emitter, int kind) {
        this.match = match;
        this.list = list;
        this.emitter = emitter;
        this.kind = kind;
    }

    @Override
    public void accept(Boolean result) {
        // The card is emitted only for a true state; the stream completes either way.
        if (kind == 0 && match != null && result) {
            list.add(new MatchCardItem(match));
            emitter.onNext(list);
        }
        emitter.onComplete();
    }
}
