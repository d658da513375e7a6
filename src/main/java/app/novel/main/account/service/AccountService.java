package app.novel.main.account.service;

/**
 * The account service of the novel pages; obtain() hands out the process's one.
 */
public final class AccountService {
    private static final AccountService INSTANCE = new AccountService();

    private AccountService() {
    }

    public static AccountService obtain() {
        return INSTANCE;
    }
}
