package othermedia.android.clubcast_lib.fensatro_database.entities.contentFeed;

import java.util.Objects;

public class FieldCcLink {

    public String title;
    public String uri;

    public FieldCcLink() {
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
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
        FieldCcLink that = (FieldCcLink) o;
        return Objects.equals(title, that.title) && Objects.equals(uri, that.uri);
    }

    @Override
    public int hashCode() {
        return Objects.hash(title, uri);
    }
}
