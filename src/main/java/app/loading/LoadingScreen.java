package app.loading;

import android.view.View;

/**
 * A screen that shows a progress bar while it loads.
 */
public abstract class LoadingScreen {
    public View progressBar;
}
