/*
 * Describes one answer a poll offers: a numeric id, a type string and the label shown for it.
 * Equality covers all three.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.poll;

import java.util.Objects;

public class FieldCcPollsChoice {

    /**
     * Boxed Long compared with Long.equals, so 5L matches 5L but a null id never matches a set
     * one.
     */
    public Long id;
    public String type;
    public String fieldCcPollLabel;

    public FieldCcPollsChoice() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getFieldCcPollLabel() {
        return fieldCcPollLabel;
    }

    public void setFieldCcPollLabel(String fieldCcPollLabel) {
        this.fieldCcPollLabel = fieldCcPollLabel;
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
        FieldCcPollsChoice that = (FieldCcPollsChoice) o;
        // The label is part of equality, so a choice renamed under the same id is unequal and gets
        // a different hash.
        return Objects.equals(id, that.id) && Objects.equals(type, that.type) && Objects.equals(fieldCcPollLabel, that.fieldCcPollLabel);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, type, fieldCcPollLabel);
    }
}
