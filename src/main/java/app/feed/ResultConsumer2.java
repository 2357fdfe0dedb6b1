/*
 * One consumer class whose kind, fixed at construction, selects which of five handlers runs and
 * what the target object is. Kind 0 ends an emitter on error, 1 requests stats for a match, 2 and
 * 3 settle list and loading screens after an error, 4 reacts to a login status, and any other kind
 * reacts to a registration status. Each branch casts both the target and the received value, so a
 * kind that does not match its target fails with ClassCastException.
 */
package app.feed;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import app.campaign.ConfirmationTracker;
import app.dialog.DialogOkListener;
import app.loading.LoadingScreen;
import app.verification.VerificationTracker;
import com.garlavo.efl0035.R;
import com.garlavo.efl0035.ui.live_scores.MatchesListFragment;
import com.garlavo.efl0035.ui.singlesignon.LoginActivity;
import com.garlavo.efl0035.ui.singlesignon.RegisterActivity;
import com.garlavo.efl0035.ui.singlesignon.UserDetailActivity;
import standings.AccountStatus;
import standings.AccountStatus.LoginStatus;
import standings.AccountStatus.RegistrationStatus;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Match;

public final class ResultConsumer2 implements io.reactivex.functions.Consumer<Object> {
    /**
     * Must agree with the target's type: 0 ObservableEmitter, 1 StatsRepository, 2
     * MatchesListFragment, 3 LoadingScreen, 4 LoginActivity, any other value RegisterActivity.
     */
    public final int kind;
    public final Object target;

    public ResultConsumer2(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override
    public final void accept(Object obj) {
        int kind = this.kind;
        String str = "";
        Object target = this.target;
        switch (kind) {
            case 0:
                // The error is dropped and the emitter completes normally.
                Throwable emitterError = (Throwable) obj;
                ((io.reactivex.ObservableEmitter) target).onComplete();
                return;
            case 1:
                StatsRepository feedProcessor = (StatsRepository) target;
                Match match = (Match) obj;
                feedProcessor.getClass();
                // database.getStats() is called only when the match, its info and a non-empty
                // external id are all present.
                if (match != null && match.getMatchInfo() != null && match.getMatchInfo().getExternalId() != null) {
                    String externalId = match.getMatchInfo().getExternalId();
                    if (externalId != null) {
                        str = externalId;
                    }
                    if (!str.isEmpty()) {
                        feedProcessor.database.getStats(str);
                    }
                }
                return;
            case 2:
                MatchesListFragment matchesListFragment = (MatchesListFragment) target;
                Throwable feedError = (Throwable) obj;
                int initialIndex = MatchesListFragment.INITIAL_INDEX;
                matchesListFragment.getClass();
                // Only an error whose message is exactly "feed_error_404" shows the empty view.
                // Any error still stops the pull-to-refresh spinner and hides the progress bar.
                if ("feed_error_404".equals(feedError.getMessage())) {
                    matchesListFragment.emptyView.setVisibility(View.VISIBLE);
                }
                if (matchesListFragment.refreshLayout.isRefreshing()) {
                    matchesListFragment.refreshLayout.setRefreshing(false);
                }
                matchesListFragment.progressBar.setVisibility(View.GONE);
                return;
            case 3:
                LoadingScreen loadingScreen = (LoadingScreen) target;
                Throwable loadError = (Throwable) obj;
                // Any load error only hides the progress bar; the Throwable is not inspected.
                loadingScreen.progressBar.setVisibility(View.GONE);
                return;
            case 4:
                LoginActivity loginActivity = (LoginActivity) target;
                AccountStatus.LoginStatus loginStatus = (AccountStatus.LoginStatus) obj;
                LoginStatus loginStatus2 = LoginStatus.LOGIN_OK;
                // On LOGIN_OK, a login that was not pending opens UserDetailActivity and then
                // finishes; a pending one only finishes.
                if (loginStatus == loginStatus2) {
                    if (!loginActivity.loginPending) {
                        loginActivity.startActivity(new Intent(loginActivity, UserDetailActivity.class));
                        loginActivity.finish();
                    } else {
                        loginActivity.finish();
                    }
                } else {
                    LoginStatus loginStatus3 = LoginStatus.LOGIN_NEED_TOBE_CONFIRMED;
                    // An account awaiting confirmation gets a cancelable dialog whose OK button
                    // goes through DialogOkListener to a new ConfirmationTracker.
                    if (loginStatus == loginStatus3) {
                        String string = loginActivity.activity.getString(R.string.registration_diaolog_title);
                        String string2 = loginActivity.activity.getString(R.string.registration_diaolog_dody);
                        ConfirmationTracker confirmationTracker = new ConfirmationTracker();
                        AlertDialog.Builder builder = new AlertDialog.Builder(loginActivity);
                        builder.setTitle(string);
                        builder.setCancelable(true);
                        builder.setMessage(string2);
                        builder.create();
                        builder.setPositiveButton("Ok", new DialogOkListener(confirmationTracker));
                        builder.show();
                    } else {
                        int defaultResult = LoginActivity.DEFAULT_RESULT;
                        // BAD_REQUEST shows error variant 1 and FAILED variant 0; any other status
                        // shows no message.
                        if (loginStatus == LoginStatus.LOGIN_BAD_REQUEST) {
                            loginActivity.showLoginError(1);
                        } else if (loginStatus == LoginStatus.LOGIN_FAILED) {
                            loginActivity.showLoginError(0);
                        }
                    }
                }
                // Runs after every login status, so the screen becomes clickable again and the
                // progress bar hides whatever the outcome.
                loginActivity.setContainerClickEnabled(true);
                loginActivity.progressBar.setVisibility(View.GONE);
                return;
            default:
                RegisterActivity registerActivity = (RegisterActivity) target;
                AccountStatus.RegistrationStatus registrationStatus = (AccountStatus.RegistrationStatus) obj;
                int noResult = RegisterActivity.NO_RESULT;
                registerActivity.getClass();
                // A registration that needs verification shows the same title and body strings as
                // the login confirmation dialog, with a VerificationTracker bound to this activity
                // behind OK.
                if (registrationStatus.equals(RegistrationStatus.NEEDTOBEVERIFIED)) {
                    String string3 = registerActivity.activity.getString(R.string.registration_diaolog_title);
                    String string4 = registerActivity.activity.getString(R.string.registration_diaolog_dody);
                    VerificationTracker verificationTracker = new VerificationTracker(registerActivity);
                    AlertDialog.Builder builder2 = new AlertDialog.Builder(registerActivity);
                    builder2.setTitle(string3);
                    builder2.setCancelable(true);
                    builder2.setMessage(string4);
                    builder2.create();
                    builder2.setPositiveButton("Ok", new DialogOkListener(verificationTracker));
                    builder2.show();
                }
                // Every registration status ends in a toast: FAILED uses the error string, and any
                // other status keeps str at its initial value.
                if (registrationStatus == RegistrationStatus.FAILED) {
                    str = registerActivity.getString(R.string.error);
                }
                Toast.makeText(registerActivity, str, Toast.LENGTH_SHORT).show();
                // The progress bar is hidden on every registration outcome.
                registerActivity.progressBar.setVisibility(View.GONE);
                return;
        }
    }
}
