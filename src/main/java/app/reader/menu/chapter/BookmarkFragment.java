/*
 * Builds the bookmark list panel of the chapter menu and keeps its colors in step with the
 * reader's color profile. onCreateView creates a BookMarkAdapter if none exists, inflates the
 * chapter-menu layout into a horizontal LinearLayout wrapper, and wires the list to the adapter,
 * an empty-state view and a BookmarkItemClickListener. updateTheme reads the profile name from the
 * shared ReaderController.instance, aligns the chapter menu's alpha mode with it, then calls
 * applyTheme to repaint backgrounds, adapter colors and the empty-state icon. applyTheme uses the
 * views found in onCreateView, so it must run after onCreateView.
 */
package app.reader.menu.chapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.baidu.searchbox.reader.view.BMenuView;
import com.baidu.searchbox.reader.view.ChangeChapterMenuView;
import com.example.novelaarmerge.R;

import org.geometerplus.fbreader.bookmark.BookMarkAdapter;

import novel.ad.util.NovelAdUtils;
import app.reader.core.api.ReaderController;
import app.reader.ui.style.TitleStyleConfig;
import app.reader.page2.ReaderPresenter;

/**
 * Bookmark fragment - for displaying bookmark list
 */
public class BookmarkFragment extends Fragment {

    public BookMarkAdapter adapter;
    public TitleStyleConfig menuView;
    public RelativeLayout emptyView;
    public TextView emptyText;
    public ListView listView;
    public View rootView;
    public ChangeChapterMenuView chapterMenuView;
    public int selectedColor;

    /**
     * Reads the accent color into selectedColor and hands it to the adapter as the title color;
     * onCreateView creates the adapter before calling this, so the adapter receives it there.
     */
    public final void initColors() {
        selectedColor = requireContext().getResources().getColor(R.color.FFFF824A);
        requireContext().getResources().getColor(R.color.ffffff);
        requireContext().getResources().getColor(R.color.ff999999);
        requireContext().getResources().getColor(R.color.ff666666);

        if (adapter != null) {
            adapter.setTitleColor(selectedColor);
        }
    }

    /**
     * Toggles the chapter menu's alpha mode at most once per call: profile "defaultDark" with Day
     * mode, or any other profile with Night mode, flips it, while matching pairs are left alone.
     * It then applies the profile and recolors the title text view.
     */
    public void updateTheme() {
        ReaderPresenter config = (ReaderPresenter) ReaderController.instance;
        ChangeChapterMenuView chapter_menu_title = this.chapterMenuView;

        // The null checks on config, the profile name and the menu view come first, so the equals
        // calls never run on a null name.
        if (config != null && config.getColorProfileName() != null && chapter_menu_title != null
                && ((config.getColorProfileName().equals("defaultDark")
                && chapter_menu_title.getAlphaMode() == BMenuView.ThemeMode.Day)
                || (!config.getColorProfileName().equals("defaultDark") && chapter_menu_title.getAlphaMode() == BMenuView.ThemeMode.Night))) {
            chapter_menu_title.toggleAlphaMode();
        }
        if (config != null && config.getColorProfileName() != null) {
            this.applyTheme(config.getColorProfileName());
        }

        // The title text color is reset on every call, whichever profile is active.
        TitleStyleConfig theme = this.menuView;
        if (theme != null && theme.textView != null) {
            getContext();
            theme.textView.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        }
    }

    /**
     * The adapter is created only when null, so it and its colors outlive repeated onCreateView
     * calls on the same fragment instance; the method returns the wrapper layout.
     */
    @Override
    public View onCreateView(android.view.LayoutInflater inflater, ViewGroup container, Bundle savedState) {
        Context context = inflater.getContext();

        if (adapter == null) {
            adapter = new BookMarkAdapter(context);
        }

        initColors();

        LinearLayout t_rLayout = new LinearLayout(context);
        t_rLayout.setOrientation(LinearLayout.HORIZONTAL);
        // With attachToRoot set to true, inflate returns the wrapper itself, so root, rootView and
        // t_rLayout are one view, and later findViewById calls search the inflated children
        // through it.
        View root = inflater.inflate(R.layout.bdreader_chapter_menu, t_rLayout, true);
        root.setBackgroundColor(Color.parseColor("#FFFFFF"));
        rootView = root;

        requireContext().getResources();

        emptyView = (RelativeLayout) root.findViewById(R.id.chapter_empty);
        emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));

        emptyText = (TextView) root.findViewById(R.id.chapter_empty_text);
        getContext();
        emptyText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));

        TextView textRemind = (TextView) root.findViewById(R.id.chapter_empty_text_remind);

        emptyText.setText(requireContext().getResources().getString(R.string.bdreader_empty_bookmark_text));
        Drawable draw = requireContext().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
        emptyText.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);

        LinearLayout scrollView = (LinearLayout) root.findViewById(R.id.chapter_list_container);
        // The list container fills the wrapper in both directions.
        LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        scrollView.setLayoutParams(localLayoutParams);

        listView = (ListView) root.findViewById(R.id.chapterList);
        // The ListView shows emptyView by itself whenever the adapter reports no rows, and hides
        // it otherwise.
        listView.setEmptyView(emptyView);

        // The day selector is the starting row background; applyTheme switches it for the night
        // profile.
        adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
        listView.setAdapter(adapter);
        listView.postInvalidate();
        listView.setOnItemClickListener(new BookmarkItemClickListener(this));

        return t_rLayout;
    }

    /**
     * Does nothing before an adapter exists, but otherwise relies on rootView, emptyView,
     * emptyText and listView having been set by onCreateView; colorProfile must be non-null.
     */
    public final void applyTheme(String colorProfile) {
        if (adapter == null) return;

        // Only the exact name "defaultDark" selects the night palette; every other name, including
        // an empty one, takes the day branch.
        if (colorProfile.equals("defaultDark")) {
            // Night mode
            rootView.setBackgroundColor(Color.parseColor("#191919"));
            adapter.setItemBackground(R.drawable.bdreader_list_item_night_selector);
            // The night branch sets title and text colors but not the hint color, so the hint
            // keeps the value it last had.
            adapter.setTitleColor(Color.parseColor("#666666"));
            adapter.setTextColor(Color.parseColor("#494949"));

            emptyView.setBackgroundColor(Color.parseColor("#191919"));
            getContext();
            emptyText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));

            Drawable draw = requireContext().getResources().getDrawable(R.drawable.bdreader_bookmark_empty_night);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
        } else {
            // Day mode
            rootView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            adapter.setItemBackground(R.drawable.bdreader_list_item_day_selector);
            int primaryColor = requireContext().getResources().getColor(R.color.FFFF824A);
            adapter.setTitleColor(primaryColor);
            adapter.setTextColor(requireContext().getResources().getColor(R.color.FF1F1F1F));
            adapter.setHintColor(requireContext().getResources().getColor(R.color.FF858585));

            emptyView.setBackgroundColor(Color.parseColor("#FFFFFF"));
            getContext();
            emptyText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));

            Drawable draw = requireContext().getResources().getDrawable(R.drawable.bdreader_bookmark_empty);
            emptyText.setCompoundDrawablesWithIntrinsicBounds(null, draw, null, null);
        }

        // Notifying the adapter makes the list rebuild its rows, so they pick up the new
        // backgrounds and colors.
        adapter.notifyDataSetChanged();
        listView.postInvalidate();
    }
}
