/*
 * Resolves tournament shield and stacked icon URLs for the current screen density and night mode.
 * The constructor reads density and night mode once from the Context. Each URL getter looks the
 * tournament up in the calendar cache and takes the density-matched URI from its Icon, falling
 * back to buildIconUrl when that URI is missing. Every method casts this to TournamentScreen, so
 * an instance that is not a TournamentScreen throws ClassCastException.
 */
package fensatro.media;

import android.content.Context;
import android.content.res.Configuration;

import app.database.TournamentScreen;

import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.TournamentCalendar;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Icon;

public abstract class TournamentIconBase {
	/**
	 * Set once at construction, so a later switch between day and night mode is not picked up by
	 * this instance.
	 */
	public final boolean darkMode;
	/**
	 * Density in dpi: the getters map 480 and up to 3x, 320 to 479 to 2x, and anything lower to
	 * 1x.
	 */
	public final int screenDensity;
	/**
	 * buildIconUrl appends icons/tournament/ directly after this prefix, so the prefix needs its
	 * own trailing separator.
	 */
	public final String basePath;

	public TournamentIconBase(Context context, String basePath) {
		this.basePath = basePath;
		this.screenDensity = context.getResources().getDisplayMetrics().densityDpi;
		// anything other than an explicit day mode counts as dark
		this.darkMode = (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) != Configuration.UI_MODE_NIGHT_NO;
	}

	// Fallback icon URL built from the base path and the calendar's id or external id
	public final String buildIconUrl(String iconType, String colorMode, String qualityByDensity, TournamentCalendar calendar) {
		TournamentScreen tabsScreen = (TournamentScreen) this;
		String version = (tabsScreen.metaconfigRepository != null) ? tabsScreen.metaconfigRepository.getCrestVersion() : null;
		// Prefers the tid under the id/ segment and falls back to the external id under external/.
		// With basePath B/, tid 42, shield, light and 2x, the result is
		// B/icons/tournament/shield/light/2x/id/42.png?version=V&fallback=0.
		String tid = (calendar.getTid() != null) ? calendar.getTid() : calendar.getExternalId();
		String externalId = (calendar.getTid() != null) ? "id/" + tid : "external/" + tid;
		return basePath + "icons/tournament/" + iconType + "/" + colorMode + "/" + qualityByDensity + "/" + externalId + ".png?version=" + version + "&fallback=0";
	}

	public final String getShieldUrl(String tid) {
		String url = null;
		if (!darkMode) { // darkmode OFF 
			TournamentScreen tabsScreen = (TournamentScreen) this;
			if (tabsScreen.tournamentCalendarCache != null) {
				TournamentCalendar calendar = tabsScreen.tournamentCalendarCache.getCalendar(tid);
				if (calendar != null) {
					String qualityByDensity = "2x";
					Icon icon = calendar.getIcon();
					// Example: densityDpi 440 fails the 480 test but passes 320, so the 2x shield
					// URI is used, and if that URI is null the fallback path also gets 2x.
					if (screenDensity >= 480) {
						qualityByDensity = "3x";
						if (icon != null) {
							url = icon.getUri3xShield();
						}
					} else if (screenDensity >= 320) {
						qualityByDensity = "2x";
						if (icon != null) {
							url = icon.getUri2xShield();
						}
					} else {
						qualityByDensity = "1x";
						if (icon != null) {
							url = icon.getUri1xShield();
						}

					}
					// The fallback runs only after a calendar was found, because buildIconUrl
					// dereferences it; with no cache or no matching calendar the method returns
					// null.
					if (url == null) {
						url = buildIconUrl("shield", "light", qualityByDensity, calendar);
					}
				}
			}
		} else { // darkmode ON 
			TournamentScreen tabsScreen = (TournamentScreen) this;
			if (tabsScreen.tournamentCalendarCache != null) {
				TournamentCalendar calendar = tabsScreen.tournamentCalendarCache.getCalendar(tid);
				if (calendar != null) {
					String qualityByDensity = "2x";
					Icon icon = calendar.getIcon();
					if (screenDensity >= 480) {
						qualityByDensity = "3x";
						if (icon != null) {
							url = icon.getUri3xShieldDark();
						}
					} else if (screenDensity >= 320) {
						qualityByDensity = "2x";
						if (icon != null) {
							url = icon.getUri2xShieldDark();
						}
					} else {
						qualityByDensity = "1x";
						if (icon != null) {
							url = icon.getUri1xShieldDark();
						}
					}
					if (url == null) {
						url = buildIconUrl("shield", "dark", qualityByDensity, calendar);
					}
				}
			}
		}
		return url;
	}

	/**
	 * Mirrors getShieldUrl step for step, but reads the plain and _dark stacked URIs and builds
	 * fallbacks under the stacked icon type; it also returns null when the cache or calendar is
	 * missing.
	 */
	public final String getStackedUrl(String tid) {
		String url = null;
		if (!darkMode) { // darkmode OFF 
			TournamentScreen tabsScreen = (TournamentScreen) this;
			if (tabsScreen.tournamentCalendarCache != null) {
				TournamentCalendar calendar = tabsScreen.tournamentCalendarCache.getCalendar(tid);
				if (calendar != null) {
					String qualityByDensity = "2x";
					Icon icon = calendar.getIcon();
					if (screenDensity >= 480) {
						qualityByDensity = "3x";
						if (icon != null) {
							url = icon.getUri3x();
						}
					} else if (screenDensity >= 320) {
						qualityByDensity = "2x";
						if (icon != null) {
							url = icon.getUri2x();
						}
					} else {
						qualityByDensity = "1x";
						if (icon != null) {
							url = icon.getUri1x();
						}

					}
					if (url == null) {
						url = buildIconUrl("stacked", "light", qualityByDensity, calendar);
					}
				}
			}
		} else { // darkmode ON 
			TournamentScreen tabsScreen = (TournamentScreen) this;
			if (tabsScreen.tournamentCalendarCache != null) {
				TournamentCalendar calendar = tabsScreen.tournamentCalendarCache.getCalendar(tid);
				if (calendar != null) {
					String qualityByDensity = "2x";
					Icon icon = calendar.getIcon();
					if (screenDensity >= 480) {
						qualityByDensity = "3x";
						if (icon != null) {
							url = icon.getUri3x_dark();
						}
					} else if (screenDensity >= 320) {
						qualityByDensity = "2x";
						if (icon != null) {
							url = icon.getUri2x_dark();
						}
					} else {
						qualityByDensity = "1x";
						if (icon != null) {
							url = icon.getUri1x_dark();
						}
					}
					if (url == null) {
						url = buildIconUrl("stacked", "dark", qualityByDensity, calendar);
					}
				}
			}
		}
		return url;
	}
}
