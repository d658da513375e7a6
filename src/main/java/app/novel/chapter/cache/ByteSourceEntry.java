/*
 * Pairs a text model and index with a caller-chosen type byte, which getType returns in place of
 * zero.
 */
package app.novel.chapter.cache;

public class ByteSourceEntry extends SourceEntry {
    public final byte type;

    public ByteSourceEntry(byte type, TimedTextModel source, int sourceIndex) {
        super(source, sourceIndex);
        this.type = type;
    }

    @Override
    public byte getType() {
        return this.type;
    }
}
