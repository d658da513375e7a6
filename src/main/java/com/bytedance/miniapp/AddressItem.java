package com.bytedance.miniapp;

/**
 * One place of the region picker's address data: a province, city or district. A wheel shows it by
 * its name.
 */
public class AddressItem {
    public final String name;
    public final String code;
    public final String parentCode;

    public AddressItem(String name, String code, String parentCode) {
        this.name = name;
        this.code = code;
        this.parentCode = parentCode;
    }

    public String getName() {
        return name;
    }

    @Override
    public String toString() {
        return name;
    }
}
