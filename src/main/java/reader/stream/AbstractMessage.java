/*
 * Serializable base type over ChapterBytes whose DotExtras constructor ignores its argument.
 */
package reader.stream;

import java.io.Serializable;

import app.novel.sdk.wire.ChapterBytes;
import app.novel.sdk.wire.DotExtras;

public abstract class AbstractMessage extends ChapterBytes implements Serializable {
    public AbstractMessage(){}
    public AbstractMessage(DotExtras dotExtras){}
}
