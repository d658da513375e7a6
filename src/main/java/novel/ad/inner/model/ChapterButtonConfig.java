package novel.ad.inner.model;

/**
 * The buttons at a chapter's end (types "1", "2" and "3") and the fromaction of the third
 * button's slog.
 */
public class ChapterButtonConfig {

    public ButtonInfo firstButton;
    public ButtonInfo secondButton;
    public ButtonInfo thirdButton;
    public String fromAction;

    /** One button: its text, tip, rule, click type, scheme and the book it leads to. */
    public static class ButtonInfo {
        public String type;
        public String btnContent;
        public boolean tipContent;
        public String ruleDoc;
        public String clickType;
        public String scheme;
        public String bookName;
        public String author;
        public String coverImage;
        public boolean isInShelf;
        public String lastChapterName;
        public String gid;
        public String cardData;
        public boolean removeToast;
        public String cid;
        public boolean isLastChapter;
        public String chapter;
        public int free;
        public String from;
        public String query;
        public String slog;
    }
}
