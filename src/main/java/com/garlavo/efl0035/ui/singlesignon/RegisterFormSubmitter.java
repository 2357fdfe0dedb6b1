/*
 * Validates the registration form held by a RegisterActivity and, only when every check passes,
 * logs a sign-up event and sends the register request. submitRegistration reads and trims each
 * input, stores the date of birth, then shows or hides one error marker per field, with an extra
 * pass that flags both password markers on a mismatch. On success it builds a UserService over the
 * repository's session manager and subscribes to the register call on the io scheduler, observing
 * on the main thread. ViewAnimationListener calls submitRegistration once per animation run, on
 * its first end or cancel event.
 */
package com.garlavo.efl0035.ui.singlesignon;

import analytics.AnalyticsBase;
import analytics.FensatroAnalytics;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import app.feed.AccountRepository;
import app.feed.AuthErrorHandler;
import app.feed2.SessionManager;
import app.feed2.UserDetailsMapper;
import api.ApiClient;
import app.helpers.CcaEventHelper;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.othermedia.ccanalitycs.fensatro_analytics.data.CcaEventData;

import events.EventCache;

import events.EventSink;

import firebase.FirebaseHolder;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

import prefs.Preferences;

import userapi.UserService;

import userservice.UserServiceImpl;

/**
 * Keeps no state of its own between submissions; all inputs, error markers and the progress bar
 * are public fields of the held activity.
 */
public final class RegisterFormSubmitter implements RegisterActivity.AnimationCallback {
    public final RegisterActivity activity;

    public RegisterFormSubmitter(RegisterActivity activity) {
        this.activity = activity;
    }

    public void submitRegistration() {
        // The progress bar is shown before validation, so the failure branch at the end must hide
        // it again; the success branch leaves it visible.
        activity.progressBar.setVisibility(View.VISIBLE);

        String firstName = activity.firstNameInput.getText().toString().trim();
        if (firstName == null) firstName = "";
        String lastName = activity.lastNameInput.getText().toString().trim();
        if (lastName == null) lastName = "";
        String email = activity.emailInput.getText().toString().trim();
        if (email == null) email = "";
        String emailConf = activity.emailInput.getText().toString().trim();
        if (emailConf == null) emailConf = "";
        String password = activity.passwordInput.getText().toString().trim();
        if (password == null) password = "";
        String passwordConf = activity.confirmPasswordInput.getText().toString().trim();
        if (passwordConf == null) passwordConf = "";
        String dateofBirth = activity.dateOfBirthInput.getText().toString().trim();
        if (dateofBirth == null) dateofBirth = "";
        // Stored before validation, so an empty or rejected date still overwrites the saved
        // "dateofbirth" value.
        Preferences.putString(activity, "dateofbirth", dateofBirth);


        boolean isFirstNameEmpty = firstName.isEmpty();
        boolean isLastNameEmpty = lastName.isEmpty();
        boolean isEmailValid = !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
        boolean isPasswordEmpty = password.isEmpty();
        // True when the confirmation field is empty, which drives the confirm-password marker.
        boolean isPasswordString = passwordConf.isEmpty();
        boolean isdobEmpty = dateofBirth.isEmpty();

        if (isFirstNameEmpty) {
            activity.firstNameError.setVisibility(View.VISIBLE);
        } else {
            activity.firstNameError.setVisibility(View.GONE);
        }

        if (isLastNameEmpty) {
            activity.lastNameError.setVisibility(View.VISIBLE);
        } else {
            activity.lastNameError.setVisibility(View.GONE);
        }

        if (!isEmailValid) {
            activity.emailError.setVisibility(View.VISIBLE);
        } else {
            activity.emailError.setVisibility(View.GONE);
        }

        if (isPasswordEmpty) {
            activity.passwordError.setVisibility(View.VISIBLE);
        } else {
            activity.passwordError.setVisibility(View.GONE);
        }

        if (isPasswordString) {
            activity.confirmPasswordError.setVisibility(View.VISIBLE);
        } else {
            activity.confirmPasswordError.setVisibility(View.GONE);
        }

        if(isdobEmpty){
            activity.dateOfBirthError.setVisibility(View.VISIBLE);
        } else {
            activity.dateOfBirthError.setVisibility(View.GONE);
        }

        // Runs only when both password fields have text, and overrides the markers set just above:
        // "abc" against "abd" turns both markers on, while equal values hide both.
        if (!isPasswordEmpty && !isPasswordString) {
            if (!password.trim().equals(passwordConf.trim())) {
                activity.passwordError.setVisibility(View.VISIBLE);
                activity.confirmPasswordError.setVisibility(View.VISIBLE);

            } else {
                activity.passwordError.setVisibility(View.GONE);
                activity.confirmPasswordError.setVisibility(View.GONE);

            }
        }

            // Every field must be non-empty, the email valid and the passwords equal before anything is logged or sent.
            if (!isFirstNameEmpty && !isLastNameEmpty && isEmailValid && !isPasswordEmpty && !isPasswordString && !isdobEmpty && password.equals(passwordConf)) {
            AccountRepository repository = activity.authManager;
            AnalyticsBase analytics = FensatroAnalytics.instance;
            // The register event is sent only when this analytics flag is on and a sink instance
            // exists; otherwise it is silently skipped.
            if (analytics.fensatroEnabled) {
                CcaEventData data = new CcaEventData();
                CcaEventHelper.setEventFields(data, "users", "account", "register");
                HashMap<String, CcaEventData> cachedEvents = EventCache.events;
                EventSink eventSink = EventSink.instance;
                if (eventSink != null) {
                    eventSink.send(data);
                }
            }
            // Firebase gets its own event with sign_up_method "Email", independent of the other
            // sink.
            if (analytics.firebaseEnabled) {
                Bundle bundle = new Bundle();
                bundle.putString("sign_up_method", "Email");
                FirebaseAnalytics firebaseAnalytics = FirebaseHolder.firebaseAnalytics;
                if (firebaseAnalytics != null) {
                    firebaseAnalytics.logEvent("users_register_account", bundle);
                }
            }
            AuthErrorHandler errorHandler = new AuthErrorHandler(repository);
            SessionManager sessionManager;
            // The assignment inside the call also captures the session manager, which the mapper
            // below reuses.
            UserService userService = new UserServiceImpl(new ApiClient((sessionManager = repository.database).context2));
            String clientId = SessionManager.getClientId();
            Observable<UserDetails> registration = userService.withErrorHandler(errorHandler)
                    .register(clientId, firstName, lastName, email, emailConf, password, passwordConf);
            Scheduler ioScheduler = Schedulers.io();
            Observable<UserDetails> subscribed = registration.subscribeOn(ioScheduler);
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Observable<UserDetails> scheduled = subscribed.observeOn(mainScheduler);
            // Maps the returned UserDetails through the same session manager the service was built
            // on.
            UserDetailsMapper mapper = new UserDetailsMapper(sessionManager, 1);
            // The answer's status reaches the screen through AuthErrorHandler, a refusal included.
            scheduled.map(mapper).subscribeOn(ioScheduler).observeOn(mainScheduler).subscribe(details -> { }, error -> { });
        } else {
            // Validation failed, so only the error markers stay visible and no request or event is
            // sent.
            activity.progressBar.setVisibility(View.GONE);
        }
    }
}
