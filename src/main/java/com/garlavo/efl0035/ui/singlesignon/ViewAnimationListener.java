package com.garlavo.efl0035.ui.singlesignon;

import android.animation.Animator;
import android.view.View;

import com.google.android.material.textfield.TextInputLayout;

/**
 * Shows the target view when the animation starts and submits the registration form
 * once the animation ends or is cancelled.
 */
public final class ViewAnimationListener implements Animator.AnimatorListener {
    public final RegisterActivity.AnimationCallback callback;
    public final View targetView;
    private boolean submitted;

    /**
     * Keeps the concrete submitter, so the first end or cancel event of a run calls its
     * submitRegistration directly.
     */
    public ViewAnimationListener(TextInputLayout emailInputContainer, RegisterFormSubmitter registerFormSubmitter) {
        this.targetView = emailInputContainer;
        this.callback = registerFormSubmitter;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Ensure visibility at the start
        targetView.setVisibility(View.VISIBLE);
        submitted = false;
    }

    @Override
    public void onAnimationEnd(Animator animation) {

        if (callback != null && !submitted) {
            submitted = true;
            ((RegisterFormSubmitter) callback).submitRegistration();
        }
    }

    /**
     * A cancelled animation also submits, so the form is still sent when the animation is cut
     * short.
     */
    @Override
    public void onAnimationCancel(Animator animation) {

        if (callback != null && !submitted) {
            submitted = true;
            ((RegisterFormSubmitter) callback).submitRegistration();
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
