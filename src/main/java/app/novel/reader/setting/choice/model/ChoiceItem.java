package app.novel.reader.setting.choice.model;

/** One choice of a single-choice settings row: its place, its label, whether it is chosen. */
public class ChoiceItem {
    public final int index;
    public final String text;
    public boolean selected;
    public final AppContext listener;

    public ChoiceItem(int index, String text, boolean selected, AppContext listener) {
        this.index = index;
        this.text = text;
        this.selected = selected;
        this.listener = listener;
    }
}
