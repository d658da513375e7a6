package app.reader.novel.ui.detail.bottom.model;

/** The buttons a book detail page shows at its bottom, as the page describes them. */
public class BottomButtonInfo {
    public boolean isGenuine;
    public String saveContent;
    public String fromAction;
    public ButtonData shelfButton;
    public ButtonData ruleButton;
    public ButtonData readButton;

    /** One button: its text and the book it acts on. */
    public static class ButtonData {
        public String content;
        public boolean showTip;
        public String clickType;
        public String ruleDoc;
        public String scheme;
        public String bookName;
        public String author;
        public String coverImage;
        public boolean isInShelf;
        public String lastChapterName;
        public String gid;
        public String cid;
        public boolean isLastChapter;
        public String chapter;
        public int free;
        public String from;
        public String query;
        public String slog;
        public String updateTime;
    }
}
