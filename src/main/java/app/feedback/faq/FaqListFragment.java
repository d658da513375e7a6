package app.feedback.faq;


import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tt.miniapp.R;
import com.tt.miniapp.feedback.entrance.FAQListAdapter;
import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of FAQ questions: the program's whole list (handed over by the page once it is loaded) or
 * the questions nested under one. In select mode a chosen question goes back to the feedback form.
 */
public class FaqListFragment extends BaseFeedbackFragment implements BaseFeedbackFragment.ItemsListener {

    public interface SelectListener {
        void onItemSelected(FAQItemVO item);
    }

    private final List<FAQItemVO> items = new ArrayList<>();
    private JSONArray children;
    private boolean selectMode;
    private SelectListener selectListener;
    private FAQListAdapter adapter;

    /** children null: the program's whole list, from the page. */
    public static FaqListFragment newInstance(JSONArray children, boolean selectMode, SelectListener listener) {
        FaqListFragment fragment = new FaqListFragment();
        fragment.children = children;
        fragment.selectMode = selectMode;
        fragment.selectListener = listener;
        return fragment;
    }

    public static List<FAQItemVO> getItems(FaqListFragment page) {
        return page.items;
    }

    public static boolean isSelectMode(FaqListFragment page) {
        return page.selectMode;
    }

    public static SelectListener getSelectListener(FaqListFragment page) {
        return page.selectListener;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microapp_m_fragment_faq_list;
    }

    @Override
    public void setupContent() {
        RecyclerView list = rootView.findViewById(R.id.microapp_m_faq_list);
        list.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new FAQListAdapter(new FaqItemClickListener(this));
        list.setAdapter(adapter);
        if (children != null) {
            onItemsLoaded(FAQItemVO.parseList(children));
        } else {
            host.setListListener(this);
        }
    }

    @Override
    public void onItemsLoaded(List<FAQItemVO> list) {
        items.clear();
        items.addAll(list);
        if (adapter != null) {
            adapter.setItems(list);
        }
    }
}
