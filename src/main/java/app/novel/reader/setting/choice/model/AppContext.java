package app.novel.reader.setting.choice.model;

/** Hears a choice of a single-choice row being chosen, or losing its place to another. */
public interface AppContext {
    void onSelected(int selectIndex);

    void onUnselected();
}
