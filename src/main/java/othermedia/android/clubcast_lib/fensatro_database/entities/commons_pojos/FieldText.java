/*
 * Pairs a text value with a format string and compares two instances by both strings, where null
 * matches only null.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import java.util.Objects;

public class FieldText {

    public String value;
    public String format;

    public FieldText() {
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getFormat() {
        return format;
    }

    public void setFormat(String format) {
        this.format = format;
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
        FieldText that = (FieldText) o;
        return Objects.equals(value, that.value) && Objects.equals(format, that.format);
    }

    @Override
    public int hashCode() {
        return Objects.hash(value, format);
    }
}
