/*
 * Reads the account token from the shared AccountManager and resets the account, returning an
 * empty string.
 */
package app.account;

import core.account.AccountManager;

public class AccountInfo {
    public String getToken(){
        return AccountManager.getInstance().getToken();
    }

    public String reset(){
        AccountManager.getInstance().reset();
        return "";
    }
}
