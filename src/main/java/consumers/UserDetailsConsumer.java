/*
 * Runs when the profile request delivers details. The object is kept on the activity, each input
 * is set from it, and checkForChanges runs last against the freshly filled form, so every field
 * must be set before that call.
 */
package consumers;

import android.view.View;

import com.garlavo.efl0035.ui.singlesignon.UserDetailActivity;

import io.reactivex.functions.Consumer;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;
import prefs.Preferences;

/**
 * Fills the user details screen with the loaded details; the e-mail, which is also the user
 * name, is the one the user signed in with. The save button starts dimmed.
 */
public final class UserDetailsConsumer implements Consumer<UserDetails> {
    public final UserDetailActivity activity;

    public UserDetailsConsumer(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(UserDetails details) {
        UserDetailActivity activity = this.activity;
        activity.userDetails = details;
        // Both the e-mail and the user name fields read the "username" preference rather than the
        // loaded details.
        String email = Preferences.getString(activity, "username");
        activity.emailInput.setText(email);
        activity.usernameInput.setText(email);
        activity.firstNameInput.setText(details.getForename());
        activity.middleNamesInput.setText(details.getMiddleNames());
        activity.lastNameInput.setText(details.getSurname());
        activity.mobileInput.setText(details.getMobile());
        activity.landlineInput.setText(details.getLandLine());
        activity.addressLine1Input.setText(details.getAddressLineOne());
        activity.addressLine2Input.setText(details.getAddressLineTwo());
        activity.townInput.setText(details.getAddressTown());
        activity.cityInput.setText(details.getAddressCity());
        activity.countryInput.setText(details.getAddressCountry());
        activity.postcodeInput.setText(details.getAddressPostcode());
        // The stored gender value is shown as its label; the save in ClickDispatcher maps the
        // label back with labelToGender.
        activity.genderInput.setText(activity.authManager.genderToLabel(details.getGender()));
        activity.dateOfBirthInput.setText(details.getDateOfBirth());
        activity.progressBar.setVisibility(View.GONE);
        // It is called after every field is set, so it works on the complete form.
        activity.checkForChanges();
    }
}
