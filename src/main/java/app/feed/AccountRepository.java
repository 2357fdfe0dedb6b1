/*
 * Holds the app's account state as one shared instance from getInstance, on top of the shared
 * SessionManager database. Its PublishSubjects carry login status, user details, token status and
 * profile update results to whoever subscribes. loadUserDetails, logout and updateProfile each
 * subscribe once to the next tokenStatus value and then call validateToken. validateToken either
 * reports NEEDLOGIN or looks up the stored token through the auth DAO with TokenRefreshObserver.
 * Login statuses meaning the user is not signed in lead to logout, and the two gender helpers
 * translate between stored keys and localized labels.
 */
package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.efl0035.R;

import api.ApiClient;
import app.feed2.SessionManager;
import app.push.PushDecoder;
import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;
import standings.AccountStatus;
import standings.BaseAccountRepository;
import prefs.Preferences;

public final class AccountRepository extends BaseAccountRepository {
    /**
     * Set by getInstance on its first call; later calls return it and ignore their context.
     */
    public static AccountRepository instance;
    /**
     * None of these subjects replay values, so a subscriber sees only what is sent after it
     * subscribes.
     */
    public final PublishSubject<AccountStatus.LoginStatus> loginStatus;
    public final Context context;
    public final SessionManager database;
    public final PublishSubject<UserDetails> userDetails;
    public final PublishSubject<AccountStatus.TokenStatus> tokenStatus;
    public final PublishSubject<AccountStatus.RegistrationStatus> loginResult;
    public final PublishSubject<BaseAccountRepository.UpdateState> updateStatus;
    /**
     * updateProfile reads the access token from this field once the status is TOKEN_VALID, so it
     * must be set by then; logout resets it to null.
     */
    public AuthToken authToken = null;

    public AccountRepository(Context context) {
        super(context);
        this.context = context;
        // Builds the shared SessionManager only if none exists yet, checking again inside the lock
        // so that two threads racing here create just one.
        if (SessionManager.instance == null) {
            synchronized (SessionManager.class) {
                if (SessionManager.instance == null) {
                    SessionManager.instance = new SessionManager(context);
                }
            }
        }
        this.database = SessionManager.instance;
        this.loginStatus = PublishSubject.create();
        this.userDetails = PublishSubject.create();
        this.tokenStatus = PublishSubject.create();
        this.loginResult = PublishSubject.create();
        this.updateStatus = PublishSubject.create();
        // LoginStatusConsumer is subscribed to loginStatus once here and stays subscribed for the
        // lifetime of this object.
        // ActionDispatcher kind 0 does the same: NEEDLOGIN, LOGIN_FAILED and
        // LOGIN_NEED_TOBE_CONFIRMED log out, any other status is ignored.
        this.loginStatus.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                .subscribe(status -> {
                    if (status == AccountStatus.LoginStatus.NEEDLOGIN || status == AccountStatus.LoginStatus.LOGIN_FAILED
                            || status == AccountStatus.LoginStatus.LOGIN_NEED_TOBE_CONFIRMED) {
                        logout();
                    }
                });

        // firstElement hands only the first UserDetails ever sent on userDetails to
        // UserDetailsConsumer2, which may push a stored date of birth back through updateProfile;
        // later details are not seen by this subscription.
        userDetails.subscribeOn(Schedulers.io())
                .observeOn(Schedulers.computation()).firstElement().subscribe(new UserDetailsConsumer2(this),
                        new NoOpErrorConsumer());
    }


    /**
     * Same double-checked creation as for SessionManager; the context of the first call stays the
     * repository's context.
     */
    public static AccountRepository getInstance(Context context){
        if(instance==null){
            synchronized (AccountRepository.class){
                if(instance==null){
                    instance = new AccountRepository(context);
                }
            }
        }
        return instance;
    }

    /**
     * Maps a stored gender key to its localized label, ignoring case: "MALE" gives the male
     * string, while null, "prefernottosay" and any unknown value all give the prefer-not-to-say
     * string.
     */
    public final String genderToLabel(String value){
        Context context = this.context;
        String male = context.getString(R.string.male);
        String female = context.getString(R.string.female);
        String prefer = context.getString(R.string.prefernottosay);
        if(value==null){
            return prefer;
        }
        value = value.toLowerCase();
        if(value.equals("female")){
            return female;
        }else if(value.equals("male")){
            return male;
        }else if(value.equals("prefernottosay")){
            return prefer;
        }
        return prefer;
    }

    /**
     * Returns tokenStatus at once without waiting for the check, and never sends on it itself;
     * with no stored username it only sends NEEDLOGIN, which the constructor's subscription turns
     * into logout.
     */
    public final PublishSubject<AccountStatus.TokenStatus> validateToken(){
        Context context = appContext.getApplicationContext();
        String userName = Preferences.getString(context,"username");
        // "none_1@" marks a preference that has no stored value
        if(userName.equals("none_1@")){
            loginStatus.onNext(AccountStatus.LoginStatus.NEEDLOGIN);
        }else{
            // The lookup for the stored username runs on the io scheduler, and
            // TokenRefreshObserver handles its result on the computation scheduler.
            database.database.getAuthDao().getAuthToken(userName)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                    .subscribe(new TokenRefreshObserver(this));
        }
        return tokenStatus;
    }

    /**
     * Returns userDetails straight away, and values reach it asynchronously. Without a stored user
     * id it only reports NEEDLOGIN. Otherwise it reads the cached details from the local DAO and
     * also waits for the next token status, so that TokenValidDetailsConsumer can act with the
     * same user id.
     */
    public final PublishSubject<UserDetails> loadUserDetails(){
        String userId = Preferences.getString(context,"user_id");
        if(userId.equals("none_1@")){
            loginStatus.onNext(AccountStatus.LoginStatus.NEEDLOGIN);
            return userDetails;
        }

        // Results of the local read go to UserDetailsConsumer and failures go to
        // IgnoreErrorConsumer.
        database.database.getAuthDao().getUserDetails(userId)
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).toObservable()
                .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(new UserDetailsConsumer(this),
                new IgnoreErrorConsumer());

        // The user id read above is captured for TokenValidDetailsConsumer.
        // Each token check subscribes to tokenStatus before validateToken starts, so the status
        // can't come before the subscription.
        tokenStatus.firstElement().observeOn(Schedulers.computation()).subscribe(new TokenValidDetailsConsumer(this,userId),
                new SilentErrorConsumer());
        validateToken();
        return this.userDetails;
    }

    /**
     * Starts the server-side logout path only when a user id is stored, and UserLogOutConsumer
     * receives the next token status for that id. The local token and session are cleared right
     * away, before that status arrives, and PushDecoder.sendUserId is called after the clearing.
     */
    public final void logout(){
        Context context = appContext.getApplicationContext();
        String userId = Preferences.getString(context,"user_id");
        if(!userId.equals("none_1@")){
            tokenStatus.firstElement().observeOn(Schedulers.computation())
                    .subscribe(new UserLogOutConsumer(this,userId));
            validateToken();
        }
        authToken = null;
        clearSession();
        PushDecoder.sendUserId(this.context);
    }

    /**
     * Reverses genderToLabel: it compares the lowercased label with each lowercased localized
     * label and returns the stored key, or "prefernottosay" when nothing matches. label must not
     * be null, since toLowerCase is called on it.
     */
    public final String labelToGender(String label){
        Context context = this.context;
        String male = context.getString(R.string.male).toLowerCase();
        String female = context.getString(R.string.female).toLowerCase();
        String prefer = context.getString(R.string.prefernottosay).toLowerCase();
        label = label.toLowerCase();
        if(label.equals(female)){
            return "female";
        }else if(label.equals(male)){
            return "male";
        }else if(label.equals(prefer)){
            return "prefernottosay";
        }
        return "prefernottosay";
    }

    /**
     * Subscribes to the next token status before calling validateToken, so the request is sent
     * only when that check reports TOKEN_VALID. Any other status sends FAILED on updateStatus, and
     * a missing user id sends NEEDLOGIN.
     */
    @SuppressLint("CheckResult")
    public final void updateProfile(String forename,String surname,String middleNames,String dateOfBirth,String gender,String addressLineOne,String addressLineTwo,String addressTown,String addressCity,String addressCountry,String addressPostCode,String landLine,String mobile){
        tokenStatus.firstElement().observeOn(Schedulers.computation()).subscribe(new io.reactivex.functions.Consumer<AccountStatus.TokenStatus>() {
                    @Override
                    public void accept(AccountStatus.TokenStatus status) throws Exception {
                        if(status.equals(AccountStatus.TokenStatus.TOKEN_VALID)){
                            String authorisationCode = authToken.getAccessToken();
                            Context context = AccountRepository.this.appContext.getApplicationContext();
                            String userId = Preferences.getString(context,"user_id");
                            if(userId.equals("none_1@")){
                                loginStatus.onNext(AccountStatus.LoginStatus.NEEDLOGIN);
                                return;
                            }
                            // HttpStatusCallback turns the response code into OK or FAILED on
                            // updateStatus, and the token is sent in the standard Bearer form. The
                            // mapped details are not used by the final subscriber, and request
                            // errors go to UserUpdateErrorConsumer.
                            Observable<UserDetails> request = new ApiClient(database.context2).withStatusCallback(new HttpStatusCallback(AccountRepository.this))
                                    .updateUserDetails("Bearer "+authorisationCode, userId, forename, surname, middleNames, dateOfBirth, gender, addressLineOne, addressLineTwo, addressTown, addressCity, addressCountry, addressPostCode, landLine, mobile);
                            // The updated details are stored as UserDetailsMapper stores fetched ones.
                            request.subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).map(new app.feed2.UserDetailsMapper(database, 1))
                                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.computation())
                                    .subscribe(details -> { },
                                            new UserUpdateErrorConsumer(0));
                        }else{
                            updateStatus.onNext(BaseAccountRepository.UpdateState.FAILED);
                        }
                    }
                }, new ErrorIgnoringConsumer());
        validateToken();
    }

    /**
     * Swallows errors from updateProfile's token subscription; passing an error consumer keeps
     * them away from RxJava's default handling of a missing onError.
     */
    public static final class ErrorIgnoringConsumer implements io.reactivex.functions.Consumer<Throwable> {

        ErrorIgnoringConsumer() {
        }

        @Override
        public void accept(Throwable error) throws Exception {
        }
    }
}
