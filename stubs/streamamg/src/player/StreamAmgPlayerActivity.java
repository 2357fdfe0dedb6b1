package player;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Stand-in for the StreamAMG (Kaltura) player activity, a library that no registry serves. It
 * holds only the members that the app's player screen sets and overrides, plays nothing, and
 * shows which entry, session and title it was given.
 */
public abstract class StreamAmgPlayerActivity extends AppCompatActivity {

    public String sessionKey;
    public String entryId;
    public int STREAM_PARTNER_ID;
    public String baseUrl;
    public String videoTitle;
    public String thumbnailUrl;

    public abstract String getApiKey();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView view = new TextView(this);
        view.setText("Player (stand-in): " + videoTitle + "\nentry " + entryId + "\nsession " + sessionKey
                + "\npartner " + STREAM_PARTNER_ID + " at " + baseUrl);
        setContentView(view);
    }
}
