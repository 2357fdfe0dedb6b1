package app.fallback;

import app.campaign.UtmCampaignConfig;
import firebase.FirebaseHolder;

/**
 * Final subclass whose constructors pass null to the FirebaseHolder constructor.
 */
public final class FallbackHolder extends FirebaseHolder {
    protected FallbackHolder() {
        super(null);
    }

    // UtmCampaignConfig hands itself over; like the no-arg constructor, this passes null on.
    public FallbackHolder(UtmCampaignConfig config) {
        this();
    }
}
