/*
 * Holds a Context and a mutable page count and page index, both starting at 0.
 */
package app.ui2;

import android.content.Context;

public final class ViewConfig {
    public final Context context;
    public int pageCount;
    public int pageIndex;

    public ViewConfig(Context context) {
        this.context = context;
    }
}
