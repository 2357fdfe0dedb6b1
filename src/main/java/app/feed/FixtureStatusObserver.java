/*
 * Converts each fixture feed into a state code pushed into the owner's subject, by finding matches
 * whose external id equals the feed's current id and judging their live status, time state and
 * whether they fall on today. A feed that is null or empty, or has no qualifying match, ends with
 * code 4, and so does an error.
 */
package app.feed;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;
import java.util.List;
import datetime.DateTimeUtil;
import org.threeten.bp.LocalDateTime;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FixtureListFeed;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.LiveData;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchInfo;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.MatchStatusBase;

/**
 * Publishes a state code for the feed's current match:
 * 1 upcoming today, 2 live, 3 finished today, 4 none.
 */
public final class FixtureStatusObserver implements Observer
{
    public final FixtureWatcher owner;

    public FixtureStatusObserver(FixtureWatcher owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onSubscribe(Disposable disposable)
    {

    }

    @Override
    public final void onNext(Object t)
    {
        FixtureListFeed feed = (FixtureListFeed) t;
        Integer noMatchState = 4;
        io.reactivex.subjects.BehaviorSubject<Integer> cache = this.owner.subject;
        if (feed != null)
        {
            List<Match> matches = feed.getMatches();
            boolean found = false;
            if (
                    matches != null &&
                            matches.size() > 0
            )
            {
                boolean todayMatch = false;
                Match match;
                String currentId = feed.getCurrentExternalId();
                // A null id on either side becomes the empty string, so a missing current id
                // matches any match whose id is null or empty.
                currentId = currentId != null ? currentId : "";
                // Every match with the current id is handled, so more than one match can push more
                // than one code.
                for (int i = 0; i < matches.size(); i++)
                {
                    match = matches.get(i);
                    LiveData liveData = match.getLiveData();
                    MatchInfo matchInfo = match.getMatchInfo();
                    String extId = matchInfo.getExternalId();
                    extId = extId != null ? extId : "";
                    if (extId.equals(currentId))
                    {
                        if (liveData != null
                                && liveData.getMatchStatus() != null)
                        {
                            String status = liveData.getMatchStatus();
                            if (
                                    status.equals("Abandoned") ||
                                            status.equals("Cancelled") ||
                                            status.equals("Postponed")
                            )
                            {
                                // Abandoned, Cancelled and Postponed stop the whole scan at once
                                // with code 4, ignoring any later matches.
                                cache.onNext(noMatchState);
                                return;
                            }
                        }
                        if (matchInfo.getLocalDateTime_UTC() != null)
                        {
                            LocalDateTime now = LocalDateTime.now();
                            LocalDateTime matchTime = DateTimeUtil.toZonedDateTime(matchInfo.getLocalDateTime_UTC()).toLocalDateTime();
                            // Year and day of year are both compared, so the same day number in a
                            // different year doesn't count as today.
                            if (now.getDayOfYear() == matchTime.getDayOfYear()
                                    && now.getYear() == matchTime.getYear())
                                todayMatch = true;
                        }
                        MatchStatusBase.TimeState state = MatchStatusBase.TimeState.FUTURE;
                        if (liveData != null)
                        {
                            switch (liveData.getTimeState())
                            {
                                case PRESENT:
                                    cache.onNext(2);
                                    break;
                                case PAST:
                                    // Here continue skips to the next match without setting found,
                                    // so a past or future match that is not today emits nothing
                                    // and can still fall through to code 4.
                                    if (!todayMatch)
                                        continue;
                                    cache.onNext(3);
                                    break;
                                case FUTURE:
                                    if (!todayMatch)
                                        continue;
                                    cache.onNext(1);
                                    break;
                                // Any other time state pushes code 4 and still counts as found.
                                default:
                                    cache.onNext(noMatchState);
                                    break;
                            }
                        }
                        else
                            cache.onNext(noMatchState);
                        found = true;
                    }
                }
            }
            if (found)
                return;
        }
        cache.onNext(noMatchState);
    }

    @Override
    public final void onError(Throwable e)
    {
        // A stream error also reports code 4, so subscribers of the subject still get a value.
        this.owner.subject.onNext(4);
    }

    @Override
    public final void onComplete()
    {

    }

}
