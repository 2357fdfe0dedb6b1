package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.Icon;

public class FieldCcTournamentCalendar {

    public String tid;
    public String name;
    public String fieldCcExternalId;
    public String fieldCcStartDate;
    public String fieldCcEndDate;
    public Boolean fieldCcStandings;
    public Icon icon;
    public String fieldCcTournamentIcon;
    public String fieldCcTournamentIconDark;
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
        this.fieldCcCompetitionReference = fieldCcCompetitionReference;
    }
}
