package app.feed2;

import android.content.Context;
import android.util.Base64;
import app.base.FeedCache;
import com.garlavo.awestbrom_lib.wba_database.WbaDatabase;

public final class SessionManager extends FeedCache {
    public static SessionManager instance;
    public final Context context2;
    public final WbaDatabase database;

    public SessionManager(Context context2) {
        super(context2);
        this.context2 =context2;
        database = WbaDatabase.getInstance(context2);
    }

    /** The app's client id at the account server, the id of the Basic header's pair. */
    public static String getClientId() {
        return "CLIENT_ID";
    }

    /**
     * Builds an HTTP Basic header from the id:secret pair. NO_WRAP keeps the Base64 text on a
     * single line, as a header value needs.
     */
    public static String basicAuthHeader() {
        String authKey = "CLIENT_ID:CLIENT_SECRET";
        byte[] authKeyBytes = authKey.getBytes();
        // flag 2 is Base64.NO_WRAP
        String base64Date = Base64.encodeToString(authKeyBytes, 2);
        String basic = "Basic " + base64Date;
        return basic;
    }

}
