// Stand-in for the sign-in SDK's account manager (outside code). Nobody is signed in here: there
// is no token until the sign-in SDK would give one, and reset/clearCache drop what it holds.
package core.account;

public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private String token;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        return token;
    }

    /** The sign-in SDK's answer for a user who has signed in: only a test's own call gives one. */
    public synchronized void signIn(String token) {
        this.token = token;
    }

    public synchronized void reset() {
        token = null;
    }

    public synchronized void clearCache() {
        token = null;
    }
}
