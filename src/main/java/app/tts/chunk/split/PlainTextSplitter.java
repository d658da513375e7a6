/*
 * Splits a book into speech blocks by sentence: tokens accumulate until one ends a sentence or the
 * buffer passes 230 characters. A closing quote that comes right after is then pulled in, and the
 * buffer is committed with flushBlock into an insertion-ordered map.
 */
package app.tts.chunk.split;

import android.text.TextUtils;

import app.reader.tap.ReaderException;
import app.reader.view.TextCursor;
import app.speech.model.PageSegment;
import app.tts.chunk.AbstractTextSplitter;

import java.util.LinkedHashMap;
import java.util.Map;

// 继承 Abstract 基类的具体实现：纯文本分区策略
public class PlainTextSplitter extends AbstractTextSplitter {

    /**
     * 解析书籍文本为分段（Map<offset, PageSegment>），子类可实现不同分割策略
     * @param txet TextCursor
     * @return 分段Map
     */
    @Override
    public Map<Integer, PageSegment> parseBlocks(TextCursor txet) {
        StringBuilder sb = new StringBuilder();
        if (txet == null) {
            return null;
        }
        // 使用 LinkedHashMap 保持插入顺序
        Map<Integer, PageSegment> blocks = new LinkedHashMap<>();
        txet.rewind();
        TextCursor cursor = null;
        int i = 0;
        int index = 0;
        // i counts appended tokens and caps the loop at 20000; the loop otherwise ends only when
        // the cursor reaches the end without a sentence break.
        while (i < 20000) {
            String text = "";
            // 读取失败时提交已积累的文本；缓冲区为空时以空串继续
            try {
                text = readTextToken(txet);
                if (TextUtils.isEmpty(sb.toString())) {
                    // The block's start cursor is taken after the first token of a new block has
                    // been read.
                    cursor = new TextCursor(txet);
                }
            } catch (ReaderException e) {
                if (sb.length() > 0) {
                    if (flushBlock(index, cursor, new TextCursor(txet), sb, blocks)) {
                        index++;
                    }
                    // After a read error with buffered text, the loop restarts without counting;
                    // with an empty buffer, "" is appended and counted.
                    continue;
                }
            }
            if (text == null) {
                continue;
            }
            sb.append(text);
            i++;
            if (sentenceEndPattern.matcher(text).find() || sb.length() > 230) {
                // 在宽容范围内，看一下是否存在下一个引号
                TextCursor mark = new TextCursor(txet);
                try {
                    String str = readTextToken(txet);
                    if (!TextUtils.isEmpty(str)) {
                        if (str.equals("”") || str.equals("\"")) {
                            sb.append(str);
                            i++;
                        } else {
                            // Anything other than a closing quote is put back by restoring the
                            // saved cursor, so it starts the next block.
                            txet.copyFrom(mark);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                if (flushBlock(index, cursor, new TextCursor(txet), sb, blocks)) {
                    index++;
                }
                continue;
            }
            if (txet.isEnd()) {
                flushBlock(index, cursor, new TextCursor(txet), sb, blocks);
                break;
            }
        }

        return blocks;
    }
}
