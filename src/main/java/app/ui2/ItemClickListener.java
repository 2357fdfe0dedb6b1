/*
 * On each click, builds a fresh UtmCampaignConfig from the fixture binder's context and hands it
 * the text captured at construction, so no config state carries over between clicks.
 */
package app.ui2;

import android.view.View;

import app.campaign.UtmCampaignConfig;

public final class ItemClickListener implements View.OnClickListener {
    public final FixtureViewBinder fragment;
    public final String text;

    public ItemClickListener(FixtureViewBinder fixtureViewBinder, String text) {
        this.fragment = fixtureViewBinder;
        this.text = text;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        new UtmCampaignConfig(this.fragment.context).handle(this.text);
    }
}
