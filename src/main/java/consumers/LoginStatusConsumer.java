package consumers;

import android.content.Intent;

import com.garlavo.efl0035.ui.singlesignon.LoginActivity;
import com.garlavo.efl0035.ui.singlesignon.UserDetailActivity;

import io.reactivex.functions.Consumer;
import standings.AccountStatus;

/**
 * The user details screen's answer to a login status: a session that needs a new sign-in sends
 * the user to LoginActivity and closes the screen.
 */
public final class LoginStatusConsumer implements Consumer<AccountStatus.LoginStatus> {
    public final UserDetailActivity activity;

    public LoginStatusConsumer(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AccountStatus.LoginStatus status) {
        if (status != AccountStatus.LoginStatus.LOGIN_OK) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            activity.finish();
        }
    }
}
