// Stand-in for the sign-in SDK's account manager (outside code). Nobody is signed in until the
// app's WeChat sign-in binds an account (its token and uid); reset/clearCache drop what it holds.
package core.account;

public final class AccountManager {
    private static final AccountManager INSTANCE = new AccountManager();
    private String token;
    private String uid;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return INSTANCE;
    }

    public synchronized String getToken() {
        return token;
    }

    /** The signed-in account's uid, or null when nobody is signed in. */
    public synchronized String getUid() {
        return token == null ? null : uid;
    }

    /** The sign-in SDK's answer for a user who has signed in: only a test's own call gives one. */
    public synchronized void signIn(String token) {
        this.token = token;
    }

    /** The sign-in SDK's answer for an account the app's WeChat sign-in bound: its token and uid. */
    public synchronized void signIn(String token, String uid) {
        this.token = token;
        this.uid = uid;
    }

    public synchronized void reset() {
        token = null;
        uid = null;
    }

    public synchronized void clearCache() {
        token = null;
        uid = null;
    }
}
