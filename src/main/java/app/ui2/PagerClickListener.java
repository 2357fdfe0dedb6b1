/*
 * Click listener that pushes a selection value into the lineup manager's selectedCount
 * BehaviorSubject: index 0 pushes 0, and every other index pushes 1. Because a BehaviorSubject
 * keeps its latest value, later subscribers also see the last tap.
 */
package app.ui2;

import android.view.View;

import app.feed.LineupPredictionManager;

public final class PagerClickListener implements View.OnClickListener {
    public final int index;
    public final LineupPredictionManager viewModel;

    public PagerClickListener(LineupPredictionManager lineupPredictionManager, int i) {
        this.index = i;
        this.viewModel = lineupPredictionManager;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        LineupPredictionManager lineupPredictionManager = this.viewModel;
        // Example: built with index 2, a click takes the default branch and emits 1. A null
        // manager or a null subject makes the click do nothing.
        switch (this.index) {
            case 0:
                if (lineupPredictionManager != null) {
                    io.reactivex.subjects.BehaviorSubject<Integer> selectedCount = lineupPredictionManager.selectedCount;
                    if (selectedCount != null) {
                        selectedCount.onNext(0);
                        return;
                    }
                    return;
                }
                return;
            default:
                if (lineupPredictionManager != null) {
                    io.reactivex.subjects.BehaviorSubject<Integer> selectedCount2 = lineupPredictionManager.selectedCount;
                    if (selectedCount2 != null) {
                        selectedCount2.onNext(1);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
