package novel.reader.setting;

/** The book the reader has open: whether it was opened from a hijacked (transcoded) page. */
public class ReaderSession {
    public boolean hijacked;
}
