/*
 * Creates a DatabaseHelper, a FixtureViewBinder and a TournamentScreen from one Context, and
 * resolves two colors once so holders need not look them up again.
 */
package app.ui2;

import android.content.Context;

import androidx.core.content.ContextCompat;

import app.database.DatabaseHelper;
import app.database.TournamentScreen;
import app.match.MatchDisplayHelper;

import com.garlavo.efl0035.R;

public final class ResourceHolder {
    public final DatabaseHelper bitmapLoader;
    public final FixtureViewBinder repository;
    public final int primaryColor;
    public final int secondaryColor;
    public final TournamentScreen imageLoader;

    public ResourceHolder(Context context) {
        this.bitmapLoader = new DatabaseHelper(context);
        this.repository = new FixtureViewBinder(context);
        this.imageLoader = new TournamentScreen(context);
        // Both colors read background_quaternary, so primaryColor and secondaryColor hold the same
        // value.
        this.primaryColor = ContextCompat.getColor(context, R.color.background_quaternary);
        this.secondaryColor = ContextCompat.getColor(context, R.color.background_quaternary);
    }
}
