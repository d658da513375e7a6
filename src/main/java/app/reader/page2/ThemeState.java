package app.reader.page2;

/**
 * A theme being applied to the reader (ThemeApplyTask, ClearDanmuTask): the presenter and the
 * theme's name ("defaultDark" for night).
 */
public class ThemeState {
    public final ReaderPresenter presenter;
    public final String theme;

    public ThemeState(ReaderPresenter presenter, String theme) {
        this.presenter = presenter;
        this.theme = theme;
    }
}
