package app.novel.reader.business.bitmap.cache;

/** The recycler the reader registered for ad bitmaps (none until it does). */
public final class RecyclerHolder {
    public static volatile BitmapRecycler recycler;
}
