/*
 * Reconciles the date of birth after the first UserDetails from AccountRepository. If the server
 * has a non-empty date, the "dateofbirth" preference is reset to the missing marker and nothing is
 * sent. If the server has none and a local value is stored, owner.updateProfile is called with
 * that value plus the server's other fields, each null field sent as "", and the gender passed
 * through labelToGender. Null details do nothing. The update is async: updateProfile waits for the
 * next token check and reports through updateStatus.
 */
package app.feed;

import android.content.Context;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

import prefs.Preferences;

public final class UserDetailsConsumer2 implements io.reactivex.functions.Consumer<Object> {
    public final AccountRepository owner;

    public UserDetailsConsumer2(AccountRepository owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(Object o) throws Exception {
        UserDetails details = (UserDetails) o;
        AccountRepository owner = this.owner;
        if (details != null) {
            String dateOfBirth = details.getDateOfBirth();
            Context context = owner.context;
            // A date of birth held by the server replaces the locally stored one
            if (dateOfBirth != null && !details.getDateOfBirth().isEmpty()) {
                // Writing the missing marker makes the check below see no stored date, so no
                // update is sent when the server already has one.
                Preferences.putString(context, "dateofbirth", "none_1@");
            }

            String storedDateOfBirth = Preferences.getString(context, "dateofbirth");
            boolean hasStoredDateOfBirth;
            // Both the "none_1@" marker and an empty string count as no stored date.
            if (!storedDateOfBirth.equals("none_1@") && !storedDateOfBirth.equals("")) {
                hasStoredDateOfBirth = true;
            } else {
                hasStoredDateOfBirth = false;
            }

            // Send the locally stored date of birth when the server has none
            if ((details.getDateOfBirth() == null || details.getDateOfBirth().isEmpty()) && hasStoredDateOfBirth) {
                String forename = details.getForename();
                if (forename == null) {
                    forename = "";
                }

                String middleNames = details.getMiddleNames();
                if (middleNames == null) {
                    middleNames = "";
                }

                String surname = details.getSurname();
                if (surname == null) {
                    surname = "";
                }

                String mobile = details.getMobile();
                if (mobile == null) {
                    mobile = "";
                }

                String landLine = details.getLandLine();
                if (landLine == null) {
                    landLine = "";
                }

                String addressLineOne = details.getAddressLineOne();
                if (addressLineOne == null) {
                    addressLineOne = "";
                }

                String addressLineTwo = details.getAddressLineTwo();
                if (addressLineTwo == null) {
                    addressLineTwo = "";
                }

                String addressTown = details.getAddressTown();
                if (addressTown == null) {
                    addressTown = "";
                }

                String addressCity = details.getAddressCity();
                if (addressCity == null) {
                    addressCity = "";
                }

                String addressCountry = details.getAddressCountry();
                if (addressCountry == null) {
                    addressCountry = "";
                }

                String addressPostcode = details.getAddressPostcode();
                if (addressPostcode == null) {
                    addressPostcode = "";
                }

                // labelToGender treats the server value as a localized label: it gives "female" or
                // "male" only on a match with a lowercased label text, and "prefernottosay"
                // otherwise.
                String gender = details.getGender();
                owner.updateProfile(forename, surname, middleNames, storedDateOfBirth,
                        owner.labelToGender(gender != null ? gender : ""), addressLineOne, addressLineTwo,
                        addressTown, addressCity, addressCountry, addressPostcode, landLine, mobile);
            }
        }
    }
}
