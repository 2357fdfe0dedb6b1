/*
 * Collects registration data in two stages. The first tap on the sign-up container animates the
 * name, date-of-birth and password fields into view, and later taps call
 * RegisterFormSubmitter.submitRegistration directly. onResume subscribes RegisterStatusConsumer to
 * authManager.loginStatus and ResultConsumer2 to authManager.loginResult, both delivered on the
 * main thread. Both subscriptions are held in one CompositeDisposable, which is cleared on each
 * resume and on destroy. The date field cannot take focus; its text is set by onDateSet. onResume
 * also reports a screen view to the enabled analytics backends.
 */
package com.garlavo.efl0035.ui.singlesignon;

import address.FocusChangeListener;
import analytics.FensatroAnalytics;
import base.ScreenHost;
import consumers.RegisterStatusConsumer;
import app.feed.AccountRepository;
import app.feed.ResultConsumer2;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import firebase.FirebaseHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import java.text.DecimalFormat;
import java.util.Objects;

public class RegisterActivity extends ScreenHost implements DatePickerDialog.OnDateSetListener {

	public static final int NO_RESULT = 0;

	public AccountRepository authManager;

	/**
	 * clear() disposes the held subscriptions but leaves the container usable, which lets onResume
	 * add fresh ones after clearing; after dispose() any later add would be disposed at once.
	 */
	private final CompositeDisposable subscriptions = new CompositeDisposable();

	public RegisterActivity activity;
	public View progressBar;
	public NestedScrollView scrollView;
	public View signUpEmailContainer;
	public ImageView emailError;
	public ImageView firstNameError;
	public ImageView lastNameError;
	public ImageView dateOfBirthError;
	public ImageView passwordError;
	public ImageView confirmPasswordError;
	public TextInputEditText emailInput;
	public TextInputEditText dateOfBirthInput;
	public TextInputEditText firstNameInput;
	public TextInputEditText lastNameInput;
	public TextInputEditText passwordInput;
	public TextInputEditText confirmPasswordInput;
	public TextInputLayout firstNameLayout;
	public TextInputLayout lastNameLayout;
	public TextInputLayout passwordLayout;
	public TextInputLayout confirmPasswordLayout;
	public TextInputLayout dateOfBirthLayout;

	/**
	 * True until the first tap on the sign-up container; revealFields clears it when it starts the
	 * animations.
	 */
	public boolean animationPending = true;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Register");
		setSupportActionBar(toolbar);

		activity = this;

		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		authManager = AccountRepository.getInstance(this);

		scrollView = findViewById(R.id.nested);
		progressBar = findViewById(R.id.container_progress_bar);
		signUpEmailContainer = findViewById(R.id.container_signup_email);

		TextInputLayout emailLayout = findViewById(R.id.ti_layout_email);
		firstNameLayout = findViewById(R.id.ti_layout_first_name);
		lastNameLayout = findViewById(R.id.ti_layout_last_name);
		dateOfBirthLayout = findViewById(R.id.ti_layout_date_of_birthday);
		passwordLayout = findViewById(R.id.ti_layout_password);
		confirmPasswordLayout = findViewById(R.id.ti_layout_confirm_password);

		emailInput = findViewById(R.id.ti_email);
		firstNameInput = findViewById(R.id.ti_first_name);
		lastNameInput = findViewById(R.id.ti_last_name);
		passwordInput = findViewById(R.id.ti_password);
		confirmPasswordInput = findViewById(R.id.ti_confirm_password);
		dateOfBirthInput = findViewById(R.id.ti_date_of_birthday);

		emailError = findViewById(R.id.iw_error_email);
		firstNameError = findViewById(R.id.iw_error_first_name);
		lastNameError = findViewById(R.id.iw_error_last_name);
		dateOfBirthError = findViewById(R.id.iw_error_date_of_birth);
		passwordError = findViewById(R.id.iw_error_password);
		confirmPasswordError = findViewById(R.id.iw_error_confirm_password);

		// Because the date field cannot take focus, a tap reaches its click listener instead of
		// opening the keyboard.
		dateOfBirthInput.setFocusableInTouchMode(false);
		dateOfBirthInput.setFocusable(false);

		emailInput.setOnFocusChangeListener(new FocusChangeListener(this));

		dateOfBirthInput.setOnClickListener(new ClickDispatcher(this, 7));

		scrollView.setOnScrollChangeListener(new HideKeyboardOnScroll(this));

		// A new RegisterFormSubmitter is made on every tap; on the first tap it is handed to the
		// last field's animation.
		signUpEmailContainer.setOnClickListener(v -> revealFields(new RegisterFormSubmitter(this)));
	}

	@Override
	public final void onDateSet(DatePicker view, int year, int month, int day) {
		// DatePicker months run from 0 to 11, hence the + 1. The "00" pattern pads day and month
		// to two digits, but the year is used as is: year 2001, month 2, day 5 gives "05/03/2001".
		DecimalFormat mFormat = new DecimalFormat("00");

		String yearString = String.valueOf(year);
		String monthString = mFormat.format(month + 1);
		String dayString = mFormat.format(day);

		String date = dayString + "/" + monthString + "/" + yearString;

		dateOfBirthInput.setText(date);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK hides the progress bar; on RESULT_OK it stays as it was.
		if (resultCode != Activity.RESULT_OK) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Both subscriptions are made on every resume, in place of the last resume's. They stay
		// while paused, so an answer that comes meanwhile still arrives. Work runs on the IO
		// scheduler and the consumers run on the main thread.
		subscriptions.clear();
		subscriptions.add(authManager.loginStatus
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new RegisterStatusConsumer(this)));


		// The error callback only hides the progress bar, so a failed result stream does not leave
		// the spinner showing.
		subscriptions.add(authManager.loginResult
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ResultConsumer2(this, 5), error -> progressBar.setVisibility(View.GONE)));

		FensatroAnalytics settings = FensatroAnalytics.instance;
		// A new event id is made on every resume, so each visit is a separate event.
		String eventId = ConcatHelpers.randomUuid("toString(...)");
		if (settings.fensatroEnabled) {
			CcaEventData data = new CcaEventData();
			CcaEventHelper.setEventFields(data, "screens", "register", "view");
			trackEvent(eventId, data);
		}
		if (settings.firebaseEnabled) {
			String eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_register", "_", "replaceAll(...)");
			FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
			if (firebaseAnalytics != null) {
				firebaseAnalytics.logEvent(eventName, null);
			}
		}
	}

	@Override
	public void onDestroy() {
		// Disposes both subscriptions before the activity is torn down, so no consumer runs
		// against a destroyed screen.
		subscriptions.clear();
		super.onDestroy();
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
	 * Slides the remaining fields in once; afterwards the listener is called directly
	 * */
	public final void revealFields(RegisterFormSubmitter listener) {
		// Each layout is moved 50 pixels up, then slides back into place while fading to full
		// opacity over 300 ms. Start delays of 0, 100, 150, 200 and 200 ms stagger the five
		// fields.
		if (animationPending) {
			firstNameLayout.setTranslationY(-50.0F);
			firstNameLayout.animate()
				.translationY(0)
				.alpha(1.0F)
				.setDuration(300)
				.setListener(new ViewAnimationListener(firstNameLayout, null))
				.start();

			lastNameLayout.setTranslationY(-50.0F);
			lastNameLayout.animate()
				.translationY(0)
				.alpha(1.0F)
				.setDuration(300)
				.setListener(new ViewAnimationListener(lastNameLayout, null))
				.setStartDelay(100)
				.start();

			dateOfBirthLayout.setTranslationY(-50.0F);
			dateOfBirthLayout.animate()
				.translationY(0)
				.alpha(1.0F)
				.setDuration(300)
				.setListener(new ViewAnimationListener(dateOfBirthLayout, null))
				.setStartDelay(150)
				.start();

			passwordLayout.setTranslationY(-50.0F);
			passwordLayout.animate()
				.translationY(0)
				.alpha(1.0F)
				.setDuration(300)
				.setListener(new ViewAnimationListener(passwordLayout, null))
				.setStartDelay(200)
				.start();

			// Only this last animation is given the submitter; the others get null. With a 200 ms
			// delay and a 300 ms duration it ends at 500 ms, no earlier than any of the others,
			// which end at 300, 400, 450 and 500 ms.
			confirmPasswordLayout.setTranslationY(-50.0F);
			confirmPasswordLayout.animate()
				.translationY(0)
				.alpha(1.0F)
				.setDuration(300)
				.setListener(new ViewAnimationListener(confirmPasswordLayout, listener))
				.setStartDelay(200)
				.start();

			// The flag is cleared as soon as the animations start, not when they end, so a second
			// tap during those 500 ms calls submitRegistration through the else branch.
			animationPending = false;
		} else if (listener != null) {
			listener.submitRegistration();
		}
	}

	public interface AnimationCallback {
	}
}
