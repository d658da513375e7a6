/*
 * Shared base for text splitters: subclasses implement parseBlocks, pulling tokens with
 * readTextToken and committing the accumulated buffer with flushBlock, while the regex fields test
 * token endings and Chinese quote marks. A buffer that is empty or holds only punctuation is never
 * committed.
 */
package app.tts.chunk;

import android.text.TextUtils;

import app.reader.tap.ReaderException;
import app.reader.view.BreakToken;
import app.reader.view.PageStyleImpl;
import app.reader.view.TextCursor;
import app.speech.model.PageSegment;

import java.util.Map;

// Abstract 文本分片基类：定义分片算法与结构化抽象方法，子类实现不同策略
public abstract class AbstractTextSplitter {
    // 句尾判断模式
    public final java.util.regex.Pattern sentenceEndPattern =
        java.util.regex.Pattern.compile("(.*\\”$)|(.*\\？$)|(.*\\。$)|(.*\\.$)|(.*\\?$)");

    // 引号边界相关的判定模式
    public final java.util.regex.Pattern quoteStartPattern =
        java.util.regex.Pattern.compile("(\\“.*$)");

    public final java.util.regex.Pattern quoteEndPattern =
        java.util.regex.Pattern.compile("(.*\\”$)");

    /**
     * The second alternative already matches any ” with no line break after it, so the first adds
     * nothing; in effect this accepts text with a closing quote on its last line.
     */
    public final java.util.regex.Pattern quoteBoundaryPattern =
        java.util.regex.Pattern.compile("(.*\\”$)|(\\”.*$)");

    /**
     * 判断字符串是否为纯标点（通用工具）
     */
    public boolean isPunctuationOnly(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        char[] chars = text.toCharArray();
        // 依据字符类型判断
        for (char c : chars) {
            int type = Character.getType(Character.valueOf(c).charValue());
            // These are java.lang.Character categories: 20 to 30 cover the dash, bracket,
            // connector, other-punctuation, symbol and quote classes, and 16 is FORMAT; a space
            // (12) fails, so "， " is not punctuation-only.
            boolean isPunctuation = type >= 20 && type <= 30 || type == 16;
            if (!isPunctuation) {
                return false;
            }
        }
        return true;
    }

    /**
     * 解析书籍文本为分段（Map<offset, PageSegment>），子类可实现不同分割策略
     * @param txet TextCursor
     * @return 分段Map
     */
    public abstract Map<Integer, PageSegment> parseBlocks(TextCursor txet);

    /**
     * 读取并过滤游标下的文本 element，返回可用于拼接的文本或空串。
     */
    public final String readTextToken(TextCursor xt) throws ReaderException {
        if (xt == null) {
            return "";
        }
        xt.skipSpaces();
        if (xt.isParagraphEnd()) {
            // At a paragraph end the cursor hops to the next paragraph; reaching the book end, or
            // a failed hop, yields an empty token rather than an exception.
            if (xt.isEnd() || !xt.nextParagraph()) {
                return "";
            }
        }
        app.reader.view.PageStyle elem = xt.getElement();
        // moveNext runs before the type check, so the caller's cursor has already moved on even
        // when the element is rejected with ReaderException.
        xt.moveNext();
        if (elem instanceof PageStyleImpl) {
            return ((PageStyleImpl) elem).toString();
        } else if (elem instanceof BreakToken) {
            return "";
        } else {
            throw new ReaderException();
        }
    }

    /**
     * 在分割过程中将当前积累的 buffer 注册为一个分段并更新段落列表。
     * 统一处理分割时的段落创建逻辑，返回是否成功添加段落。
     *
     * @param offset 当前段落偏移（参与分段的位置）
     * @param start 段落起始游标
     * @param end 段落结束游标
     * @param buffer 字符串缓冲区（调用前应包含待提交的文本）
     * @param blocks 段落列表
     * @return 是否成功注册段落并清空 buffer
     */
    public boolean flushBlock(int offset, TextCursor start, TextCursor end, StringBuilder buffer, Map<Integer, PageSegment> blocks) {
        if (TextUtils.isEmpty(buffer.toString())) {
            return false;
        }
        // Rejected buffers are not cleared, so a lone "。" stays and ends up at the front of the
        // next committed block.
        if (isPunctuationOnly(buffer.toString())) {
            return false;
        }
        PageSegment block = new PageSegment(offset, start, end, buffer.toString());
        blocks.put(block.offset, block);
        buffer.setLength(0);
        return true;
    }
}
