/*
 * Builds the flat row list for the line-up screen from one stats feed and swaps it into the
 * screen's adapter. onNext() first indexes goals, cards, substitutions and contestants by id. It
 * then walks each line-up to add a team header, the players with their events attached, a
 * substitutes header and the team officials, and finally appends the match officials. The list is
 * built on the calling thread; only the adapter update is posted to the activity's handler.
 */
package app.feed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.lineup.LineupActivityCallback;
import app.lineuprows.LineupItem;
import com.garlavo.efl0035.ui.lineup.LineupListAdapter;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Card;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Goal;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LineUp;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchOfficial;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Player;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.StatsFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Substitute;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.TeamOfficial;

public final class MatchDetailsObserver implements Observer<StatsFeed> {
    /**
     * Typed as the generic listener but cast to LineupActivityCallback at each use, whose activity
     * supplies the handler and the adapter.
     */
    public final ContentManager.ContentListener observer;
    public final ContentManager owner;

    public MatchDetailsObserver(ContentManager contentManager, LineupActivityCallback lineupActivityCallback) {
        this.owner = contentManager;
        this.observer = lineupActivityCallback;
    }

    @Override
    public final void onComplete() {
    }

    @Override
    public final void onError(Throwable error) {
        // The message is discarded. Only a fixed runnable is posted to the activity handler; the
        // rows already shown stay (the screen has no progress view to hide).
        error.getMessage();
        ((LineupActivityCallback) this.observer).activity.handler.post(() -> { });
    }

    @Override
    public final void onNext(StatsFeed statsFeed) {
        ContentManager contentManager = this.owner;
        contentManager.getClass();
        ArrayList arrayList = new ArrayList(0);
        // Lookup tables filled before the line-up pass: goals by scorer id, cards by player id,
        // substitutions by player id, and contestants by external id.
        HashMap hashMap = new HashMap(0);
        HashMap hashMap2 = new HashMap(0);
        HashMap hashMap3 = new HashMap(0);
        HashMap hashMap4 = new HashMap(0);
        if (statsFeed.getMatchInfo() != null && statsFeed.getMatchInfo().getContestant() != null) {
            List<Contestant> contestant = statsFeed.getMatchInfo().getContestant();
            for (int i = 0; i < contestant.size(); i++) {
                Contestant contestant2 = contestant.get(i);
                String position = contestant2.getPosition();
                String externalId = contestant2.getExternalId();
                // Stored before the null checks, so every contestant is indexed, including one
                // whose external id is null.
                hashMap4.put(externalId, contestant2);
                if (position != null && externalId != null) {
                    boolean equals = position.equals("home");
                }
            }
            if (statsFeed.getLiveData() != null && statsFeed.getLiveData().getGoal() != null) {
                List<Goal> goal = statsFeed.getLiveData().getGoal();
                for (int i = 0; i < goal.size(); i++) {
                    Goal goal2 = goal.get(i);
                    String scorerId = goal2.getScorerId();
                    // Goals are grouped per scorer in feed order, so a player who scored twice
                    // maps to a two-element list.
                    if (hashMap.containsKey(scorerId)) {
                        ((List) hashMap.get(scorerId)).add(goal2);
                    } else {
                        ArrayList arrayList2 = new ArrayList(0);
                        arrayList2.add(goal2);
                        hashMap.put(scorerId, arrayList2);
                    }
                }
            }
            if (statsFeed.getLiveData() != null && statsFeed.getLiveData().getCard() != null) {
                List<Card> card = statsFeed.getLiveData().getCard();
                for (int i = 0; i < card.size(); i++) {
                    Card card2 = card.get(i);
                    String playerId = card2.getPlayerId();
                    // Cards are grouped the same way; a player without cards has no entry, so the
                    // later lookup returns null.
                    if (hashMap2.containsKey(playerId)) {
                        ((List) hashMap2.get(playerId)).add(card2);
                    } else {
                        ArrayList arrayList3 = new ArrayList(0);
                        arrayList3.add(card2);
                        hashMap2.put(playerId, arrayList3);
                    }
                }
            }
            if (statsFeed.getLiveData() != null && statsFeed.getLiveData().getSubstitute() != null) {
                List<Substitute> substitute = statsFeed.getLiveData().getSubstitute();
                for (int i = 0; i < substitute.size(); i++) {
                    Substitute substitute2 = substitute.get(i);
                    // Each substitution is indexed under both the player leaving and the player
                    // coming on, so both rows carry it; if one player appears in two
                    // substitutions, the later one overwrites the earlier.
                    hashMap3.put(substitute2.getPlayerOffId(), substitute2);
                    hashMap3.put(substitute2.getPlayerOnId(), substitute2);
                }
            }
            if (statsFeed.getLiveData() != null && statsFeed.getLiveData().getLineUp() != null) {
                List<LineUp> lineUp = statsFeed.getLiveData().getLineUp();
                for (int i = 0; i < lineUp.size(); i++) {
                    LineUp lineUp2 = lineUp.get(i);
                    // A line-up's contestant id is matched against the external ids indexed above.
                    // With no match, no team header is added and its players get externalId2 at
                    // its initial value.
                    Contestant contestant3 = (Contestant) hashMap4.get(lineUp2.getContestantId());
                    ArrayList arrayList4 = new ArrayList(0);
                    String externalId2 = "";
                    if (contestant3 != null) {
                        arrayList4.add(new LineupItem.ContestantItem(contestant3));
                        externalId2 = contestant3.getExternalId();
                        if (externalId2 == null) {
                            externalId2 = "";
                        }
                    }
                    List<Player> player = lineUp2.getPlayer();
                    boolean substitutesHeaderAdded = false;
                    for (int j = 0; j < player.size(); j++) {
                        Player player2 = player.get(j);
                        String position2 = player2.getPosition();
                        String playerId2 = player2.getPlayerId();
                        // hasBio is true exactly when getApi().findPerson() returns non-null for
                        // this player id.
                        if (contentManager.getApi().findPerson(playerId2) != null) {
                            player2.setHasBio(true);
                        } else {
                            player2.setHasBio(false);
                        }
                        player2.setContestant_id(externalId2);
                        // The "Substitutes" header goes in front of the first player with that
                        // position only. Example: players A (starter), then B and C (Substitute)
                        // give A, Substitutes, B, C; any player listed after the first substitute
                        // lands under the header.
                        if (position2.equals("Substitute") && !substitutesHeaderAdded) {
                            arrayList4.add(new LineupItem.SectionItem("Substitutes"));
                            substitutesHeaderAdded = true;
                        }
                        // Each lookup returns null when the player has no goals, cards or
                        // substitution, and PlayerItem receives those nulls as they are.
                        List list = (List) hashMap.get(playerId2);
                        List list2 = (List) hashMap2.get(playerId2);
                        Substitute substitute3 = (Substitute) hashMap3.get(playerId2);
                        arrayList4.add(new LineupItem.PlayerItem(player2, list, list2, substitute3));
                    }
                    if (lineUp2.getTeamOfficial() != null) {
                        List<TeamOfficial> teamOfficial = lineUp2.getTeamOfficial();
                        for (int j = 0; j < teamOfficial.size(); j++) {
                            // A line-up's team officials follow its players, with the
                            // match-official slot left null.
                            arrayList4.add(new LineupItem.OfficialItem(teamOfficial.get(j), (MatchOfficial) null));
                        }
                    }
                    // Each team's block is built separately and appended whole, so teams stay in
                    // feed order.
                    arrayList.addAll(arrayList4);
                }
            }
            if (statsFeed.getLiveData() != null && statsFeed.getLiveData().getMatchDetailsExtra() != null && statsFeed.getLiveData().getMatchDetailsExtra().getMatchOfficial() != null) {
                List<MatchOfficial> matchOfficial = statsFeed.getLiveData().getMatchDetailsExtra().getMatchOfficial();
                // The section header is added only when at least one match official exists; one
                // OfficialItem per official follows, with the team-official slot null.
                if (matchOfficial.size() > 0) {
                    arrayList.add(new LineupItem.SectionItem("Match Officials"));
                }
                for (int i = 0; i < matchOfficial.size(); i++) {
                    arrayList.add(new LineupItem.OfficialItem((TeamOfficial) null, matchOfficial.get(i)));
                }
            }
        }
        LineupActivityCallback lineupActivityCallback = (LineupActivityCallback) this.observer;
        // The adapter is refilled on the handler's thread. When match info or contestants are
        // missing, arrayList is empty and the screen is cleared.
        lineupActivityCallback.activity.handler.post(() -> {
            LineupListAdapter lineupListAdapter = lineupActivityCallback.activity.adapter;
            List current = lineupListAdapter.getItems();
            // Changes the list returned by the adapter in place, then notifyDataSetChanged()
            // redraws every row.
            current.clear();
            current.addAll(arrayList);
            lineupListAdapter.notifyDataSetChanged();
        });
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
    }
}
