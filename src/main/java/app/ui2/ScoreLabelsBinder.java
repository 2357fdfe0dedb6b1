/*
 * Countdown listener that copies the timer's hours, minutes and seconds strings from the fixture
 * binder's statusHelper into three labels each time bind runs. It then switches between the normal
 * and empty views depending on whether the countdown has reached zero, and hides the third view on
 * every call.
 */
package app.ui2;

import android.view.View;

import countdown.CountdownTimer;

import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

public final class ScoreLabelsBinder implements CountdownTimer.Listener {
    public final FixtureViewBinder holder;
    public final View hiddenView;
    public final LabelView subtitleView;
    public final LabelView titleView;
    public final LabelView valueView;
    public final View normalView;
    public final View emptyView;

    public ScoreLabelsBinder(FixtureViewBinder fixtureViewBinder, LabelView titleLabel, LabelView valueLabel, LabelView subtitleLabel, View normal, View empty, View hidden) {
        this.holder = fixtureViewBinder;
        this.titleView = titleLabel;
        this.valueView = valueLabel;
        this.subtitleView = subtitleLabel;
        this.normalView = normal;
        this.emptyView = empty;
        this.hiddenView = hidden;
    }

    @Override // countdown.CountdownTimer.Listener
    public final void bind() {
        FixtureViewBinder fixtureViewBinder = this.holder;
        CountdownTimer countdownTimer = fixtureViewBinder.statusHelper;
        String hours = countdownTimer.hours;
        String minutes = countdownTimer.minutes;
        String seconds = countdownTimer.seconds;
        this.titleView.setText(hours);
        this.valueView.setText(minutes);
        this.subtitleView.setText(seconds);
        // Zero is detected by exact string match: "00","00","00" shows the empty view, while
        // "00","00","05" keeps the normal view, and a value formatted as "0" would not count as
        // zero.
        if (countdownTimer.hours.equals("00") && countdownTimer.minutes.equals("00") && countdownTimer.seconds.equals("00")) {
            this.normalView.setVisibility(View.GONE);
            this.emptyView.setVisibility(View.VISIBLE);
        } else {
            this.normalView.setVisibility(View.VISIBLE);
            this.emptyView.setVisibility(View.GONE);
        }
        this.hiddenView.setVisibility(View.GONE);
    }
}
