package app.feed;

import android.annotation.SuppressLint;
import android.content.Context;

import com.garlavo.efl0035.R;

import api.ApiClient;
import app.feed2.SessionManager;
import app.push.PushDecoder;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.AuthToken;
import othermedia.android.clubcast_lib.fensatro_database.entities.sso.UserDetails;
import standings.BaseAccountRepository;
import storage.Preferences;

/**
 * Process-wide account state holder. Each public stream field is created once in the constructor,
 * so every caller works with the same streams rather than fresh ones per call.
 */
public final class AccountRepository extends BaseAccountRepository {
    public static AccountRepository instance;
    public final o7.b<BaseAccountRepository.LoginState> loginStatus;
    public final Context context;
    public final SessionManager database;
    public final o7.b<UserDetails> userDetails;
    public final o7.b<BaseAccountRepository.TokenState> tokenStatus;
    public final o7.b<BaseAccountRepository.LoginResult> loginResult;
    public final o7.b<BaseAccountRepository.UpdateState> updateStatus;
    public AuthToken authToken = null;

    /**
     * Shares the SessionManager singleton, building it with this context on first use; the inner
     * null check stops two threads from both creating one.
     */
    public AccountRepository(Context context) {
        super(context);
        this.context = context;
        if (SessionManager.instance == null) {
            synchronized (SessionManager.class) {
                if (SessionManager.instance == null) {
                    SessionManager.instance = new SessionManager(context);
                }
            }
        }
        this.database = SessionManager.instance;
        this.loginStatus = new o7.b<>();
        this.userDetails = new o7.b<>();
        this.tokenStatus = new o7.b<>();
        this.loginResult = new o7.b<>();
        this.updateStatus = new o7.b<>();
        // LoginStatusConsumer is subscribed to loginStatus once here and stays subscribed for the
        // lifetime of this object.
        new k6.j_2<>(this.loginStatus.m(n7.a_2.c).h(n7.a_2.b))
                .b(new j6.b<>(new LoginStatusConsumer(this, 0), f6.a_2.e, f6.a_2.c));

        // Errors on the user details stream go to NoOpErrorConsumer and are dropped.
        new k6.j_2<>(userDetails.m(n7.a_2.c)
                .h(n7.a_2.b)).b(new j6.b<>(new UserDetailsConsumer2(this),
                        new NoOpErrorConsumer(),
                        f6.a_2.c));
    }


    /**
     * Only the first call's context is used; later calls return the same instance whatever context
     * they pass.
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
     * Maps a stored gender value to its localized label, ignoring case. A null or unrecognised
     * value gives the "prefer not to say" label.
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
     * Returns tokenStatus straight away. With no stored username the database lookup is skipped
     * and NEEDLOGIN is given to loginStatus instead.
     */
    public final o7.b<BaseAccountRepository.TokenState> validateToken(){
        Context context = appContext.getApplicationContext();
        String userName = Preferences.getString(context,"username");
        // "none_1@" marks a preference that has no stored value
        if(userName.equals("none_1@")){
            loginStatus.b(BaseAccountRepository.LoginState.NEEDLOGIN);
        }else{
            io.reactivex.r_2 source = database.database.getTaxonomyDao().getAuthToken(userName);
            // Both schedulers are checked up front, so a missing one fails with "scheduler is
            // null" before any stream is built.
            if(n7.a_2.c==null){
                throw new NullPointerException("scheduler is null");
            }
            l6.d subscribed = new l6.d<>(source, n7.a_2.c);
            if(n7.a_2.b==null){
                throw new NullPointerException("scheduler is null");
            }
            l6.c_2 observed = new l6.c_2<>(subscribed, n7.a_2.b);
            // TokenRefreshObserver handles the stored token. tokenStatus is returned before any
            // result exists, so callers must subscribe to it to see the outcome.
            new l6.c_2<>(new l6.d<>(observed, n7.a_2.c), n7.a_2.b).a(new TokenRefreshObserver(this));
        }
        return tokenStatus;
    }

    /**
     * Keys on the user_id preference, while validateToken keys on username. A missing id skips
     * both the details load and the token check.
     */
    public final o7.b<UserDetails> loadUserDetails(){
        String userId = Preferences.getString(context,"user_id");
        if(userId.equals("none_1@")){
            loginStatus.b(BaseAccountRepository.LoginState.NEEDLOGIN);
            return userDetails;
        }

        io.reactivex.r_2 source = database.database.getTaxonomyDao().getUserDetails(userId);
        if(n7.a_2.c==null){
            throw new NullPointerException("scheduler is null");
        }
        l6.d subscribed = new l6.d<>(source, n7.a_2.c);
        if(n7.a_2.b==null){
            throw new NullPointerException("scheduler is null");
        }
        l6.c_2 observed = new l6.c_2<>(subscribed, n7.a_2.b);
        ((Object) observed instanceof g6.b ? ((g6.b) (Object) observed).a() : new l6.e_2<>(observed))
                .m(n7.a_2.c).h(n7.a_2.b).c(new h6.g_2<>(new UserDetailsConsumer(this),
                new IgnoreErrorConsumer(),
                f6.a_2.c));

        // The user id read above is captured for TokenValidDetailsConsumer.
        validateToken().m(n7.a_2.c).h(n7.a_2.b).c(new h6.g_2<>(new TokenValidDetailsConsumer(this,userId),
                new SilentErrorConsumer(),
                f6.a_2.c));
        return this.userDetails;
    }

    /**
     * authToken, the session and the push user id are cleared in every case. The logout consumer
     * is subscribed only when a user id is stored.
     */
    public final void logout(){
        Context context = appContext.getApplicationContext();
        String userId = Preferences.getString(context,"user_id");
        if(!userId.equals("none_1@")){
            androidx.appcompat.widget.d logoutState = new androidx.appcompat.widget.d();
            new k6.j_2<>(validateToken().m(n7.a_2.c)).d(n7.a_2.b)
                    .b(new j6.b<>(new UserLogOutConsumer(this,userId,logoutState,0),f6.a_2.e,f6.a_2.c));
        }
        authToken = null;
        clearSession();
        PushDecoder.sendUserId(this.context);
    }

    /**
     * Inverse of genderToLabel. It compares the lowercased label with the lowercased localized
     * strings, and unknown labels give "prefernottosay". The label must not be null, because
     * toLowerCase is called on it.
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
     * The request is sent only once the token is TOKEN_VALID; any other state gives FAILED to
     * updateStatus. For the request itself, OK or FAILED comes from HttpStatusCallback.
     */
    @SuppressLint("CheckResult")
    public final void updateProfile(String forename,String surname,String middleNames,String dateOfBirth,String gender,String addressLineOne,String addressLineTwo,String addressTown,String addressCity,String addressCountry,String addressPostCode,String landLine,String mobile){
        new k6.j_2<>(validateToken().m(n7.a_2.c)).d(n7.a_2.b).b(new j6.b<>(new d6.d() {
                    @Override
                    public void accept(Object o) throws Exception {
                        BaseAccountRepository.TokenState status = (BaseAccountRepository.TokenState) o;
                        if(status.equals(BaseAccountRepository.TokenState.TOKEN_VALID)){
                            // authToken must already be set when TOKEN_VALID arrives, or this call
                            // throws.
                            String authorisationCode = authToken.getAccessToken();
                            Context context = AccountRepository.this.appContext.getApplicationContext();
                            String userId = Preferences.getString(context,"user_id");
                            if(userId.equals("none_1@")){
                                loginStatus.b(BaseAccountRepository.LoginState.NEEDLOGIN);
                                return;
                            }
                            io.reactivex.l_2<UserDetails> request = new ApiClient(database.context2).withStatusCallback(new HttpStatusCallback(AccountRepository.this))
                                    .updateUserDetails("Bearer "+authorisationCode, userId, forename, surname, middleNames, dateOfBirth, gender, addressLineOne, addressLineTwo, addressTown, addressCity, addressCountry, addressPostCode, landLine, mobile);
                            new k6.r_2<>(request.m(n7.a_2.c).h(n7.a_2.b), new androidx.room.rxjava3.c_2(database, 11))
                                    .m(n7.a_2.c).h(n7.a_2.b)
                                    .c(new h6.g_2<>(new androidx.constraintlayout.core.state.c_2(0),
                                            new UserUpdateErrorConsumer(0),
                                            f6.a_2.c));
                        }else{
                            updateStatus.b(BaseAccountRepository.UpdateState.FAILED);
                        }
                    }
                }, new ErrorIgnoringConsumer(),
                f6.a_2.c));
    }

    /**
     * Swallows errors from the token stream in updateProfile, so a failed validation leaves
     * updateStatus untouched.
     */
    public static final class ErrorIgnoringConsumer implements d6.d {

        ErrorIgnoringConsumer() {
        }

        @Override
        public void accept(Object o) throws Exception {
            Throwable error = (Throwable) o;
        }
    }
}
