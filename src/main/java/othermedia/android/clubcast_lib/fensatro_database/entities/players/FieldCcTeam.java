package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.List;

public class FieldCcTeam {

    public PrimarySponsor primarySponsor;
    public List<SecondarySponsor> secondarySponsors;

    public FieldCcTeam() {
    }

    public PrimarySponsor getPrimarySponsor() {
        return primarySponsor;
    }

    public void setPrimarySponsor(PrimarySponsor primarySponsor) {
        this.primarySponsor = primarySponsor;
    }

    public List<SecondarySponsor> getSecondarySponsors() {
        return secondarySponsors;
    }

    public void setSecondarySponsors(List<SecondarySponsor> secondarySponsors) {
        this.secondarySponsors = secondarySponsors;
    }
}
