package app.campaign;

import android.content.Context;

import java.util.List;

import app.base.ContextHolder;
import app.fallback.FallbackHolder;
import app.tracking.UtmParamsProvider;
import app.tuple.ValuePair;

/**
 * Every instance carries the same three UTM pairs: source, medium and campaign.
 */
public final class UtmCampaignConfig extends ContextHolder implements UtmParamsProvider {
    public final List<ValuePair<String, String>> utmParams = ClickListenerFactory.listOf(new ValuePair[]{
            new ValuePair<>("utm_source", "ExampleApp"), new ValuePair<>("utm_medium", "app"),
            new ValuePair<>("utm_campaign", "android")});

    /**
     * Declared after utmParams, so that list is already set when this holder receives the config.
     */
    public final FallbackHolder tracker = new FallbackHolder(this);

    public UtmCampaignConfig(Context context) {
        super(context);
    }
}
