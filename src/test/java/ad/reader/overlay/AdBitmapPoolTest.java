package ad.reader.overlay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The canvas ad between pages hands its replaced bitmaps to the pool: it keeps the ten latest and
 * frees the oldest beyond them.
 */
@RunWith(RobolectricTestRunner.class)
public class AdBitmapPoolTest {

    @Test
    public void replacedAdBitmapsBeyondTenAreFreedOldestFirst() {
        AdBitmapPool.pool3 = null;
        List<Bitmap> replaced = new ArrayList<>();
        for (int i = 0; i < 11; i++) {
            Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
            replaced.add(bitmap);
            AdBitmapPool.recycleBitmap(bitmap);
        }

        assertEquals(10, AdBitmapPool.pool3.size());
        assertTrue(replaced.get(0).isRecycled());
        assertFalse(replaced.get(1).isRecycled());
        assertFalse(replaced.get(10).isRecycled());
    }
}
