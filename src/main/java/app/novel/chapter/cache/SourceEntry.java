/*
 * Points at one index within a TimedTextModel; its type tag is 0 unless a subclass overrides
 * getType.
 */
package app.novel.chapter.cache;

public class SourceEntry implements Typed {
    public final TimedTextModel source;
    public final int index;

    public SourceEntry(TimedTextModel source, int sourceIndex) {
        this.source = source;
        this.index = sourceIndex;
    }

    @Override
    public byte getType() {
        return 0;
    }
}
