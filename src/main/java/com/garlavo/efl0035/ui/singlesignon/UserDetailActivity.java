/*
 * Shows the signed-in user's profile for editing and tracks whether the fields differ from the
 * loaded copy. onResume handles two cases. A signed-out user is sent to LoginActivity and the
 * screen finishes. For a signed-in user, the login-status and user-details consumers are
 * subscribed on the main thread and the details are requested; onPause clears those subscriptions.
 * Text watchers, the gender dialog and the date picker all call checkForChanges. It compares each
 * field, trimmed, with userDetails and passes the result to setSaveButtonEnabled, which sets the
 * save container's alpha and hasChanges. onProfileUpdated hides the progress bar and either
 * reloads the details or shows a toast.
 */
package com.garlavo.efl0035.ui.singlesignon;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import consumers.LoginStatusConsumer;
import consumers.LoginStatusErrorConsumer;
import consumers.UserDetailsConsumer;
import consumers.UserDetailsErrorConsumer;
import app.feed.AccountRepository;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import standings.BaseAccountRepository;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.garlavo.efl0035.R;

import java.text.DecimalFormat;
import java.util.Objects;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

public class UserDetailActivity extends AppCompatActivity implements DatePickerDialog.OnDateSetListener {

	public static final int NO_RESULT = 0;

	public AccountRepository authManager;

	public View progressBar;
	public NestedScrollView scrollView;
	/**
	 * Null until set; while it is null, checkForChanges returns at once and the save state is not
	 * updated.
	 */
	public UserDetails userDetails;
	public TextInputEditText emailInput;
	public TextInputEditText usernameInput;
	public TextInputEditText firstNameInput;
	public TextInputEditText lastNameInput;
	public TextInputEditText middleNamesInput;
	public TextInputEditText dateOfBirthInput;
	public TextInputEditText mobileInput;
	public TextInputEditText landlineInput;
	public TextInputEditText addressLine1Input;
	public TextInputEditText addressLine2Input;
	public TextInputEditText townInput;
	public TextInputEditText cityInput;
	public TextInputEditText countryInput;
	public TextInputEditText postcodeInput;
	public TextInputEditText genderInput;

	public View saveContainer;

	public boolean isFirstRun = true;
	/**
	 * Holds the two subscriptions made in onResume; onPause clears it so the consumers do not run
	 * while the screen is paused.
	 */
	private final CompositeDisposable disposables = new CompositeDisposable();
	/**
	 * Mirrors the last value passed to setSaveButtonEnabled; false until a check finds a field
	 * that differs from userDetails.
	 */
	public boolean hasChanges = false;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_userdetail);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("User");
		setSupportActionBar(toolbar);

		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);


		authManager = new AccountRepository(this);

		progressBar = findViewById(R.id.container_progress_bar);
		scrollView = findViewById(R.id.nested);
		saveContainer = findViewById(R.id.container_save);

		TextInputLayout emailLayout = findViewById(R.id.ti_layout_email);
		emailInput = findViewById(R.id.ti_email);

		TextInputLayout usernameLayout = findViewById(R.id.ti_layout_username);
		usernameInput = findViewById(R.id.ti_username);

		TextInputLayout firstNameLayout = findViewById(R.id.ti_layout_first_name);
		firstNameInput = findViewById(R.id.ti_first_name);
		// Eleven free-text fields get a watcher, from first name to postcode. Gender and date of
		// birth are not watched and call checkForChanges from their pickers instead. E-mail and
		// username are neither watched nor compared.
		watchForChanges(firstNameInput);

		TextInputLayout middleNamesLayout = findViewById(R.id.ti_layout_middlenames);
		middleNamesInput = findViewById(R.id.ti_middlenames);
		watchForChanges(middleNamesInput);

		TextInputLayout lastNameLayout = findViewById(R.id.ti_layout_last_name);
		lastNameInput = findViewById(R.id.ti_last_name);
		watchForChanges(lastNameInput);

		TextInputLayout mobileLayout = findViewById(R.id.ti_layout_mobile);
		mobileInput = findViewById(R.id.ti_mobile);
		watchForChanges(mobileInput);

		TextInputLayout landlineLayout = findViewById(R.id.ti_layout_landline);
		landlineInput = findViewById(R.id.ti_landline);
		watchForChanges(landlineInput);

		TextInputLayout addressLine1Layout = findViewById(R.id.ti_layout_address_Line1);
		addressLine1Input = findViewById(R.id.ti_address_Line1);
		watchForChanges(addressLine1Input);

		TextInputLayout addressLine2Layout = findViewById(R.id.ti_layout_address_Line2);
		addressLine2Input = findViewById(R.id.ti_address_Line2);
		watchForChanges(addressLine2Input);

		TextInputLayout townLayout = findViewById(R.id.ti_layout_town);
		townInput = findViewById(R.id.ti_town);
		watchForChanges(townInput);

		TextInputLayout cityLayout = findViewById(R.id.ti_layout_city);
		cityInput = findViewById(R.id.ti_city);
		watchForChanges(cityInput);

		TextInputLayout countryLayout = findViewById(R.id.ti_layout_country);
		countryInput = findViewById(R.id.ti_country);
		watchForChanges(countryInput);

		TextInputLayout postcodeLayout = findViewById(R.id.ti_layout_postcode);
		postcodeInput = findViewById(R.id.ti_postcode);
		watchForChanges(postcodeInput);

		TextInputLayout genderLayout = findViewById(R.id.ti_layout_gender);
		genderInput = findViewById(R.id.ti_gender);

		TextInputLayout dateOfBirthLayout = findViewById(R.id.ti_layout_date_of_birthday);
		dateOfBirthInput = findViewById(R.id.ti_date_of_birthday);

		// These four fields cannot take focus, so the keyboard never opens for them. Gender and
		// date of birth change only through their dialogs. E-mail and username are dimmed to 0.6
		// alpha and have no listener, so the user cannot type into them.
		dateOfBirthInput.setFocusableInTouchMode(false);
		dateOfBirthInput.setFocusable(false);

		genderInput.setFocusableInTouchMode(false);
		genderInput.setFocusable(false);

		emailInput.setFocusableInTouchMode(false);
		emailInput.setFocusable(false);

		usernameInput.setFocusableInTouchMode(false);
		usernameInput.setFocusable(false);

		usernameInput.setAlpha(0.6f);
		emailInput.setAlpha(0.6f);

		genderInput.setOnClickListener(v -> {
			// The three labels in a single-choice list; a pick fills the field and closes the list.
			String[] labels = {getString(R.string.male), getString(R.string.female), getString(R.string.prefernottosay)};
			// indexOf gives -1 when the field text matches none of the labels, for example while
			// the field is still empty; the dialog then opens with no item checked.
			int checked = java.util.Arrays.asList(labels).indexOf(genderInput.getText().toString());
			new AlertDialog.Builder(this).setSingleChoiceItems(labels, checked, (dialog, which) -> {
				// which is the index of the tapped label in labels. The change check runs before
				// the dialog closes because genderInput has no TextWatcher.
				genderInput.setText(labels[which]);
				checkForChanges();
				dialog.dismiss();
			}).show();
		});

		// as on the registration screen
		dateOfBirthInput.setOnClickListener(new ClickDispatcher(this, 7));

		scrollView.setOnScrollChangeListener(new HideKeyboardOnScroll(this));

		saveContainer.setOnClickListener(new ClickDispatcher(this, 8));
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months start at 0, hence the + 1, and "00" pads day and month: year 1985,
		// month 10, day 9 gives "09/11/1985". dateOfBirthInput has no TextWatcher, so
		// checkForChanges is called here after setting the text.
		DecimalFormat mFormat = new DecimalFormat("00");

		String yearString = String.valueOf(year);
		String monthString = mFormat.format(month + 1);
		String dayString = mFormat.format(day);

		String date = dayString + "/" + monthString + "/" + yearString;

		dateOfBirthInput.setText(date);
		checkForChanges();
	}

	@Override
	public final void onResume() {
		super.onResume();
		if (authManager.isLoggedIn()) {
			// Both subscriptions are added before loadUserDetails is called, so an answer to that
			// call finds them in place.
			disposables.add(authManager.loginStatus
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new LoginStatusConsumer(this), new LoginStatusErrorConsumer()));

			disposables.add(authManager.userDetails
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new UserDetailsConsumer(this), new UserDetailsErrorConsumer()));
			authManager.loadUserDetails();
		} else {
			// finish() removes this screen, so returning from the sign-in does not bring it back.
			startActivity(new Intent(this, LoginActivity.class));
			finish();
		}
	}

	@Override
	public final void onPause() {
		// Clearing, not disposing, keeps the container reusable for the next onResume, which adds
		// both subscriptions again.
		disposables.clear();
		super.onPause();
	}

	/**
	 * The answer to a save (ClickDispatcher kind 8): saved details become the ones that edits are
	 * compared against; a failure keeps the edits and says so.
	 */
	public final void onProfileUpdated(BaseAccountRepository.UpdateState state) {
		// The progress bar is hidden for both outcomes; only OK asks for the details again.
		progressBar.setVisibility(View.GONE);
		if (state == BaseAccountRepository.UpdateState.OK) {
			authManager.loadUserDetails();
		} else {
			Toast.makeText(this, getString(R.string.error), Toast.LENGTH_SHORT).show();
		}
	}

	//Handling the menu item if selected
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			finish();
		}

		return super.onOptionsItemSelected(item);
	}

	/*
	 * A TextWatcher that checks if the end user has made any change to any of the Edit Texts within this activity
	 * */
	public final void watchForChanges(TextInputEditText input) {
		// Only afterTextChanged does any work. It also fires when text is set in code, so filling
		// the fields from loaded details runs the check once per field. Each run compares all
		// fields.
		input.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				checkForChanges();
			}
		});
	}

	/*
	 * A method that checks if any of the Edit Texts has been changed according to userDetails
	 * After checking the Edit Texts this method calls setSaveButtonEnabled() with true or false depending on if an Edit
	 * Text has had its value changed
	 * */
	public final void checkForChanges() {
		// Before details are loaded there is nothing to compare against, so hasChanges and the
		// button alpha keep their last values.
		if (userDetails == null) return;
		boolean changesFound = false;

		// Each stored value counts null as an empty string, so a null stored forename and a field
		// holding only spaces compare equal after trimming.
		String currentForename = userDetails.getForename() == null ? "" : userDetails.getForename();
		String currentMiddlename = userDetails.getMiddleNames() == null ? "" : userDetails.getMiddleNames();
		String currentSurname = userDetails.getSurname() == null ? "" : userDetails.getSurname();
		String currentMobile = userDetails.getMobile() == null ? "" : userDetails.getMobile();
		String currentTelephone = userDetails.getLandLine() == null ? "" : userDetails.getLandLine();
		String currentAddressLine1 = userDetails.getAddressLineOne() == null ? "" : userDetails.getAddressLineOne();
		String currentAddressLine2 = userDetails.getAddressLineTwo() == null ? "" : userDetails.getAddressLineTwo();
		String currentTown = userDetails.getAddressTown() == null ? "" : userDetails.getAddressTown();
		String currentCity = userDetails.getAddressCity() == null ? "" : userDetails.getAddressCity();
		String currentCountry = userDetails.getAddressCountry() == null ? "" : userDetails.getAddressCountry();
		String currentPostcode = userDetails.getAddressPostcode() == null ? "" : userDetails.getAddressPostcode();
		// Both the stored gender and the field's label are passed through labelToGender, so the
		// two sides are compared in the same form.
		String currentGender = authManager.labelToGender(userDetails.getGender() == null ? "" : userDetails.getGender());
		String currentDateOfBirth = userDetails.getDateOfBirth() == null ? "" : userDetails.getDateOfBirth();
		String newForename = firstNameInput.getText().toString() == null ? "" : firstNameInput.getText().toString();
		String newMiddlename = middleNamesInput.getText().toString() == null ? "" : middleNamesInput.getText().toString();
		String newSurname = lastNameInput.getText().toString() == null ? "" : lastNameInput.getText().toString();
		String newMobile = mobileInput.getText().toString() == null ? "" : mobileInput.getText().toString();
		String newTelephone = landlineInput.getText().toString() == null ? "" : landlineInput.getText().toString();
		String newAddressLine1 = addressLine1Input.getText().toString() == null ? "" : addressLine1Input.getText().toString();
		String newAddressLine2 = addressLine2Input.getText().toString() == null ? "" : addressLine2Input.getText().toString();
		String newTown = townInput.getText().toString() == null ? "" : townInput.getText().toString();
		String newCity = cityInput.getText().toString() == null ? "" : cityInput.getText().toString();
		String newCountry = countryInput.getText().toString() == null ? "" : countryInput.getText().toString();
		String newPostcode = postcodeInput.getText().toString() == null ? "" : postcodeInput.getText().toString();
		String newGender = authManager.labelToGender(genderInput.getText().toString() == null ? "" : genderInput.getText().toString());
		String newDateOfBirth = dateOfBirthInput.getText().toString() == null ? "" : dateOfBirthInput.getText().toString();

		// Every pair is compared after trimming, and any single difference is enough. A stored
		// surname "Smith" against a field "Smith " is no change, while "Smith" against "Smyth"
		// enables saving. Undoing an edit brings the result back to false.
		if (!currentForename.trim().equals(newForename.trim())) changesFound = true;
		if (!currentMiddlename.trim().equals(newMiddlename.trim())) changesFound = true;
		if (!currentSurname.trim().equals(newSurname.trim())) changesFound = true;
		if (!currentMobile.trim().equals(newMobile.trim())) changesFound = true;
		if (!currentTelephone.trim().equals(newTelephone.trim())) changesFound = true;
		if (!currentAddressLine1.trim().equals(newAddressLine1.trim())) changesFound = true;
		if (!currentAddressLine2.trim().equals(newAddressLine2.trim())) changesFound = true;
		if (!currentTown.trim().equals(newTown.trim())) changesFound = true;
		if (!currentCity.trim().equals(newCity.trim())) changesFound = true;
		if (!currentCountry.trim().equals(newCountry.trim())) changesFound = true;
		if (!currentPostcode.trim().equals(newPostcode.trim())) changesFound = true;
		if (!currentGender.trim().equals(newGender.trim())) changesFound = true;
		if (!currentDateOfBirth.trim().equals(newDateOfBirth.trim())) changesFound = true;

		setSaveButtonEnabled(changesFound);
	}

	/*
	 * A method that marks the save button as enabled or disabled according to the @param hasChanges
	 * */
	public final void setSaveButtonEnabled(boolean hasChanges) {
		// Only hasChanges and the alpha change: 1 with changes, 0.2 without. The click listener
		// set on saveContainer in onCreate stays attached in both cases.
		this.hasChanges = hasChanges;

		saveContainer.setAlpha(hasChanges ? 1f : 0.2f);
	}
}
