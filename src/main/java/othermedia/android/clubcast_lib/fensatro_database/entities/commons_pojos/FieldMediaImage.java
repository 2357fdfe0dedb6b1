package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import java.util.Objects;
import othermedia.android.clubcast_lib.fensatro_database.entities.fixtures.FocalPoint;

public class FieldMediaImage {

    public String uri;
    public String uriCc960x540;
    public String uriCc640x640;
    public String uriCc960x960;
    public String uriCc640x360;
    public FocalPoint focalPoint;

    public FieldMediaImage() {
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getUriCc960x540() {
        return uriCc960x540;
    }

    public void setUriCc960x540(String uriCc960x540) {
        this.uriCc960x540 = uriCc960x540;
    }

    public String getUriCc640x640() {
        return uriCc640x640;
    }

    public void setUriCc640x640(String uriCc640x640) {
        this.uriCc640x640 = uriCc640x640;
    }

    public String getUriCc960x960() {
        return uriCc960x960;
    }

    public void setUriCc960x960(String uriCc960x960) {
        this.uriCc960x960 = uriCc960x960;
    }

    public String getUriCc640x360() {
        return uriCc640x360;
    }

    public void setUriCc640x360(String uriCc640x360) {
        this.uriCc640x360 = uriCc640x360;
    }

    public FocalPoint getFocalPoint() {
        return focalPoint;
    }

    public void setFocalPoint(FocalPoint focalPoint) {
        this.focalPoint = focalPoint;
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
        FieldMediaImage that = (FieldMediaImage) o;
        return Objects.equals(uri, that.uri) && Objects.equals(uriCc960x540, that.uriCc960x540) && Objects.equals(uriCc640x640, that.uriCc640x640) && Objects.equals(uriCc960x960, that.uriCc960x960) && Objects.equals(uriCc640x360, that.uriCc640x360) && Objects.equals(focalPoint, that.focalPoint);
    }

    @Override
    public int hashCode() {
        return Objects.hash(uri, uriCc960x540, uriCc640x640, uriCc960x960, uriCc640x360, focalPoint);
    }
}
