package appbrand.base.core;

/**
 * Whether the running program can be added to the favourites, and if not, why.
 */
public class FavoriteCheckResult {

    public final boolean ok;
    public final String errorMsg;

    private FavoriteCheckResult(boolean ok, String errorMsg) {
        this.ok = ok;
        this.errorMsg = errorMsg;
    }

    public static FavoriteCheckResult ok() {
        return new FavoriteCheckResult(true, null);
    }

    public static FavoriteCheckResult error(String errorMsg) {
        return new FavoriteCheckResult(false, errorMsg);
    }
}
