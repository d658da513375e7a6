/*
 * Asks the shared AccountManager to clear its cache, then returns null.
 */
package app.account;

import core.account.AccountManager;

public class AccountCleaner {

    public String clearCache(){
        AccountManager.getInstance().clearCache();
        return null;
    }
}
