package app.promo.model;

import java.util.ArrayList;

/**
 * Holder of recharge product data; mProducts starts as an empty list, so it can be iterated
 * without a null check.
 */
public class BeanProduct {

    public ArrayList<BeanProductItem> mProducts = new ArrayList<>();
    public int mCashBack;
    public String mPresent;
    public String mCoupons;
    public String mRechargeBeans;
    public String mShortBeans;
    public String mShortBeansText;
    public String mChargeText;
    public String mExt;
    public boolean mGuestMode;
    public int mIsLogin;

    /**
     * Prints every field; mProducts appears through each item's own toString.
     */
    @Override
    public String toString() {
        return "BeanProduct{" +
                "mProducts=" + mProducts +
                ", mCashBack=" + mCashBack +
                ", mPresent='" + mPresent + '\'' +
                ", mCoupons='" + mCoupons + '\'' +
                ", mRechargeBeans='" + mRechargeBeans + '\'' +
                ", mShortBeans='" + mShortBeans + '\'' +
                ", mShortBeansText='" + mShortBeansText + '\'' +
                ", mChargeText='" + mChargeText + '\'' +
                ", mExt='" + mExt + '\'' +
                ", mGuestMode=" + mGuestMode +
                ", mIsLogin=" + mIsLogin +
                '}';
    }
}
