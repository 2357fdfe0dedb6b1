package othermedia.android.clubcast_lib.fensatro_database.entities.streamamg;

public class KSession {

    public Integer status;
    public String kSession;
    public String ks;

    public KSession() {
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public String getKSession() {
        return kSession;
    }

    public void setKSession(String kSession) {
        this.kSession = kSession;
    }

    public String getKs() {
        return ks;
    }

    public void setKs(String ks) {
        this.ks = ks;
    }
}
