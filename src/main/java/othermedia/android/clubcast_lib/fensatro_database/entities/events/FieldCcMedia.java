package othermedia.android.clubcast_lib.fensatro_database.entities.events;

public class FieldCcMedia {

    public String bundle;
    public String sourceCode;
    public String source_url;

    public FieldCcMedia() {
    }

    public String getBundle() {
        return bundle;
    }

    public void setBundle(String bundle) {
        this.bundle = bundle;
    }

    public String getSourceCode() {
        return sourceCode;
    }

    public void setSourceCode(String sourceCode) {
        this.sourceCode = sourceCode;
    }

    public String getSource_url() {
        return source_url;
    }

    public void setSource_url(String source_url) {
        this.source_url = source_url;
    }
}
