/*
 * Wraps a five-item adapter in HeaderFooterAdapter with one header view, then attaches it to a
 * RecyclerView with a three-column GridLayoutManager. The test checks the item count, the header's
 * view type, the mapping from adapter positions to inner positions, and that the header spans the
 * whole row while each book spans one column.
 */
package ud264.ud248.ud6e0.uad88.uaff0.shelfadapter.base;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The shelf's list puts its header (welfare area) above the books through HeaderFooterAdapter; in the
 * three-column grid the header must take a whole row and the books one column each.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    /**
     * Five items, each an empty view; only the count matters to the wrapper.
     */
    static class Books extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(new View(parent.getContext())) { };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        }

        @Override
        public int getItemCount() {
            return 5;
        }
    }

    @Test
    public void headerTakesAWholeGridRowAndBooksShiftBehindIt() {
        Context context = RuntimeEnvironment.getApplication();
        HeaderFooterAdapter adapter = new HeaderFooterAdapter(new Books()) { };
        adapter.addHeaderViews(Collections.singletonList(new View(context)));
        RecyclerView list = new RecyclerView(context);
        GridLayoutManager grid = new GridLayoutManager(context, 3);
        list.setLayoutManager(grid);
        // The span checks read the grid's lookup, whose default gives 1 to every position. They
        // pass only if attaching this adapter set a lookup that widens the header.
        list.setAdapter(adapter);

        // 6 = 5 books + 1 header.
        assertEquals(6, adapter.getItemCount());
        assertEquals(100000, adapter.getItemViewType(0));
        // Inner position is the adapter position minus one header: position 0, the header, maps to
        // -1, and position 3 maps to book 2.
        assertEquals(-1, adapter.toInnerPosition(0));
        assertEquals(2, adapter.toInnerPosition(3));
        // Span 3 fills the three-column row for the header; position 1, the first book, takes one
        // column.
        assertEquals(3, grid.getSpanSizeLookup().getSpanSize(0));
        assertEquals(1, grid.getSpanSizeLookup().getSpanSize(1));
    }
}
