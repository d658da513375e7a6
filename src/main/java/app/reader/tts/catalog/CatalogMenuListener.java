package app.reader.tts.catalog;

import android.view.View;

/**
 * Told which chapter row of the read-aloud catalog was clicked; position is the chapter index.
 */
public interface CatalogMenuListener {
    void onItemClick(View view, int position);
}
