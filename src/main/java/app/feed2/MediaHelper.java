package app.feed2;

import android.content.Context;
import android.content.res.Configuration;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Contestant;

/**
 * Builds the crest URLs of contestants on the content server at basePath, with the same light/dark
 * and density-bucket conventions as the tournament icons (fensatro.media.TournamentIconBase).
 */
public class MediaHelper {
	public final boolean isDark;
	// The screen density in dpi; it picks the crest's 1x/2x/3x bucket.
	public final int width;
	private final String basePath;

	public MediaHelper(Context context, String basePath) {
		this.basePath = basePath;
		// Density and night mode are read once here, so later configuration changes are not picked
		// up.
		this.width = context.getResources().getDisplayMetrics().densityDpi;
		// anything other than an explicit day mode counts as dark
		this.isDark = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO;
	}

	/**
	 * The contestant's crest for this screen: the dark crest in night mode or when dark is true,
	 * otherwise the light one.
	 */
	public final String getCrestUrl(Contestant contestant, boolean dark) {
		String theme = (isDark || dark) ? "dark" : "light";
		// 480 dpi and up is 3x, 320 to 479 is 2x, below 320 is 1x.
		String scale = (width >= 480) ? "3x" : (width >= 320) ? "2x" : "1x";
		return crestUrl(theme, scale, contestant.getId());
	}

	/**
	 * E.g. the base path followed by "icons/contestant/dark/3x/id/t-wba.png?version=5&fallback=0".
	 */
	public final String crestUrl(String theme, String scale, String id) {
		// The crest version comes from the metaconfiguration the shared provider has applied; before
		// one is applied the query carries the literal text "version=null".
		FensaTroDatabaseProvider provider = FensaTroDatabaseProvider.instance;
		String version = (provider != null) ? provider.getCrestVersion() : null;
		return basePath + "icons/contestant/" + theme + "/" + scale + "/id/" + id + ".png?version=" + version + "&fallback=0";
	}
}
