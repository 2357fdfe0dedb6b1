/*
 * Touch listener whose result depends on the case given at construction. Case 0 consumes only
 * ACTION_MOVE events and lets every other action through, while any other case consumes every
 * event.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;
import app.quiz.QuizItemFragment;
import com.garlavo.efl0035.ui.players.ProfileActivity;

public final class SwipeTouchListener implements View.OnTouchListener {

    public final int switchCase;

    public SwipeTouchListener(int choosenCase) {
        this.switchCase=choosenCase;
    }


    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        switch (switchCase){
            case 0:
            {
                int can_move = ProfileActivity.INITIAL_VALUE;
                // Returning false lets the view's own onTouchEvent handle all actions other than a
                // move.
                if(event.getAction()!=MotionEvent.ACTION_MOVE)return false;
                return true;
            }
            default:
            {
                int index = QuizItemFragment.initialIndex;
                return true;
            }
        }
    }

}
