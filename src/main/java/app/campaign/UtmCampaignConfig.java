package app.campaign;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.util.List;

import app.fallback.FallbackHolder;
import app.tracking.UtmParamsProvider;
import app.ui2.ContextHolder;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;

/**
 * Every instance carries the same three UTM pairs: source, medium and campaign.
 */
public final class UtmCampaignConfig extends ContextHolder implements UtmParamsProvider {
    public final List<Pair<String, String>> utmParams = CollectionsKt.listOf(new Pair[]{
            new Pair<>("utm_source", "ExampleApp"), new Pair<>("utm_medium", "app"),
            new Pair<>("utm_campaign", "android")});

    /**
     * Declared after utmParams, so that list is already set when this holder receives the config.
     */
    public final FallbackHolder tracker = new FallbackHolder(this);

    public UtmCampaignConfig(Context context) {
        super(context);
    }

    /**
     * Opens the URL in the browser with the three UTM pairs added as query parameters.
     */
    public final void openUrl(String url) {
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Pair<String, String> param : utmParams) {
            builder.appendQueryParameter(param.getFirst(), param.getSecond());
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, builder.build());
        // The context may be an application context, which can start an activity only in a new task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Opens a link with the campaign's UTM pairs (the name the item and link listeners use). */
    public final void utmParams(String url) {
        openUrl(url);
    }

    /** Opens a header's link with the campaign's UTM pairs (ItemClickListener). */
    public final void handle(String url) {
        openUrl(url);
    }
}
