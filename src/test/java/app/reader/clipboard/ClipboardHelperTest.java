package app.reader.clipboard;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ClipboardHelperTest {

    /** Text selected in the reader and copied is what the clipboard then holds. */
    @Test
    public void copiedTextIsOnTheClipboard() {
        ClipboardHelper.create(RuntimeEnvironment.getApplication()).setText("很久以前，有一座山。");

        assertEquals("很久以前，有一座山。",
                ClipboardHelper.create(RuntimeEnvironment.getApplication()).getText().toString());
    }
}
