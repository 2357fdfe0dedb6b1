package app.obtara;

import android.view.View;

import io.reactivex.functions.Action;

/**
 * Hides the fragment's progress bar and changes no other view.
 */
public final class HideProgressAction implements Action {
    public final ObtaRaFragment fragment;

    public HideProgressAction(ObtaRaFragment obtaRaFragment) {
        this.fragment = obtaRaFragment;
    }

    @Override
    public final void run() throws Exception {
        this.fragment.progressBar.setVisibility(View.GONE);
    }
}
