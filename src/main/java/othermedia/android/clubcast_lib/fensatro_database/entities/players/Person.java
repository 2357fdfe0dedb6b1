/*
 * Carries one player profile from the players feed: identifiers, name, shirt number, position,
 * images, bio, physical details, three dates, and the shop, sponsor and team blocks. Setters and
 * getters only move values and check or convert nothing. Equality and hashing take in all
 * twenty-one fields, and nested objects go through their own equals and hashCode. So a change in
 * any single value, however deep, makes two profiles unequal.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.players;

import java.util.Objects;
import org.threeten.bp.LocalDateTime;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldImage;
import othermedia.android.clubcast_lib.fensatro_database.entities.commons_pojos.FieldText;

public class Person {

    /**
     * id, fieldCcExternalId and fieldCcLegacyId are three separate keys held as plain strings.
     * equals prefers none of them and needs all three to match.
     */
    public String id;
    public String fieldCcExternalId;
    public String fieldCcLegacyId;
    public String fieldCcFirstName;
    public String fieldCcLastName;
    /**
     * Boxed, so null (no number) stays apart from 0: a profile with null here and one with 0 are
     * unequal.
     */
    public Integer fieldCcNumber;
    /**
     * Also boxed and never range-checked here, so code that unboxes it for sorting has to handle
     * null.
     */
    public Integer position_display_order;
    public String field_cc_player_flag;
    public FieldCcPlayerPosition fieldCcPlayerPosition;
    public FieldImage fieldCcProfileImage;
    public FieldText fieldCcBio;
    /**
     * Foot, height, nationality and weight are free text compared exactly, so "180" and "180 "
     * with a trailing space are different values.
     */
    public String fieldCcFoot;
    public String fieldCcHeight;
    public String fieldCcNationality;
    public String fieldCcWeight;
    /**
     * The three dates are LocalDateTime values with no zone. equals matches them only when date
     * and time of day agree to the nanosecond, so the same day at a different time counts as a
     * change.
     */
    public LocalDateTime dateofbirthLocaldataTime;
    public LocalDateTime debutLocaldataTime;
    public LocalDateTime dateSignedLocaldataTime;
    /**
     * The last three fields hold nested feed blocks. Each may be null, and two nulls compare
     * equal.
     */
    public FieldCcShopLink fieldCcShopLink;
    public FieldCcSponsor fieldCcSponsor;
    public FieldCcTeam fieldCcTeam;

    public Person() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFieldCcExternalId() {
        return fieldCcExternalId;
    }

    public void setFieldCcExternalId(String fieldCcExternalId) {
        this.fieldCcExternalId = fieldCcExternalId;
    }

    public String getFieldCcLegacyId() {
        return fieldCcLegacyId;
    }

    public void setFieldCcLegacyId(String fieldCcLegacyId) {
        this.fieldCcLegacyId = fieldCcLegacyId;
    }

    public String getFieldCcFirstName() {
        return fieldCcFirstName;
    }

    public void setFieldCcFirstName(String fieldCcFirstName) {
        this.fieldCcFirstName = fieldCcFirstName;
    }

    public String getFieldCcLastName() {
        return fieldCcLastName;
    }

    public void setFieldCcLastName(String fieldCcLastName) {
        this.fieldCcLastName = fieldCcLastName;
    }

    public Integer getFieldCcNumber() {
        return fieldCcNumber;
    }

    public void setFieldCcNumber(Integer fieldCcNumber) {
        this.fieldCcNumber = fieldCcNumber;
    }

    public Integer getPosition_display_order() {
        return position_display_order;
    }

    public void setPosition_display_order(Integer position_display_order) {
        this.position_display_order = position_display_order;
    }

    public String getField_cc_player_flag() {
        return field_cc_player_flag;
    }

    public void setField_cc_player_flag(String field_cc_player_flag) {
        this.field_cc_player_flag = field_cc_player_flag;
    }

    public FieldCcPlayerPosition getFieldCcPlayerPosition() {
        return fieldCcPlayerPosition;
    }

    public void setFieldCcPlayerPosition(FieldCcPlayerPosition fieldCcPlayerPosition) {
        this.fieldCcPlayerPosition = fieldCcPlayerPosition;
    }

    public FieldImage getFieldCcProfileImage() {
        return fieldCcProfileImage;
    }

    public void setFieldCcProfileImage(FieldImage fieldCcProfileImage) {
        this.fieldCcProfileImage = fieldCcProfileImage;
    }

    public FieldText getFieldCcBio() {
        return fieldCcBio;
    }

    public void setFieldCcBio(FieldText fieldCcBio) {
        this.fieldCcBio = fieldCcBio;
    }

    public String getFieldCcFoot() {
        return fieldCcFoot;
    }

    public void setFieldCcFoot(String fieldCcFoot) {
        this.fieldCcFoot = fieldCcFoot;
    }

    public String getFieldCcHeight() {
        return fieldCcHeight;
    }

    public void setFieldCcHeight(String fieldCcHeight) {
        this.fieldCcHeight = fieldCcHeight;
    }

    public String getFieldCcNationality() {
        return fieldCcNationality;
    }

    public void setFieldCcNationality(String fieldCcNationality) {
        this.fieldCcNationality = fieldCcNationality;
    }

    public String getFieldCcWeight() {
        return fieldCcWeight;
    }

    public void setFieldCcWeight(String fieldCcWeight) {
        this.fieldCcWeight = fieldCcWeight;
    }

    public LocalDateTime getDateofbirthLocaldataTime() {
        return dateofbirthLocaldataTime;
    }

    public void setDateofbirthLocaldataTime(LocalDateTime dateofbirthLocaldataTime) {
        this.dateofbirthLocaldataTime = dateofbirthLocaldataTime;
    }

    public LocalDateTime getDebutLocaldataTime() {
        return debutLocaldataTime;
    }

    public void setDebutLocaldataTime(LocalDateTime debutLocaldataTime) {
        this.debutLocaldataTime = debutLocaldataTime;
    }

    public LocalDateTime getDateSignedLocaldataTime() {
        return dateSignedLocaldataTime;
    }

    public void setDateSignedLocaldataTime(LocalDateTime dateSignedLocaldataTime) {
        this.dateSignedLocaldataTime = dateSignedLocaldataTime;
    }

    public FieldCcShopLink getFieldCcShopLink() {
        return fieldCcShopLink;
    }

    public void setFieldCcShopLink(FieldCcShopLink fieldCcShopLink) {
        this.fieldCcShopLink = fieldCcShopLink;
    }

    public FieldCcSponsor getFieldCcSponsor() {
        return fieldCcSponsor;
    }

    public void setFieldCcSponsor(FieldCcSponsor fieldCcSponsor) {
        this.fieldCcSponsor = fieldCcSponsor;
    }

    public FieldCcTeam getFieldCcTeam() {
        return fieldCcTeam;
    }

    /**
     * Stores the reference as passed, so later changes to that FieldCcTeam show through this
     * Person and change its hash.
     */
    public void setFieldCcTeam(FieldCcTeam fieldCcTeam) {
        this.fieldCcTeam = fieldCcTeam;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        // Identity shortcut: the same instance is equal without checking any field.
        if (this == o) {
            return true;
        }
        // Uses getClass rather than instanceof, so a subclass of Person never equals a plain
        // Person even with identical fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        Person that = (Person) o;
        // Fields are compared in declaration order, and the && chain stops at the first mismatch,
        // so ids are checked first. Objects.equals treats two nulls as equal and one null as
        // unequal.
        return Objects.equals(id, that.id) && Objects.equals(fieldCcExternalId, that.fieldCcExternalId) && Objects.equals(fieldCcLegacyId, that.fieldCcLegacyId) && Objects.equals(fieldCcFirstName, that.fieldCcFirstName) && Objects.equals(fieldCcLastName, that.fieldCcLastName) && Objects.equals(fieldCcNumber, that.fieldCcNumber) && Objects.equals(position_display_order, that.position_display_order) && Objects.equals(field_cc_player_flag, that.field_cc_player_flag) && Objects.equals(fieldCcPlayerPosition, that.fieldCcPlayerPosition) && Objects.equals(fieldCcProfileImage, that.fieldCcProfileImage) && Objects.equals(fieldCcBio, that.fieldCcBio) && Objects.equals(fieldCcFoot, that.fieldCcFoot) && Objects.equals(fieldCcHeight, that.fieldCcHeight) && Objects.equals(fieldCcNationality, that.fieldCcNationality) && Objects.equals(fieldCcWeight, that.fieldCcWeight) && Objects.equals(dateofbirthLocaldataTime, that.dateofbirthLocaldataTime) && Objects.equals(debutLocaldataTime, that.debutLocaldataTime) && Objects.equals(dateSignedLocaldataTime, that.dateSignedLocaldataTime) && Objects.equals(fieldCcShopLink, that.fieldCcShopLink) && Objects.equals(fieldCcSponsor, that.fieldCcSponsor) && Objects.equals(fieldCcTeam, that.fieldCcTeam);
    }

    @Override
    public int hashCode() {
        // Uses the same twenty-one fields as equals, which keeps equal profiles on equal hashes.
        // Objects.hash starts from 1 and folds each field as 31 * running + field hash, with 0 for
        // null. So a Person with every field null hashes to 31 to the power 21 under int overflow.
        return Objects.hash(id, fieldCcExternalId, fieldCcLegacyId, fieldCcFirstName, fieldCcLastName, fieldCcNumber, position_display_order, field_cc_player_flag, fieldCcPlayerPosition, fieldCcProfileImage, fieldCcBio, fieldCcFoot, fieldCcHeight, fieldCcNationality, fieldCcWeight, dateofbirthLocaldataTime, debutLocaldataTime, dateSignedLocaldataTime, fieldCcShopLink, fieldCcSponsor, fieldCcTeam);
    }
}
