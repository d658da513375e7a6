package app.reader.page2;

import java.util.HashMap;

import app.reader.tap.TapGesture;

/**
 * How taps on the page map to reader actions for one tap direction ("up", "down",
 * "right_to_left", "left_to_right"). The page is cut in three: the middle third opens the menu; the
 * other thirds turn back and forward (across the width, or for "up"/"down" down the height too:
 * the top band turns back, the bottom band forward). A double tap runs no action.
 */
public class PageDirection {
    public static final HashMap<String, PageDirection> cache = new HashMap<>();

    public final String name;

    public PageDirection(String name) {
        this.name = name;
    }

    public String getActionId(int x, int y, int width, int height, TapGesture gesture) {
        if (gesture == TapGesture.doubleTap || width <= 0 || height <= 0) {
            return null;
        }
        int column = Math.min(2, x * 3 / width);
        int row = Math.min(2, y * 3 / height);
        if (column == 1 && row == 1) {
            return "menu";
        }
        boolean forward;
        if (column == 1) {
            forward = row == 2;
        } else {
            forward = column == 2;
        }
        if ("left_to_right".equals(name) || "down".equals(name)) {
            forward = !forward;
        }
        return forward ? "nextPage" : "previousPage";
    }
}
