/*
 * Holds one choice: an Integer id, the choice text and a correctness marker, all exposed to Gson,
 * with equality and hashing over the three fields.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.event_timeline;

import com.google.gson.annotations.Expose;

import java.util.Objects;

public class FieldCcChoice {

    @Expose
    public Integer id;
    @Expose
    public String fieldCcChoice;
    /**
     * Kept as a String, not a Boolean, so the marker is compared as text and equals treats any two
     * spellings of the same answer as different.
     */
    @Expose
    public String fieldCcIsCorrect;

    public FieldCcChoice() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getFieldCcChoice() {
        return fieldCcChoice;
    }

    public void setFieldCcChoice(String fieldCcChoice) {
        this.fieldCcChoice = fieldCcChoice;
    }

    public String getFieldCcIsCorrect() {
        return fieldCcIsCorrect;
    }

    public void setFieldCcIsCorrect(String fieldCcIsCorrect) {
        this.fieldCcIsCorrect = fieldCcIsCorrect;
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
        FieldCcChoice that = (FieldCcChoice) o;
        return Objects.equals(id, that.id) && Objects.equals(fieldCcChoice, that.fieldCcChoice) && Objects.equals(fieldCcIsCorrect, that.fieldCcIsCorrect);
    }

    @Override
    public int hashCode() {
        // With all three fields null the hash is 29791, which is 31 cubed.
        return Objects.hash(id, fieldCcChoice, fieldCcIsCorrect);
    }
}
