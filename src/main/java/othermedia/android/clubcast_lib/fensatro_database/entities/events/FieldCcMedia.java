/*
 * Describes one media attachment of an event by three strings, a bundle, a source code and a
 * source URL, with equality and hashing over all three.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.events;

import java.util.Objects;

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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldCcMedia that = (FieldCcMedia) o;
        // Strings compare by content, so media objects built from separate parses of the same data
        // are equal, while a difference in letter case counts as a change.
        return Objects.equals(bundle, that.bundle) && Objects.equals(sourceCode, that.sourceCode) && Objects.equals(source_url, that.source_url);
    }

    @Override
    public int hashCode() {
        return Objects.hash(bundle, sourceCode, source_url);
    }
}
