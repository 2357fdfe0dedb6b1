package app.verification;

import android.app.Activity;

/**
 * After the "verify your e-mail" dialog of a registration: the registration screen closes.
 */
public final class VerificationTracker implements Runnable {
    public final Activity activity;

    public VerificationTracker(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.finish();
    }
}
