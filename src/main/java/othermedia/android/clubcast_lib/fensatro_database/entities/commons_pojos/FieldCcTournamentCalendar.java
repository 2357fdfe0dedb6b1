/*
 * Mutable tournament calendar entry: public fields with accessors, a no-argument constructor, and
 * value equality over all eleven fields. Start and end dates stay as strings; nothing here parses
 * or orders them. The nested competition reference compares by its own field-wise equals, and icon
 * by whatever Icon's equals does.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Icon;

public class FieldCcTournamentCalendar {

    public String tid;
    public String name;
    public String fieldCcExternalId;
    /**
     * Kept as the raw string, so equals compares exact text and two equal dates written in
     * different formats differ.
     */
    public String fieldCcStartDate;
    public String fieldCcEndDate;
    /**
     * Boxed Boolean, so null is a third state; equals keeps null and false apart.
     */
    public Boolean fieldCcStandings;
    public Icon icon;
    public String fieldCcTournamentIcon;
    public String fieldCcTournamentIconDark;
    /**
     * Boxed Integer that may be null; unboxing it, for example to sort by weight, throws on null.
     */
    public Integer weight;
    public FieldCcCompetitionReference fieldCcCompetitionReference;

    public FieldCcTournamentCalendar() {
    }

    public String getTid() {
        return tid;
    }

    public void setTid(String tid) {
        this.tid = tid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFieldCcExternalId() {
        return fieldCcExternalId;
    }

    public void setFieldCcExternalId(String fieldCcExternalId) {
        this.fieldCcExternalId = fieldCcExternalId;
    }

    public String getFieldCcStartDate() {
        return fieldCcStartDate;
    }

    public void setFieldCcStartDate(String fieldCcStartDate) {
        this.fieldCcStartDate = fieldCcStartDate;
    }

    public String getFieldCcEndDate() {
        return fieldCcEndDate;
    }

    public void setFieldCcEndDate(String fieldCcEndDate) {
        this.fieldCcEndDate = fieldCcEndDate;
    }

    public Boolean getFieldCcStandings() {
        return fieldCcStandings;
    }

    public void setFieldCcStandings(Boolean fieldCcStandings) {
        this.fieldCcStandings = fieldCcStandings;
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

    public Integer getWeight() {
        return weight;
    }

    public void setWeight(Integer weight) {
        this.weight = weight;
    }

    public FieldCcCompetitionReference getFieldCcCompetitionReference() {
        return fieldCcCompetitionReference;
    }

    public void setFieldCcCompetitionReference(FieldCcCompetitionReference fieldCcCompetitionReference) {
        // Stores the reference itself, so a later change to that object changes this entry's
        // equals and hashCode.
        this.fieldCcCompetitionReference = fieldCcCompetitionReference;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares getClass, so a subclass never equals a plain calendar.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldCcTournamentCalendar that = (FieldCcTournamentCalendar) o;
        // Every field must match, and two nulls match. The nested reference compares id, name and
        // external id.
        return Objects.equals(tid, that.tid) && Objects.equals(name, that.name) && Objects.equals(fieldCcExternalId, that.fieldCcExternalId) && Objects.equals(fieldCcStartDate, that.fieldCcStartDate) && Objects.equals(fieldCcEndDate, that.fieldCcEndDate) && Objects.equals(fieldCcStandings, that.fieldCcStandings) && Objects.equals(icon, that.icon) && Objects.equals(fieldCcTournamentIcon, that.fieldCcTournamentIcon) && Objects.equals(fieldCcTournamentIconDark, that.fieldCcTournamentIconDark) && Objects.equals(weight, that.weight) && Objects.equals(fieldCcCompetitionReference, that.fieldCcCompetitionReference);
    }

    @Override
    public int hashCode() {
        // Hashes the same eleven fields as equals, so equal entries hash alike; changing any field
        // after the entry is placed in a hash set changes its hash.
        return Objects.hash(tid, name, fieldCcExternalId, fieldCcStartDate, fieldCcEndDate, fieldCcStandings, icon, fieldCcTournamentIcon, fieldCcTournamentIconDark, weight, fieldCcCompetitionReference);
    }
}
