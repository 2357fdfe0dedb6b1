/*
 * Screen shown when the app may not post notifications. It offers two choices: the cancel button
 * finishes the activity, and the settings button opens the system notification settings page for
 * this app. That page is reached through ACTION_APP_NOTIFICATION_SETTINGS, with this app's package
 * name passed as EXTRA_APP_PACKAGE.
 */
package com.garlavo.efl0035.ui.notifications;

import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import com.garlavo.efl0035.R;

import app.campaign.ClickListenerFactory;

import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

public final class NotificationsNotGrantedActivity extends AppCompatActivity {
    /**
     * Fixed at 0 by the static initializer below.
     */
    public static final int REQUEST_CODE;

    static {
        REQUEST_CODE = 0;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_not_granted);

        ClickListenerFactory.install(this);

        // Both ids must exist in activity_notification_not_granted, since the listeners are set
        // without null checks.
        final LabelView cancelButton = findViewById(R.id.cancel_button);
        final LabelView settingsButton = findViewById(R.id.open_settings_button);

        cancelButton.setOnClickListener(v -> finish());

        // Opens the system's notification settings of this app.
        settingsButton.setOnClickListener(v -> startActivity(new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName())));
    }
}
