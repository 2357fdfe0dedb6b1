package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import io.reactivex.Single;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

@Dao
public interface AuthDao {
    /**
     * A null id compares false under SQL rules, so it matches no row.
     */
    @Query("SELECT * FROM UserDetails WHERE id = (:str)")
    Single<UserDetails> getUserDetails(String str);

    /**
     * Strategy 1 is Room's REPLACE, so a duplicate key overwrites the stored row.
     */
    @Insert(onConflict = 1)
    void insertAuthToken(AuthToken authToken);

    @Insert(onConflict = 1)
    void insertInspectAuthToken(InspectAuthToken inspectAuthToken);

    @Insert(onConflict = 1)
    void insertUserDetails(UserDetails userDetails);

    @Query("SELECT * FROM AuthToken WHERE username = (:str)")
    Single<AuthToken> getAuthToken(String str);
}
