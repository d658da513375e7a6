package app.core.common.screen;

/**
 * The host's look for the mini-program screens it draws (the about page, the permission dialog):
 * corner ratios (a fraction of the view's height; 0.5 is round), button corners in dp, margins in
 * px and colours as #RRGGBB.
 */
public class DisplayInfo {

    private static final DisplayInfo sInstance = new DisplayInfo();

    private final float headerRatio = 1f;
    private final int marginTop = 0;
    private final int marginBottom = 0;
    private final int marginHorizontal = 0;
    private final float iconRatio = 0.5f;
    private final float avatarRatio = 0.5f;
    private final float cornerRatio = 4f;
    private final String textColor = "#FFFFFF";
    private final String allowBgColor = "#F85959";
    private final String cancelTextColor = "#222222";
    private final String cancelBgColor = "#F2F2F2";
    private final String checkedColor = "#F85959";
    private final String uncheckedColor = "#FFFFFF";

    public static DisplayInfo getInstance() {
        return sInstance;
    }

    public float getHeaderRatio() {
        return headerRatio;
    }

    public int getMarginTop() {
        return marginTop;
    }

    public int getMarginBottom() {
        return marginBottom;
    }

    public int getMarginHorizontal() {
        return marginHorizontal;
    }

    public float getIconRatio() {
        return iconRatio;
    }

    public float getAvatarRatio() {
        return avatarRatio;
    }

    public float getCornerRatio() {
        return cornerRatio;
    }

    public String getTextColor() {
        return textColor;
    }

    public String getAllowBgColor() {
        return allowBgColor;
    }

    public String getCancelTextColor() {
        return cancelTextColor;
    }

    public String getCancelBgColor() {
        return cancelBgColor;
    }

    public String getCheckedColor() {
        return checkedColor;
    }

    public String getUncheckedColor() {
        return uncheckedColor;
    }
}
