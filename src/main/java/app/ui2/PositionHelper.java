/*
 * Maps the four English position names to localized string resources through getPositionName.
 */
package app.ui2;

import android.content.Context;
import android.os.Handler;

import com.garlavo.efl0035.R;

public final class PositionHelper {
    public final Context context;

    public PositionHelper(Context context) {
        this.context = context;
        new Handler();
    }

    /**
     * Matching is exact and case-sensitive: "Defender" gives the position_df text, but "defender",
     * null or any other value gives an empty string.
     */
    public static String getPositionName(Context context, String str) {
        int resId;
        // Checked first because a switch on a null String throws NullPointerException.
        if (str == null) {
            return "";
        }
        switch (str) {
            case "Midfielder":
                resId = R.string.position_mf;
                break;
            case "Attacker":
                resId = R.string.position_fw;
                break;
            case "Defender":
                resId = R.string.position_df;
                break;
            case "Goalkeeper":
                resId = R.string.position_gk;
                break;
            default:
                return "";
        }
        String string = context.getString(resId);
        return string;
    }
}
