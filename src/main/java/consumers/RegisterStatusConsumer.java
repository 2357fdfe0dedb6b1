package consumers;

import android.view.View;

import com.garlavo.efl0035.ui.singlesignon.RegisterActivity;

import io.reactivex.functions.Consumer;
import standings.AccountStatus;

/**
 * A login status reaching the registration screen ends any wait there: the progress bar is hidden.
 */
public final class RegisterStatusConsumer implements Consumer<AccountStatus.LoginStatus> {
    public final RegisterActivity activity;

    public RegisterStatusConsumer(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(AccountStatus.LoginStatus status) {
        activity.progressBar.setVisibility(View.GONE);
    }
}
