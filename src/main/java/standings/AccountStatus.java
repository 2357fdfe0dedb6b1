package standings;

/**
 * The states that the account repository publishes: the login outcome, the stored token's state
 * and the registration outcome.
 */
public final class AccountStatus {

    public enum LoginStatus {
        NEEDLOGIN, LOGIN_OK, LOGIN_FAILED, LOGIN_NEED_TOBE_CONFIRMED, LOGIN_BAD_REQUEST
    }

    public enum TokenStatus {
        TOKEN_VALID, TOKEN_REFRESH, TOKEN_REFRESH_EXPIRED, NONE
    }

    public enum RegistrationStatus {
        NEEDTOBEVERIFIED, FAILED
    }
}
