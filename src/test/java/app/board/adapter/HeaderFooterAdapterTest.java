package app.board.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.common.core.ui.listener.ReaderController;
import app.common.ui.base.adapter.ViewHolder;

/**
 * With a header above the items, a tap on an item row reaches the listener with that row's item, and
 * a page appended below them is told as rows inserted after the last item.
 */
@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    @Test
    public void aTapOnTheLastItemRowBelowTheHeaderIsHandled() {
        HeaderFooterAdapter<String> adapter = new HeaderFooterAdapter<String>(RuntimeEnvironment.getApplication(), 0,
                new ArrayList<>(Arrays.asList("first", "last"))) {
            @Override
            public void convert(ViewHolder holder, String item) {
            }
        };
        adapter.setHeaderLayout(0);
        final List<String> clicked = new ArrayList<>();
        adapter.setOnItemClickListener(new ReaderController<String>() {
            @Override
            public void onItemClick(View v, int position, String item) {
                clicked.add(item);
            }
        });
        View row = new View(RuntimeEnvironment.getApplication());
        row.setTag(2); // header at 0, the items at 1 and 2
        adapter.onClick(row);
        assertEquals("[last]", clicked.toString());
    }

    @Test
    public void aPageAppendedBelowTheItemsIsToldAsInsertedAfterThem() {
        HeaderFooterAdapter<String> adapter = new HeaderFooterAdapter<String>(RuntimeEnvironment.getApplication(), 0,
                new ArrayList<>(Arrays.asList("a", "b"))) {
            @Override
            public void convert(ViewHolder holder, String item) {
            }
        };
        adapter.setHeaderLayout(0);
        adapter.setFooterLayout(0);
        final List<String> told = new ArrayList<>();
        adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeChanged(int positionStart, int itemCount) {
                told.add("changed " + positionStart + "+" + itemCount);
            }

            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                told.add("inserted " + positionStart + "+" + itemCount);
            }
        });
        adapter.appendItems(new ArrayList<>(Arrays.asList("c", "d", "e")));
        // header at 0, a and b at 1 and 2, the new page at 3 to 5, the footer after it
        assertEquals("[inserted 3+3]", told.toString());
    }
}
