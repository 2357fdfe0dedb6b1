/*
 * Touch listener built with an int mode; the mode 0 branch and the default branch both consume
 * only ACTION_MOVE, so every mode gives the same result and other actions reach the view's own
 * handling.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class MoveTouchListener implements View.OnTouchListener {
    public final int mode;

    public MoveTouchListener(int i) {
        this.mode = i;
    }

    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.mode) {
            case 0:
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
            default:
                return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
        }
    }
}
