package com.garlavo.efl0035.ui.singlesignon;

import android.app.Activity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.core.widget.NestedScrollView;

/**
 * Hides the soft keyboard when the form is scrolled while a field has focus (registration and user
 * details).
 */
public final class HideKeyboardOnScroll implements NestedScrollView.OnScrollChangeListener {
    public final Activity activity;

    public HideKeyboardOnScroll(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
        View focused = activity.getCurrentFocus();
        if (focused != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(focused.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }
}
