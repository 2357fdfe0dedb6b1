package app.obtara;

/**
 * Hides the fragment's progress bar (8 is GONE) and changes no other view.
 */
public final class HideProgressAction implements d6.a_2 {
    public final ObtaRaFragment fragment;

    public HideProgressAction(ObtaRaFragment obtaRaFragment) {
        this.fragment = obtaRaFragment;
    }

    @Override
    public final void run() throws Exception {
        this.fragment.progressBar.setVisibility(8);
    }
}
