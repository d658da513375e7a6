/*
 * Describes one entry in the hot-city list, which can be a locate button, a city, or a more
 * button.
 */
package com.pribeza.board.model.weather;

public class HotCity {

    public static final int TYPE_LOCATE = 0; // 定位按钮
    public static final int TYPE_CITY = 1; // 热门城市
    public static final int TYPE_MORE = 2; // 更多按钮

    public int type;
    public String name;

    public HotCity(String name) {
        // Defaults to TYPE_CITY, so only the locate and more entries need the type passed
        // explicitly.
        this(TYPE_CITY, name);
    }

    public HotCity(int type, String name) {
        this.type = type;
        this.name = name;
    }
}
