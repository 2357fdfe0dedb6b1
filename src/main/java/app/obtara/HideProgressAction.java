package app.obtara;

import io.reactivex.functions.Action;

/**
 * Hides the fragment's progress bar (8 is GONE) and changes no other view.
 */
public final class HideProgressAction implements Action {
    public final ObtaRaFragment fragment;

    public HideProgressAction(ObtaRaFragment obtaRaFragment) {
        this.fragment = obtaRaFragment;
    }

    @Override
    public final void run() throws Exception {
        this.fragment.progressBar.setVisibility(8);
    }
}
