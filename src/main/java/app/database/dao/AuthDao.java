/*
 * Declares Room access for sign-in data: user details are read by id and auth tokens by username,
 * each as an RxJava Single, and all three entity types are written with REPLACE.
 */
package app.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import io.reactivex.Single;

import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.InspectAuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;

@Dao
public interface AuthDao {
    /**
     * The argument is bound into the id comparison rather than joined into the SQL; if no row
     * matches, Room signals an error on the Single instead of emitting a value.
     */
    @Query("SELECT * FROM UserDetails WHERE id = (:str)")
    Single<UserDetails> getUserDetails(String str);

    /**
     * A duplicate key overwrites the stored row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAuthToken(AuthToken authToken);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertInspectAuthToken(InspectAuthToken inspectAuthToken);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertUserDetails(UserDetails userDetails);

    @Query("SELECT * FROM AuthToken WHERE username = (:str)")
    Single<AuthToken> getAuthToken(String str);
}
