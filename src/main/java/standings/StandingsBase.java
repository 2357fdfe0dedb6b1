package standings;

import io.reactivex.subjects.BehaviorSubject;

/**
 * Publishes the latest state code to its subscribers, the newest first on subscribe.
 */
public class StandingsBase
{
    public final BehaviorSubject<Integer> subject = BehaviorSubject.create();
}
