/*
 * Builds a one-chapter ChapterIndex by hand, passes DiffUtility.decodeMultipart a single-part
 * multipart body, and checks its return code and the chapter file written for the key 77.
 */
package app.novel.reader;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A byte-range download split into chapter files. */
@RunWith(RobolectricTestRunner.class)
public class DiffUtilityTest {

    @Test
    public void aByteRangesPartWithContentTypeThenContentRangeIsWrittenFromItsBody() throws Exception {
        ArrayList<String> names = new ArrayList<>();
        names.add("a|1234567");
        ChapterIndex index = new ChapterIndex();
        // The position (0, 4) and the block over the same 0 and 4 match the part's Content-Range
        // 0-4, five bytes.
        index.entriesByName.put("a|1234567", new ChapterPosition(0, 4));
        index.blocks.add(new ChapterBlock(names, 0, 4));
        // Bytes 0-4 of the 10 are exactly "hello"; a blank line ends the part's headers.
        String body = "--XB\r\nContent-Type: text/plain\r\nContent-Range: bytes 0-4/10\r\n\r\nhello\r\n--XB--\r\n";

        int ret = DiffUtility.decodeMultipart("--XB", "UTF-8", ByteBuffer.wrap(body.getBytes(StandardCharsets.UTF_8)), index, 77L);

        assertEquals(100, ret);
        File chapter = new File(DiffUtility.getChapterFilePath(77L, "a|1234567"));
        // The file holds only the five body bytes, without the CRLF before the closing boundary.
        assertEquals("hello", new String(Files.readAllBytes(chapter.toPath()), StandardCharsets.UTF_8));
    }
}
