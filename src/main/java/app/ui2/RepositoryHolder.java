package app.ui2;

import app.feed.PredictionProgress;
import othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline.FieldCcChoice;

/**
 * Wraps one PredictionProgress, fixed at construction.
 */
public final class RepositoryHolder {
    public final PredictionProgress service;

    public RepositoryHolder(PredictionProgress predictionProgress) {
        this.service = predictionProgress;
    }

    /** A quiz answer: marks the choice and reports the result, as the choice's own click does. */
    public void onChoiceSelected(FieldCcChoice choice, PredictionProgress.ResultListener listener) {
        new app.itemsummary.ChoiceAudioClickListener(this, 1, choice, listener).onClick(null);
    }
}
