/*
 * Holds the token set of a sign-in: username, access, refresh and type strings, and each expiry
 * both as the received string and as a ZonedDateTime. Nothing in the class links the two expiry
 * forms, because each setter writes only its own field, so whoever sets one form must also set the
 * other or they drift apart. Equality and hashing cover all nine fields, so any change to a token
 * or an expiry makes two instances unequal.
 */
package othermedia.android.clubcast_lib.fensatro_database.entities.sso;

import java.util.Objects;
import org.threeten.bp.ZonedDateTime;

public class AuthToken {

    public String username;
    public String accessToken;
    /**
     * A separate access token string, which takes part here only in storage and comparison.
     */
    public String access_token_streamamg;
    public String refreshToken;
    public String tokenType;
    /**
     * The expiry as a string; the setter stores it unchanged and does no parsing, so it is never
     * checked against the ZonedDateTime field below.
     */
    public String access_token_expires_utc;
    public String refresh_token_expires_utc;
    /**
     * Holds a ZonedDateTime, so the value carries its zone and offset along with the date and
     * time.
     */
    public ZonedDateTime access_token_expires_utc_LocalDateTime;
    public ZonedDateTime refresh_token_expires_utc_LocalDateTime;

    /**
     * Leaves every field null until setters or direct field writes fill it.
     */
    public AuthToken() {
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getAccess_token_streamamg() {
        return access_token_streamamg;
    }

    public void setAccess_token_streamamg(String access_token_streamamg) {
        this.access_token_streamamg = access_token_streamamg;
    }

    public String getRefreshToken() {
        return refreshToken;
    }

    public void setRefreshToken(String refreshToken) {
        this.refreshToken = refreshToken;
    }

    public String getTokenType() {
        return tokenType;
    }

    public void setTokenType(String tokenType) {
        this.tokenType = tokenType;
    }

    public String getAccess_token_expires_utc() {
        return access_token_expires_utc;
    }

    public void setAccess_token_expires_utc(String access_token_expires_utc) {
        this.access_token_expires_utc = access_token_expires_utc;
    }

    public String getRefresh_token_expires_utc() {
        return refresh_token_expires_utc;
    }

    public void setRefresh_token_expires_utc(String refresh_token_expires_utc) {
        this.refresh_token_expires_utc = refresh_token_expires_utc;
    }

    public ZonedDateTime getAccess_token_expires_utc_LocalDateTime() {
        return access_token_expires_utc_LocalDateTime;
    }

    public void setAccess_token_expires_utc_LocalDateTime(ZonedDateTime access_token_expires_utc_LocalDateTime) {
        this.access_token_expires_utc_LocalDateTime = access_token_expires_utc_LocalDateTime;
    }

    public ZonedDateTime getRefresh_token_expires_utc_LocalDateTime() {
        return refresh_token_expires_utc_LocalDateTime;
    }

    public void setRefresh_token_expires_utc_LocalDateTime(ZonedDateTime refresh_token_expires_utc_LocalDateTime) {
        this.refresh_token_expires_utc_LocalDateTime = refresh_token_expires_utc_LocalDateTime;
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
        AuthToken that = (AuthToken) o;
        // ZonedDateTime equality compares local date-time, offset and zone, so the same instant
        // expressed in two different zones makes the tokens unequal.
        return Objects.equals(username, that.username) && Objects.equals(accessToken, that.accessToken) && Objects.equals(access_token_streamamg, that.access_token_streamamg) && Objects.equals(refreshToken, that.refreshToken) && Objects.equals(tokenType, that.tokenType) && Objects.equals(access_token_expires_utc, that.access_token_expires_utc) && Objects.equals(refresh_token_expires_utc, that.refresh_token_expires_utc) && Objects.equals(access_token_expires_utc_LocalDateTime, that.access_token_expires_utc_LocalDateTime) && Objects.equals(refresh_token_expires_utc_LocalDateTime, that.refresh_token_expires_utc_LocalDateTime);
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields that equals compares, so equal tokens always share a hash.
        return Objects.hash(username, accessToken, access_token_streamamg, refreshToken, tokenType, access_token_expires_utc, refresh_token_expires_utc, access_token_expires_utc_LocalDateTime, refresh_token_expires_utc_LocalDateTime);
    }
}
