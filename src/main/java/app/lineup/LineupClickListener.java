/*
 * Click listener attached to every lineup row; onClick only touches its adapter reference and
 * changes no state.
 */
package app.lineup;

import android.view.View;

public final class LineupClickListener implements View.OnClickListener {

    public final LineupAdapter adapter;

    public LineupClickListener(
            LineupAdapter adapter
    ) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        adapter.getClass();
    }
}
