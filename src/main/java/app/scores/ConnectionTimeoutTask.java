/*
 * Turns a level number into a poll interval on the observer's manager and reschedules polling.
 * Level 1 gives 30000, 2 gives 16000, 3 gives 120000, and any other value keeps 180000. A null
 * level throws when unboxed.
 */
package app.scores;

final public class ConnectionTimeoutTask implements Runnable
{
    public final ScoreObserver owner;

    public final Integer timeoutLevel;

    public ConnectionTimeoutTask(ScoreObserver owner, Integer integer)
    {
        super();

        this.owner = owner;
        this.timeoutLevel = integer;
    }

    @Override
    public void run()
    {
        int timeoutLevel = this.timeoutLevel.intValue();
        long timeout = 180000;

        switch (timeoutLevel)
        {
            case 1:
                timeout = 30000;
                break;

            case 2:
                timeout = 16000;
                break;

            case 3:
                timeout = 120000;
                break;

            default:
                break;
        }

        this.owner.controller.pollInterval = timeout;
        this.owner.controller.reschedule();
    }
}
