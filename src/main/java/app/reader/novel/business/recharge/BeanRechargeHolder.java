package app.reader.novel.business.recharge;

/**
 * Holds the listener of the running book-bean recharge; the recharge page calls it back when the
 * recharge went through.
 */
public final class BeanRechargeHolder {
    public interface Callback {
        void onRechargeSuccess();
    }

    /** The listener of the recharge under way; the page that starts a recharge sets it. */
    public static Callback callback;

    private BeanRechargeHolder() {
    }
}
