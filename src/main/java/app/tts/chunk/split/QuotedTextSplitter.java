/*
 * Splits a book into speech blocks while keeping quoted speech whole. Each token is tested in
 * turn: an opening quote that lookAheadQuote expects to be closed ends the current block before
 * the quote, and a token closing the last open quote ends the block after it. Otherwise tokens
 * accumulate until a sentence end or 230 characters, unless isClosingQuote sees a closing quote
 * next.
 */
package app.tts.chunk.split;

import android.text.TextUtils;

import app.reader.tap.ReaderException;
import app.reader.util.ReaderUtils;
import app.reader.view.TextCursor;
import app.speech.model.PageSegment;
import app.tts.chunk.AbstractTextSplitter;

import java.util.LinkedHashMap;
import java.util.Map;

// 引号感知的分片策略实现类，继承抽象基类
public class QuotedTextSplitter extends AbstractTextSplitter {

    /**
        解析书籍文本为分段（Map<offset, PageSegment>），子类可实现不同分割策略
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
        String text = "";
        int i = 0;
        int index = 0;
        while (i < 20000) {
            text = "";
            TextCursor mark = new TextCursor(txet);
            // 读取失败时 text 保持为空串，继续走下面的流程
            try {
                text = readTextToken(txet);
                if (TextUtils.isEmpty(sb.toString())) {
                    cursor = new TextCursor(txet);
                }
            } catch (ReaderException e) {
                if (sb.length() > 0) {
                    if (flushBlock(index, cursor, new TextCursor(txet), sb, blocks)) {
                        index++;
                    }
                }
            }
            if (text == null) {
                continue;
            }

            // 有左引号，缓冲区非空且后文能找到闭合的右引号
            if (quoteStartPattern.matcher(text).find()
                && !TextUtils.isEmpty(sb.toString())
                && lookAheadQuote(txet, text)
                && !isPunctuationOnly(sb.toString())) {
                // The quote token is pushed back and re-read with an empty buffer, which fails the
                // non-empty test above, so it is appended then instead of being pushed back again.
                txet.copyFrom(mark);
                i++;
                if (flushBlock(index, cursor, new TextCursor(txet), sb, blocks)) {
                    index++;
                }
            } else if (quoteEndPattern.matcher(text).find()
                && (sb.toString() + text).contains("“")
                && ReaderUtils.isQuoteClosed((sb.toString() + text).substring((sb.toString() + text).lastIndexOf("“")))) {
                // Reached when the token ends in ” and the text from the last “ counts as closed,
                // e.g. buffer "He said “Go" with token "now.”"; the quote stays inside this block.
                sb.append(text);
                i++;
                if (flushBlock(index, cursor, new TextCursor(txet), sb, blocks)) {
                    index++;
                }
            } else if (quoteBoundaryPattern.matcher(text).find()
                && ReaderUtils.isQuoteClosed(((sb.toString() + text).lastIndexOf("“") == -1) ?
                ((sb.toString() + text).lastIndexOf("\"") == -1 ? (sb.toString() + text) : (sb.toString() + text).substring((sb.toString() + text).lastIndexOf("\""))) :
                (sb.toString() + text).substring((sb.toString() + text).lastIndexOf("“")))) {
                // Without any “, the last straight double quote is used as the start, or the whole
                // text if there is none.
                sb.append(text);
                i++;
                if (flushBlock(index, cursor, new TextCursor(txet), sb, blocks)) {
                    index++;
                }
            } else {
                sb.append(text);
                i++;

                // Keep accumulating while the token neither ends a sentence nor pushes the buffer
                // past 230 characters, or whenever a closing quote comes next so it joins this
                // block.
                if (!sentenceEndPattern.matcher(text).find() && sb.length() <= 230 || isClosingQuote(txet)) {
                    if (txet.isEnd()) {
                        flushBlock(index, cursor, new TextCursor(txet), sb, blocks);
                        break;
                    }
                    continue;
                }
                // groupCount is the pattern's capturing-group count (two), not a match count, so
                // that test reduces to the token ending in ”; a buffer holding “ or ” stays open
                // otherwise.
                if (!(quoteStartPattern.matcher(sb.toString()).find()
                    || quoteBoundaryPattern.matcher(sb.toString()).find())
                    || (quoteEndPattern.matcher(text).find()
                    && quoteBoundaryPattern.matcher(text).groupCount() % 2 == 0)) {
                    if (flushBlock(index, cursor, new TextCursor(txet), sb, blocks)) {
                        index++;
                    }
                }
            }
        }
        return blocks;
    }

    public final boolean lookAheadQuote(TextCursor xt, String s) {
        TextCursor cursor = new TextCursor(xt);
        //拿到当前的Cursor
        String str = s;
        StringBuilder sss = new StringBuilder();
        int z = 0;
        boolean isValid = true;
        // Scans a copy of the cursor for at most 230 tokens, starting with the given token, until
        // one ends in ”, then checks the text from the last “. If the text or the token limit runs
        // out first, the result is true.
        while (!cursor.isEnd() && z < 230) {
            z++;
            sss.append(str);
            if (quoteEndPattern.matcher(str).find()) {
                String ccc = sss.toString();
                String xxxx = ccc.substring(ccc.lastIndexOf("“"));
                if (!ReaderUtils.isQuoteClosed(xxxx)) {
                    isValid = false;
                }
                break;
            } else {
                try {
                    str = readTextToken(cursor);
                    int index = str.indexOf("”");
                    if (index != -1) {
                        // A token containing ” is cut just after it so the end test sees it last;
                        // "hi”, he" becomes "hi”".
                        str = str.substring(0, index+1);
                    }
                } catch (ReaderException e) {
                    e.toString();
                    if (sss.length() > 0) {
                        // A read error after any text has been gathered counts as a match.
                        return true;
                    }
                }
            }
        }
        return isValid;
    }

    // 判断下一个文本是否为右引号
    public final boolean isClosingQuote(TextCursor xt) {
        // This reads from a copy of the caller's cursor, so its position is kept. Any read error
        // gives false.
        String quote = null;
        try {
            quote = readTextToken(new TextCursor(xt));
            if (!TextUtils.isEmpty(quote)) {
                return quote.equals("”") || quote.equals("\"");
            } else {
                return false;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return false;
    }
}
