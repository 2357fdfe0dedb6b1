/*
 * Receives level values from the watcher stream and wraps each one in a ConnectionTimeoutTask
 * posted to the manager's handler. Interval changes and reschedule() calls therefore run through
 * that handler, not on the thread that delivers the values.
 */
package app.scores;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

final public class ScoreObserver implements Observer
{
    public final LiveScoreManager controller;

    public ScoreObserver(LiveScoreManager controller)
    {
        super();

        this.controller = controller;
    }

    @Override
    public void onSubscribe(Disposable disposable) { }

    @Override
    public void onNext(Object integer)
    {
        // A value that is not an Integer fails this cast.
        this.controller.handler.post(new ConnectionTimeoutTask(this, (Integer) integer));
    }

    @Override
    public void onComplete() { }

    @Override
    public void onError(Throwable throwable)
    {
        this.controller.handler.post(new Runnable() {

            @Override
            public void run()
            {
                ScoreObserver observer = ScoreObserver.this;
                LiveScoreManager controller = observer.controller;
                // After a stream error the interval falls back to 30000, the same as level 1.
                controller.pollInterval = 30000;
                controller.reschedule();
            }
        });
    }
}
