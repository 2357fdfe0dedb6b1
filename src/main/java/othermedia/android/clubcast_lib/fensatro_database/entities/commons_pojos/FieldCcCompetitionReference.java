/*
 * Mutable competition reference with public fields and accessors; two references are equal when
 * id, name and fieldCcExternalId all match, nulls included.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos;

import java.util.Objects;

public class FieldCcCompetitionReference {

    public String id;
    public String name;
    public String fieldCcExternalId;

    public FieldCcCompetitionReference() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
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

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // Compares getClass, so a subclass instance never equals a plain reference.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        FieldCcCompetitionReference that = (FieldCcCompetitionReference) o;
        // Objects.equals makes two nulls equal, so two freshly constructed references compare
        // equal.
        return Objects.equals(id, that.id) && Objects.equals(name, that.name) && Objects.equals(fieldCcExternalId, that.fieldCcExternalId);
    }

    @Override
    public int hashCode() {
        // Hashes the same three fields that equals uses, so equal references hash alike.
        return Objects.hash(id, name, fieldCcExternalId);
    }
}
