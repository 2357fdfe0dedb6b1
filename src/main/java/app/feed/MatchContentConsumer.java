/*
 * Builds a match's poll entries for a list emitter. Each poll in the match info is copied field by
 * field into a content reference. Each reference is then turned into a list entry according to its
 * type, and the entries are emitted before the stream completes. The entry list passed in is
 * cleared and refilled on each call.
 */
package app.feed;

import java.util.ArrayList;
import java.util.List;

import app.items.PlayerPollMessage;
import app.feed.message.TimelineContentMessage;
import app.list.ListItem;
import io.reactivex.ObservableEmitter;
import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcContentReference;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.poll.PollData;

public final class MatchContentConsumer implements Consumer<Match> {
    public final BaseRepository repository;
    public final List<ListItem> items;
    public final ObservableEmitter<List<ListItem>> callback;

    public MatchContentConsumer(BaseRepository repository, ObservableEmitter<List<ListItem>> callback, ArrayList<ListItem> items) {
        this.repository = repository;
        this.items = items;
        this.callback = callback;
    }

    @Override
    public void accept(Match data) throws Exception {
        // the match's polls, copied into content references
        List<FieldCcContentReference> matchContent = new ArrayList<>(0);
        // A null match, match info or poll list leaves no references, so the stream just
        // completes.
        if (data != null && data.getMatchInfo() != null && data.getMatchInfo().getPolls() != null) {
            List<PollData> polls = data.getMatchInfo().getPolls();
            for (int i = 0; i < polls.size(); i++) {
                PollData poll = polls.get(i);
                FieldCcContentReference reference = new FieldCcContentReference();
                reference.setChanged(poll.getChanged());
                reference.setCreated(poll.getCreated());
                reference.setFieldCcPollsChoices(poll.getFieldCcPollsChoices());
                reference.setFieldCcPollsExpireTime(poll.getFieldCcPollsExpireTime());
                reference.setFieldCcStatus(poll.getFieldCcStatus());
                reference.setPollResults(poll.getPollCCResults());
                reference.setFieldNewsDate(poll.getFieldNewsDate());
                reference.setFixture_id_List(poll.getFixture_id_List());
                reference.setNid(poll.getNid());
                reference.setTitle(poll.getTitle());
                reference.setType(poll.getType());
                matchContent.add(reference);
            }
        }
        // The list is cleared before filling so that earlier contents of the shared list never mix
        // in.
        items.clear();
        for (int i = 0; i < matchContent.size(); i++) {
            FieldCcContentReference reference = matchContent.get(i);
            // Types other than cc_player_poll and cc_polls, and a null type, are dropped. For
            // example, three polls typed cc_polls, cc_player_poll and something else give two
            // entries.
            if (reference.getType() != null && reference.getType().equals("cc_player_poll"))
                items.add(new PlayerPollMessage(reference));
            else if (reference.getType() != null && reference.getType().equals("cc_polls"))
                items.add(new TimelineContentMessage(reference));
        }
        // An empty result sends no onNext, only completion.
        if (items.size() > 0)
            callback.onNext(items);
        callback.onComplete();
    }
}
