/*
 * Dialog button listener that does nothing on any click, whatever int it was constructed with.
 */
package app.ui2;

import android.content.DialogInterface;

public final class DefaultDialogClickListener implements DialogInterface.OnClickListener {
    public DefaultDialogClickListener(int i) {
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
    }
}
