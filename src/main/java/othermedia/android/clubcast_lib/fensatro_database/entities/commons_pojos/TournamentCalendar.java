/*
 * Holds fourteen public fields: identifiers, a name, start and end dates as strings, icon data, a
 * competition reference, a nested Competition and two ordering numbers. No field carries @Expose,
 * so a Gson instance set to exclude unannotated fields would skip all of them. Equality walks the
 * fields in declaration order and stops at the first mismatch. The nested Icon,
 * FieldCcCompetitionReference and Competition values are compared through their own equals.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Competition;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Icon;

public class TournamentCalendar {

    public String id;
    public String externalId;
    public String name;
    /**
     * Dates are kept as raw strings, so equality compares them character by character: the same
     * instant written in two formats counts as different.
     */
    public String startDate;
    public String endDate;
    /**
     * A String rather than a Boolean, so any text is accepted and values that differ only in
     * capitalisation compare unequal.
     */
    public String includesStandings;
    public Icon icon;
    public String fieldCcTournamentIcon;
    public String fieldCcTournamentIconDark;
    public String tid;
    public FieldCcCompetitionReference fieldCcCompetitionReference;
    /**
     * Boxed, so null is a separate state from 0: null and 0 both add 0 to the hash, yet the two
     * calendars still compare unequal.
     */
    public Integer weight;
    /**
     * A primitive that is 0 when never set; Objects.equals boxes it and compares the numeric
     * values.
     */
    public int displayOrder;
    public Competition competition;

    public TournamentCalendar() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getExternalId() {
        return externalId;
    }

    public void setExternalId(String externalId) {
        this.externalId = externalId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getIncludesStandings() {
        return includesStandings;
    }

    public void setIncludesStandings(String includesStandings) {
        this.includesStandings = includesStandings;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getFieldCcTournamentIcon() {
        return fieldCcTournamentIcon;
    }

    public void setFieldCcTournamentIcon(String fieldCcTournamentIcon) {
        this.fieldCcTournamentIcon = fieldCcTournamentIcon;
    }

    public String getFieldCcTournamentIconDark() {
        return fieldCcTournamentIconDark;
    }

    public void setFieldCcTournamentIconDark(String fieldCcTournamentIconDark) {
        this.fieldCcTournamentIconDark = fieldCcTournamentIconDark;
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public FieldCcCompetitionReference getFieldCcCompetitionReference() {
        return fieldCcCompetitionReference;
    }

    public void setFieldCcCompetitionReference(FieldCcCompetitionReference fieldCcCompetitionReference) {
        this.fieldCcCompetitionReference = fieldCcCompetitionReference;
    }

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public int getDisplayOrder() {
        return displayOrder;
    }

    public void setDisplayOrder(int displayOrder) {
        this.displayOrder = displayOrder;
    }

    public Competition getCompetition() {
        return competition;
    }

    public void setCompetition(Competition competition) {
        this.competition = competition;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        TournamentCalendar that = (TournamentCalendar) o;
        // Fields are compared in the same order that hashCode lists them; any field added to the
        // class must go into both, or records differing only in that field would count as equal.
        return Objects.equals(id, that.id) && Objects.equals(externalId, that.externalId) && Objects.equals(name, that.name) && Objects.equals(startDate, that.startDate) && Objects.equals(endDate, that.endDate) && Objects.equals(includesStandings, that.includesStandings) && Objects.equals(icon, that.icon) && Objects.equals(fieldCcTournamentIcon, that.fieldCcTournamentIcon) && Objects.equals(fieldCcTournamentIconDark, that.fieldCcTournamentIconDark) && Objects.equals(tid, that.tid) && Objects.equals(fieldCcCompetitionReference, that.fieldCcCompetitionReference) && Objects.equals(weight, that.weight) && Objects.equals(displayOrder, that.displayOrder) && Objects.equals(competition, that.competition);
    }

    @Override
    public int hashCode() {
        // With fourteen inputs the hash is a polynomial in 31, so the int result can overflow and
        // wrap silently, which stays consistent with equals.
        return Objects.hash(id, externalId, name, startDate, endDate, includesStandings, icon, fieldCcTournamentIcon, fieldCcTournamentIconDark, tid, fieldCcCompetitionReference, weight, displayOrder, competition);
    }
}
