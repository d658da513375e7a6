package novel.common.session;

import novel.reader.setting.ReaderSession;

/** Holds the reader's current session (null while no book is open). */
public final class ReaderSessionHolder {
    public static final ReaderSessionHolder INSTANCE = new ReaderSessionHolder();

    public volatile ReaderSession session;
}
