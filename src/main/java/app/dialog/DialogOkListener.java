package app.dialog;

import android.content.DialogInterface;

/**
 * The OK button of the sign-in screens' dialogs: closes the dialog, then runs what the screen
 * does next.
 */
public final class DialogOkListener implements DialogInterface.OnClickListener {
    public final Runnable next;

    public DialogOkListener(Runnable next) {
        this.next = next;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        next.run();
    }
}
