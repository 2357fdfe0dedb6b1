/*
 * Returns true only for ACTION_MOVE, so moves stop here while taps and releases reach the view's
 * onTouchEvent.
 */
package app.ui2;

import android.view.MotionEvent;
import android.view.View;

public final class MoveOnlyTouchListenerC implements View.OnTouchListener {
    @Override // android.view.View.OnTouchListener
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return motionEvent.getAction() == MotionEvent.ACTION_MOVE;
    }
}
