package address;

import android.view.View;

import com.garlavo.efl0035.ui.singlesignon.RegisterActivity;

/**
 * When the registration's e-mail field takes focus, the rest of the form slides in (nothing is
 * submitted yet).
 */
public final class FocusChangeListener implements View.OnFocusChangeListener {
    public final RegisterActivity activity;

    public FocusChangeListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.revealFields(null);
        }
    }
}
