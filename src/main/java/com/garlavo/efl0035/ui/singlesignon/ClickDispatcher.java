/*
 * One listener class serves several buttons: the kind given at construction picks the branch in
 * onClick, and the target activity is cast to whatever that branch needs. Kind 7 therefore
 * requires a target that implements DatePickerDialog.OnDateSetListener, and kind 8 requires a
 * UserDetailActivity; any other target throws a ClassCastException on click. Any kind not handled
 * does nothing.
 */
package com.garlavo.efl0035.ui.singlesignon;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.garlavo.efl0035.R;

import java.util.Calendar;

import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * The sign-in screens' clicks (the app's cases of the click dispatcher): kind 6 opens the
 * registration from the sign-in screen, kind 7 picks a date of birth (no date after today; the
 * screen's onDateSet fills the field), kind 8 saves the user details when they have changes.
 */
public final class ClickDispatcher implements View.OnClickListener {
    public final Activity target;
    public final int kind;

    public ClickDispatcher(Activity target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        switch (kind) {
            case 6:
                target.startActivity(new Intent(target, RegisterActivity.class));
                break;
            case 7: {
                Calendar calendar = Calendar.getInstance();
                // The picker opens on today's date, and Calendar's zero-based month is what
                // DatePickerDialog expects.
                DatePickerDialog datePicker = new DatePickerDialog(target, R.style.DatePickerDialogTheme,
                        (DatePickerDialog.OnDateSetListener) target, calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.getDatePicker().setMaxDate(System.currentTimeMillis());
                datePicker.show();
                // A dialog's buttons exist only once it is shown, so the colouring has to come
                // after show(); before it, getButton returns null.
                int primaryColor = ContextCompat.getColor(target, R.color.wba_blue);
                datePicker.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(primaryColor);
                datePicker.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(primaryColor);
                break;
            }
            case 8: {
                // This cast fails unless the dispatcher was built with a UserDetailActivity.
                UserDetailActivity activity = (UserDetailActivity) target;
                // Without edits the click does nothing: no progress bar and no request.
                if (activity.hasChanges) {
                    activity.isFirstRun = false;
                    activity.progressBar.setVisibility(View.VISIBLE);
                    // The label in the field is turned back into the stored gender value, the
                    // reverse of the genderToLabel call UserDetailsConsumer makes when it fills
                    // the form.
                    String gender = activity.authManager.labelToGender(activity.genderInput.getText().toString());
                    // The answer arrives on updateStatus once the request has run.
                    activity.authManager.updateStatus.firstElement().observeOn(AndroidSchedulers.mainThread())
                            .subscribe(activity::onProfileUpdated, Throwable::printStackTrace);
                    // The subscription above is made before this call starts the request, so it is
                    // already listening for the answer; firstElement ends it after one answer, so
                    // each save adds a single one-shot handler.
                    activity.authManager.updateProfile(activity.firstNameInput.getText().toString(),
                            activity.lastNameInput.getText().toString(), activity.middleNamesInput.getText().toString(),
                            activity.dateOfBirthInput.getText().toString(), gender,
                            activity.addressLine1Input.getText().toString(), activity.addressLine2Input.getText().toString(),
                            activity.townInput.getText().toString(), activity.cityInput.getText().toString(),
                            activity.countryInput.getText().toString(), activity.postcodeInput.getText().toString(),
                            activity.landlineInput.getText().toString(), activity.mobileInput.getText().toString());
                }
                break;
            }
            default:
                break;
        }
    }
}
