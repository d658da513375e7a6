package app.promo.model;

import java.util.ArrayList;

/**
 * Holder of recharge product data; products starts as an empty list, so it can be iterated
 * without a null check.
 */
public class BeanProduct {

    public ArrayList<BeanProduct2> products = new ArrayList<>();
    public int cashBack;
    public String present;
    public String coupons;
    public String rechargeBeans;
    public String shortBeans;
    public String shortBeansText;
    public String chargeText;
    public String ext;
    public boolean guestMode;
    public int isLogin;

    /**
     * Prints every field; products appears through each item's own toString.
     */
    @Override
    public String toString() {
        return "BeanProduct{" +
                "products=" + products +
                ", cashBack=" + cashBack +
                ", present='" + present + '\'' +
                ", coupons='" + coupons + '\'' +
                ", rechargeBeans='" + rechargeBeans + '\'' +
                ", shortBeans='" + shortBeans + '\'' +
                ", shortBeansText='" + shortBeansText + '\'' +
                ", chargeText='" + chargeText + '\'' +
                ", ext='" + ext + '\'' +
                ", guestMode=" + guestMode +
                ", isLogin=" + isLogin +
                '}';
    }
}
