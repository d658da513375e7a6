package app.reader.menu.chapter;

/**
 * Runnable that selects a position in the chapter list of a ChapterMenuFragment
 */
public class SelectPositionRunnable implements Runnable {
    public final ChapterMenuFragment owner;
    public final int position;

    public SelectPositionRunnable(ChapterMenuFragment owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void run() {
        // owner.chapterList must exist when this runs; position is used as given, with no range
        // check.
        owner.chapterList.setSelection(position);
    }

}
