/*
 * Touch listener that consumes only ACTION_MOVE events; returning false for the rest lets the view
 * handle down, up and cancel itself.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class MoveOnlyTouchListener implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
