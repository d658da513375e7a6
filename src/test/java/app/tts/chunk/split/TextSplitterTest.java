package app.tts.chunk.split;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.geometerplus.zlibrary.text.model.ZLTextModel;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.reader.view.TextCursor;
import app.reader.view.TextParagraph;
import app.speech.model.PageSegment;
import app.tts.chunk.AbstractTextSplitter;

/**
 * The read-aloud splitters cut a chapter into the sentences spoken: a closing quote after a
 * sentence's end joins it, paragraphs follow each other, and the quote-aware splitter keeps a
 * quoted speech with its sentences.
 */
@RunWith(RobolectricTestRunner.class)
public class TextSplitterTest {

    private static List<String> split(AbstractTextSplitter splitter, String text) {
        TextCursor cursor = new TextCursor();
        cursor.setParagraph(TextParagraph.create(ZLTextModel.fromText("c", text), 0));
        List<String> out = new ArrayList<>();
        for (Map.Entry<Integer, PageSegment> e : splitter.parseBlocks(cursor).entrySet()) {
            out.add(e.getKey() + ":" + e.getValue().text);
        }
        return out;
    }

    @Test
    public void thePlainSplitterCutsAtEachSentenceEndAndTakesAClosingQuoteAlong() {
        assertEquals(Arrays.asList("0:他说：“走吧。”", "1:我们走了。", "2:第二段。"),
                split(new PlainTextSplitter(), "他说：“走吧。”我们走了。\n第二段。"));
    }

    @Test
    public void theQuotedSplitterKeepsAQuotedSpeechWhole() {
        assertEquals(Arrays.asList("0:天黑了。", "1:他说：", "2:“走吧。我们走。”", "3:好的。", "4:第二段。"),
                split(new QuotedTextSplitter(), "天黑了。他说：“走吧。我们走。”好的。\n第二段。"));
    }
}
