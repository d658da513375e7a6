/*
 * Adds an 8dp gap above every list row except the one at adapter position 0.
 */
package core.feature.main.ui.decoration;

import android.content.res.Resources;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * An 8dp gap between the rows of a list (none above the first).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converts 8dp to pixels with rounding, using the system display metrics. For example, density
     * 1.33 gives 10.64 + 0.5 = 11.14, which becomes 11.
     */
    public final int space = (int) (8 * Resources.getSystem().getDisplayMetrics().density + 0.5f);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // A view with no adapter position reports -1, so it gets no gap either.
        if (parent.getChildAdapterPosition(view) > 0) {
            outRect.top = space;
        }
    }
}
