package app.promo;

/**
 * The holder of the novel promotions (app.promo.model), made once per process on first use.
 */
public final class PromoManager {
    private static volatile PromoManager instance;

    private PromoManager() {
    }

    public static PromoManager getInstance() {
        if (instance == null) {
            synchronized (PromoManager.class) {
                if (instance == null) {
                    instance = new PromoManager();
                }
            }
        }
        return instance;
    }
}
