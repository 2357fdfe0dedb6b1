/*
 * Timer task that runs detect() on its detector, then cancels and purges whatever Timer the
 * detector holds at that moment. If that is the timer that scheduled this task, the fixed-rate
 * schedule ends after one run.
 */
package app.cdn;

import java.util.Timer;
import java.util.TimerTask;

public final class DetectionTimerTask extends TimerTask {

    public final CdnSwitchDetector detector;

    public DetectionTimerTask(
            CdnSwitchDetector detector
    ) {
        this.detector = detector;
    }

    @Override
    public final void run() {
        detector.detect();

        final Timer timer = detector.timer;
        if (timer != null) {
            timer.cancel();
        }
        final Timer purgeTimer = detector.timer;
        if (purgeTimer != null) {
            purgeTimer.purge();
        }
    }
}
