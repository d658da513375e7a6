/*
 * Pairs an installed package's PackageInfo with a mutable checked flag, for example for a
 * selectable app list.
 */
package com.pribeza.board.model;

import android.content.pm.PackageInfo;

public class AppBean {
    public boolean isCheck;
    public PackageInfo packageInfo;

    public AppBean(PackageInfo packageInfo, boolean isCheck) {
        this.packageInfo = packageInfo;
        this.isCheck = isCheck;
    }

    public void setIsCheck(boolean isCheck) {
        this.isCheck = isCheck;
    }
}
