package app.promo.model;

/**
 * The server's answer to a user-name change: the name it kept and its error code (0 saved,
 * 1 taken, 2 not allowed, 3 failed, 4 no user id, 5 bad format).
 */
public class UserNameResult {
    public String name;
    public int errCode;

    public String getName() {
        return name;
    }

    public int getStatus() {
        return errCode;
    }
}
