package app.player.format;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The player's size text: bytes in, the largest unit not above the value out.
 */
@RunWith(RobolectricTestRunner.class)
public class FileSizeFormatterTest {

    @Test
    public void picksLargestUnitAtEachBoundary() {
        assertEquals("1023.00B", new FileSizeFormatter(1023).toString());
        assertEquals("1.50KB", new FileSizeFormatter(1536).toString());
        assertEquals("1.00MB", new FileSizeFormatter(1024 * 1024).toString());
        assertEquals("1.00GB", new FileSizeFormatter(1024d * 1024 * 1024).toString());
    }
}
