/*
 * Consumes drag moves only; every other touch action is returned unhandled, so the view's own
 * handling still receives it.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class MoveOnlyTouchListenerB implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
