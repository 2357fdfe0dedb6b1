/*
 * Holds one metaconfiguration document as plain public fields: season settings, the teams,
 * tournament calendars, sponsors, identity-provider choices, a free-form app configuration and the
 * nested Streamamg role entitlements. Each getter and setter passes the stored reference straight
 * through with no copy or check, so any field may be null. equals and hashCode cover all twelve
 * fields and reach into OurTeam and Streamamg through their own content-based equals.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.metaconfiguration;

import com.google.gson.JsonObject;
import java.util.List;
import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldCcTournamentCalendar;
import othermedia.android.clubcast_lib.fensatro_database.entities.sponsors.Sponsor;

public class MetaconfigurationFeed {

    public String id;
    public String seasonStart;
    /**
     * Stored as text rather than a number, so any arithmetic on it needs parsing first, and a
     * non-numeric value only fails at that point.
     */
    public String seasonAdvanceDays;
    /**
     * Boxed Integer, so an absent value stays null rather than 0; unboxing it while null throws
     * NullPointerException.
     */
    public Integer primaryTeam;
    public List<OurTeam> ourTeams;
    public List<FieldCcTournamentCalendar> tournamentCalendars;
    public List<Sponsor> sponsors;
    public String crest_version;
    /**
     * Kept as a raw Gson JsonObject, so its keys are not checked here; equality relies on
     * JsonObject's own member comparison.
     */
    public JsonObject appConfiguration;
    public String default_identity_provider;
    public List<String> identity_providers;
    public Streamamg streamamg;

    public MetaconfigurationFeed() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSeasonStart() {
        return seasonStart;
    }

    public void setSeasonStart(String seasonStart) {
        this.seasonStart = seasonStart;
    }

    public String getSeasonAdvanceDays() {
        return seasonAdvanceDays;
    }

    public void setSeasonAdvanceDays(String seasonAdvanceDays) {
        this.seasonAdvanceDays = seasonAdvanceDays;
    }

    public Integer getPrimaryTeam() {
        return primaryTeam;
    }

    public void setPrimaryTeam(Integer primaryTeam) {
        this.primaryTeam = primaryTeam;
    }

    public List<OurTeam> getOurTeams() {
        return ourTeams;
    }

    public void setOurTeams(List<OurTeam> ourTeams) {
        this.ourTeams = ourTeams;
    }

    public List<FieldCcTournamentCalendar> getTournamentCalendars() {
        return tournamentCalendars;
    }

    public void setTournamentCalendars(List<FieldCcTournamentCalendar> tournamentCalendars) {
        this.tournamentCalendars = tournamentCalendars;
    }

    public List<Sponsor> getSponsors() {
        return sponsors;
    }

    public void setSponsors(List<Sponsor> sponsors) {
        this.sponsors = sponsors;
    }

    public String getCrest_version() {
        return crest_version;
    }

    public void setCrest_version(String crest_version) {
        this.crest_version = crest_version;
    }

    public JsonObject getAppConfiguration() {
        return appConfiguration;
    }

    public void setAppConfiguration(JsonObject appConfiguration) {
        this.appConfiguration = appConfiguration;
    }

    public String getDefault_identity_provider() {
        return default_identity_provider;
    }

    public void setDefault_identity_provider(String default_identity_provider) {
        this.default_identity_provider = default_identity_provider;
    }

    public List<String> getIdentity_providers() {
        return identity_providers;
    }

    public void setIdentity_providers(List<String> identity_providers) {
        this.identity_providers = identity_providers;
    }

    public Streamamg getStreamamg() {
        return streamamg;
    }

    public void setStreamamg(Streamamg streamamg) {
        this.streamamg = streamamg;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain MetaconfigurationFeed, even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MetaconfigurationFeed that = (MetaconfigurationFeed) o;
        // Objects.equals treats two null fields as equal, and lists compare element by element in
        // order, so the same teams listed in another order make two feeds unequal.
        return Objects.equals(id, that.id) && Objects.equals(seasonStart, that.seasonStart) && Objects.equals(seasonAdvanceDays, that.seasonAdvanceDays) && Objects.equals(primaryTeam, that.primaryTeam) && Objects.equals(ourTeams, that.ourTeams) && Objects.equals(tournamentCalendars, that.tournamentCalendars) && Objects.equals(sponsors, that.sponsors) && Objects.equals(crest_version, that.crest_version) && Objects.equals(appConfiguration, that.appConfiguration) && Objects.equals(default_identity_provider, that.default_identity_provider) && Objects.equals(identity_providers, that.identity_providers) && Objects.equals(streamamg, that.streamamg);
    }

    @Override
    public int hashCode() {
        // Uses the same twelve fields as equals, with null hashed as 0; changing any field after
        // the feed is used as a HashMap key or HashSet entry changes its hash, and lookups then
        // miss it.
        return Objects.hash(id, seasonStart, seasonAdvanceDays, primaryTeam, ourTeams, tournamentCalendars, sponsors, crest_version, appConfiguration, default_identity_provider, identity_providers, streamamg);
    }
}
