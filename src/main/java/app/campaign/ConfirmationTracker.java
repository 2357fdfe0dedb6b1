package app.campaign;

/**
 * After the "confirm your e-mail" dialog of the sign-in screen: the screen stays open for the
 * next try.
 */
public final class ConfirmationTracker implements Runnable {
    @Override
    public void run() {
    }
}
