package app.ui2;

import app.feed.PredictionProgress;

/**
 * Wraps one PredictionProgress, fixed at construction.
 */
public final class RepositoryHolder {
    public final PredictionProgress service;

    public RepositoryHolder(PredictionProgress predictionProgress) {
        this.service = predictionProgress;
    }
}
