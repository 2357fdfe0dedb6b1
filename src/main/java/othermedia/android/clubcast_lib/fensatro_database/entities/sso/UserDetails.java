/*
 * Holds a user's profile (identity, names, date of birth, gender, phone numbers and a six-part
 * address) as sixteen public String fields. Every field carries Gson's @Expose, which matters only
 * when the Gson instance is built with excludeFieldsWithoutExposeAnnotation. Under such a Gson, a
 * field added without the annotation would be skipped in both directions. Equality and hashing
 * cover all sixteen fields.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.sso;

import com.google.gson.annotations.Expose;

import java.util.Objects;

public class UserDetails {

    @Expose
    public String id;
    @Expose
    public String username;
    @Expose
    public String email;
    @Expose
    public String forename;
    @Expose
    public String middleNames;
    @Expose
    public String surname;
    /**
     * The date of birth stays a string; nothing here parses or validates it, so whatever format
     * arrives is kept as is.
     */
    @Expose
    public String dateOfBirth;
    @Expose
    public String gender;
    /**
     * Mobile and land line are separate free-text strings with no format checks.
     */
    @Expose
    public String mobile;
    @Expose
    public String landLine;
    /**
     * The address is split into line one, line two, town, city, country and postcode, each held
     * separately and each possibly null.
     */
    @Expose
    public String addressLineOne;
    @Expose
    public String addressLineTwo;
    @Expose
    public String addressTown;
    @Expose
    public String addressCity;
    @Expose
    public String addressCountry;
    @Expose
    public String addressPostcode;

    /**
     * Gson can fill the fields after this no-argument constructor runs; until then every field is
     * null.
     */
    public UserDetails() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getForename() {
        return forename;
    }

    public void setForename(String forename) {
        this.forename = forename;
    }

    public String getMiddleNames() {
        return middleNames;
    }

    public void setMiddleNames(String middleNames) {
        this.middleNames = middleNames;
    }

    public String getSurname() {
        return surname;
    }

    public void setSurname(String surname) {
        this.surname = surname;
    }

    public String getDateOfBirth() {
        return dateOfBirth;
    }

    public void setDateOfBirth(String dateOfBirth) {
        this.dateOfBirth = dateOfBirth;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getLandLine() {
        return landLine;
    }

    public void setLandLine(String landLine) {
        this.landLine = landLine;
    }

    public String getAddressLineOne() {
        return addressLineOne;
    }

    public void setAddressLineOne(String addressLineOne) {
        this.addressLineOne = addressLineOne;
    }

    public String getAddressLineTwo() {
        return addressLineTwo;
    }

    public void setAddressLineTwo(String addressLineTwo) {
        this.addressLineTwo = addressLineTwo;
    }

    public String getAddressTown() {
        return addressTown;
    }

    public void setAddressTown(String addressTown) {
        this.addressTown = addressTown;
    }

    public String getAddressCity() {
        return addressCity;
    }

    public void setAddressCity(String addressCity) {
        this.addressCity = addressCity;
    }

    public String getAddressCountry() {
        return addressCountry;
    }

    public void setAddressCountry(String addressCountry) {
        this.addressCountry = addressCountry;
    }

    public String getAddressPostcode() {
        return addressPostcode;
    }

    public void setAddressPostcode(String addressPostcode) {
        this.addressPostcode = addressPostcode;
    }

    // Equal content, equal hash: the caches compare feed hashes to skip unchanged feeds.
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            // getClass keeps a subclass instance from ever equalling a plain UserDetails.
            return false;
        }
        UserDetails that = (UserDetails) o;
        // Compares all sixteen fields with Objects.equals, so a null field equals only another
        // null, and a change to any one field, such as the postcode, makes two profiles unequal.
        return Objects.equals(id, that.id) && Objects.equals(username, that.username) && Objects.equals(email, that.email) && Objects.equals(forename, that.forename) && Objects.equals(middleNames, that.middleNames) && Objects.equals(surname, that.surname) && Objects.equals(dateOfBirth, that.dateOfBirth) && Objects.equals(gender, that.gender) && Objects.equals(mobile, that.mobile) && Objects.equals(landLine, that.landLine) && Objects.equals(addressLineOne, that.addressLineOne) && Objects.equals(addressLineTwo, that.addressLineTwo) && Objects.equals(addressTown, that.addressTown) && Objects.equals(addressCity, that.addressCity) && Objects.equals(addressCountry, that.addressCountry) && Objects.equals(addressPostcode, that.addressPostcode);
    }

    @Override
    public int hashCode() {
        // Lists the same sixteen fields as equals, which keeps equal profiles hashing alike; a
        // field added to one method must be added to the other.
        return Objects.hash(id, username, email, forename, middleNames, surname, dateOfBirth, gender, mobile, landLine, addressLineOne, addressLineTwo, addressTown, addressCity, addressCountry, addressPostcode);
    }
}
