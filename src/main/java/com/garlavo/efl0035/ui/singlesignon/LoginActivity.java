/*
 * Signs a user in with an e-mail address and password, and reports the screen view to analytics.
 * onCreate builds the toolbar and views, makes the login container act as the submit button, and
 * subscribes ResultConsumer2 to authManager.loginStatus on the main thread. login() checks the two
 * fields, shows the progress bar, removes the container's click listener and sends the request;
 * the returned token passes through AuthTokenMapper into TokenLoginObserver. showLoginError turns
 * an error code into field marks or a snackbar, then hides the keyboard.
 */
package com.garlavo.efl0035.ui.singlesignon;

import analytics.FensatroAnalytics;
import base.ScreenHost;
import app.feed.AccountRepository;
import app.feed.ResultConsumer2;
import app.auth.AuthApiClient;
import app.feed.LoginErrorHandler;
import app.feed.TokenLoginObserver;
import app.feed2.AuthTokenMapper;
import app.feed2.SessionManager;
import app.helpers.CcaEventHelper;
import app.helpers.ConcatHelpers;
import app.itemsummary.ActionClickListener2;
import firebase.FirebaseHolder;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import prefs.Preferences;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.garlavo.efl0035.R;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import java.util.Objects;

import othermedia.android.clubcast_lib.fensatro_widgets.LabelView;

public class LoginActivity extends ScreenHost {

	public static final int DEFAULT_RESULT = 0;

	public LoginActivity activity;
	public AccountRepository authManager;

	public View progressBar;
	public TextInputEditText emailInput;
	public TextInputEditText passwordInput;
	public View loginContainer;
	public ImageView emailError;
	public ImageView passwordError;

	/**
	 * Taken from the "only_login" intent extra in onCreate; false when the launching intent does
	 * not carry it.
	 */
	public boolean loginPending;

	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		Toolbar toolbar = findViewById(R.id.toolbar);
		toolbar.setTitle("Sign In");
		setSupportActionBar(toolbar);
		// requireNonNull throws if no action bar is available after setSupportActionBar; the
		// unchecked getSupportActionBar call on the next line relies on this check.
		Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
		getSupportActionBar().setHomeButtonEnabled(true);

		activity = this;

		// "only_login" (playback) just signs in; otherwise (settings, My Albion) the user details
		// open after the sign-in
		loginPending = getIntent().getBooleanExtra("only_login", false);
		authManager = new AccountRepository(activity);

		loginContainer = findViewById(R.id.container_login);
		progressBar = findViewById(R.id.container_progress_bar);

		findViewById(R.id.container_register).setOnClickListener(new ClickDispatcher(this, 6));

		emailError = findViewById(R.id.iw_error_email);
		passwordError = findViewById(R.id.iw_error_password);

		emailInput = findViewById(R.id.ti_email);
		passwordInput = findViewById(R.id.ti_password);

		LabelView forgottenPassword = findViewById(R.id.lv_forgotten_password);

		forgottenPassword.setOnClickListener(new ActionClickListener2(
			7,
			activity,
			"https://login.club.example/Auth/ForgotPassword"));

		// The container starts tappable; login() removes the listener once a request is under way.
		setContainerClickEnabled(true);

		// subscribeOn puts the subscription on the IO scheduler and observeOn hands each status to
		// ResultConsumer2 on the main thread, so the consumer may update views; the returned
		// disposable is not kept.
		authManager.loginStatus
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(new ResultConsumer2(this, 4));
	}

	/**
	 * Maps an error code to feedback. Code 0 shows the error_login string in a long snackbar. Code
	 * 1 marks both fields with their error icons and shows no snackbar. Any other code shows a
	 * snackbar with the plain text "error". In every case the soft keyboard is hidden afterwards.
	 */
	public final void showLoginError(int error) {
		boolean showSnackbar = true;
		String text = "error";
		switch (error) {
			case 0: {
				text = getString(R.string.error_login);
				break;
			}

			case 1: {
				emailError.setVisibility(View.VISIBLE);
				passwordError.setVisibility(View.VISIBLE);
				showSnackbar = false;
				break;
			}
		}
		if (showSnackbar) Snackbar.make(findViewById(R.id.main_container), text, Snackbar.LENGTH_LONG).show();
		InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
		// getCurrentFocus returns null when no view holds focus; then there is no window token and
		// nothing to hide.
		View view = getCurrentFocus();
		if (view != null) {
			imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	@Override
	public final void onResume() {
		super.onResume();

		FensatroAnalytics settings = FensatroAnalytics.instance;
		String eventId = ConcatHelpers.randomUuid("toString(...)");
		// The custom analytics event and the Firebase event are sent independently, each only when
		// its own flag is set. A new event id is made on every resume.
		if (settings.fensatroEnabled) {
			CcaEventData data = new CcaEventData();
			CcaEventHelper.setEventFields(data, "screens", "login", "view");
			trackEvent(eventId, data);
		}
		if (settings.firebaseEnabled) {
			String eventName = CcaEventHelper.regexReplaceAll(" ", "compile(...)", "screens_view_login", "_", "replaceAll(...)");
			FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
			if (firebaseAnalytics != null) {
				firebaseAnalytics.logEvent(eventName, null);
			}
		}
	}

	//Handling the menu item if selected
	@Override
	public final boolean onOptionsItemSelected(MenuItem item) {
		// The up button closes the screen; super is still called and its return value is passed
		// back.
		if (item.getItemId() == android.R.id.home) {
			finish();
		}
		return super.onOptionsItemSelected(item);
	}

	public final void setContainerClickEnabled(boolean isEnabled) {
		// A null listener removes the click handler, so taps on the container do nothing while it
		// is disabled.
		loginContainer.setOnClickListener(isEnabled ? v -> login() : null);
	}

	/**
	 * Checks that both fields are filled (marking the empty ones), then asks the account server
	 * for a token with the e-mail and password. The token is stored under the e-mail, which
	 * validateToken reads as "username", and TokenLoginObserver inspects it; the outcome arrives
	 * on authManager.loginStatus.
	 */
	public final void login() {
		String email = emailInput.getText() == null ? "" : emailInput.getText().toString().trim();
		String password = passwordInput.getText() == null ? "" : passwordInput.getText().toString();
		// Both icons are set on every attempt, so a field marked earlier loses its mark once it is
		// filled.
		emailError.setVisibility(email.isEmpty() ? View.VISIBLE : View.GONE);
		passwordError.setVisibility(password.isEmpty() ? View.VISIBLE : View.GONE);
		if (email.isEmpty() || password.isEmpty()) {
			return;
		}
		progressBar.setVisibility(View.VISIBLE);
		setContainerClickEnabled(false);
		// The e-mail is stored before the request is sent, so it is kept whether or not the
		// sign-in succeeds.
		Preferences.putString(activity, "username", email);
		SessionManager session = authManager.database;
		// No observeOn is applied here, so the AuthTokenMapper step and TokenLoginObserver are not
		// switched to the main thread.
		new AuthApiClient(activity).request(new LoginErrorHandler(authManager))
			.login(SessionManager.basicAuthHeader(), "password", email, password)
			.subscribeOn(Schedulers.io())
			.map(token -> (AuthToken) new AuthTokenMapper(session, 0).apply(token))
			.subscribe(new TokenLoginObserver(authManager));
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Any result other than RESULT_OK hides the progress bar; on RESULT_OK it stays as it was.
		if (resultCode != Activity.RESULT_OK) {
			progressBar.setVisibility(View.GONE);
		}
	}
}
