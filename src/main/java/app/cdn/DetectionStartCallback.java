/*
 * Handles a failed CDN switch detection request. When the detector has a switch config, it
 * schedules a delayed DetectionTimerTask; it then logs the failure and calls onDetectionFailed on
 * each detector listener. Completion does nothing.
 */
package app.cdn;

import java.util.Timer;

import cdnconfig.CdnSwitchConfig;

import monitoring.MonitorLog;

import network.HttpRequest;

public final class DetectionStartCallback implements HttpRequest.StatusCallback {

    public final CdnSwitchDetector detector;

    public DetectionStartCallback(
            CdnSwitchDetector detector
    ) {
        this.detector = detector;
    }

    @Override
    public final void onFailure() {

        final CdnSwitchConfig config = detector.settings.switchConfig;
        if (config != null) {

            // For example, intervalSeconds 30 gives 30000 ms, used as both the first delay and the
            // period; the 1000L literal keeps the multiplication in long arithmetic.
            final long ms = config.intervalSeconds * 1000L; // Milliseconds

            detector.timer = new Timer();
            detector.timer.scheduleAtFixedRate(
                    new DetectionTimerTask(detector),
                    ms,
                    ms
            );
        }

        MonitorLog.Companion.getClass();
        MonitorLog.Logger.log("CDN switch detection request failed");

        for (CdnSwitchDetector.Listener onDetectionListener : detector.listeners) {
            onDetectionListener.onDetectionFailed();
        }
    }

    @Override
    public final void onComplete() {

    }
}
