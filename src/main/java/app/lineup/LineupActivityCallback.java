/*
 * Content listener that only keeps the LineupListActivity it was created with and declares no
 * methods of its own.
 */
package app.lineup;

import app.feed.ContentManager;

import com.garlavo.efl0035.ui.lineup.LineupListActivity;

public final class LineupActivityCallback implements ContentManager.ContentListener {

    public final LineupListActivity activity;

    public LineupActivityCallback(
            LineupListActivity activity
    ) {
        this.activity = activity;
    }
}
