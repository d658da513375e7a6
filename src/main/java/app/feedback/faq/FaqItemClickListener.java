/*
 * Handles taps on FAQ rows. It logs a click event, looks up the item at the tapped position and
 * picks the next page. A switch-enabled item with the configured id opens FeedbackRequest. An item
 * with children opens a nested list that carries the same select mode and listener. A leaf in
 * select mode pops back to the feedback page, and any other leaf opens a feedback page or a
 * reader. Each leaf is also reported to the select listener when one is set.
 */
package app.feedback.faq;

import android.text.TextUtils;
import android.view.View;

import com.tt.miniapp.feedback.entrance.FAQListAdapter;
import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;

import org.json.JSONArray;

import app.bridge.EventBuilder;
import app.host.module.feedback.report.FaqSwitch;
import app.host.module.feedback.report.FeedbackRequest;

public class FaqItemClickListener implements FAQListAdapter.OnItemClickListener {

    public final FaqListFragment page;

    public FaqItemClickListener(FaqListFragment page) {
        this.page = page;
    }

    @Override
    public void onItemClick(View view, int position) {
        new EventBuilder("mp_feedback_item_click", page.appInfo).send();
        FAQItemVO itemVO = FaqListFragment.getItems(page).get(position);
        JSONArray array = itemVO.getChildren();
        BaseFeedbackFragment fragment;
        // This check comes first, so the configured item opens FeedbackRequest even if it has
        // children.
        if (page.host != null && FaqSwitch.isEnabled() && itemVO.getId() == FaqSwitch.getItemId()) {
            page.host.switchFragment(page, new FeedbackRequest());
        } else {
            if (array != null && array.length() > 0) {
                fragment = FaqListFragment.newInstance(array, FaqListFragment.isSelectMode(page), FaqListFragment.getSelectListener(page));
            } else {
                if (FaqListFragment.isSelectMode(page)) {
                    if (page.host != null) {
                        // With flags 0, popBackStack removes entries down to the one named after
                        // FeedbackFragment but keeps that entry, returning the user to the commit
                        // page.
                        page.host.getHostFragmentManager().popBackStack(FeedbackFragment.class.getSimpleName(), 0);
                    }
                    fragment = null;
                } else {
                    // A link that is empty or the literal text "null" is treated as no link,
                    // giving a FeedbackFragment. Any other link opens ReaderController.
                    fragment = TextUtils.isEmpty(itemVO.getLink()) || itemVO.getLink().equals("null") ?
                            FeedbackFragment.newInstance(itemVO) : ReaderController.newInstance(itemVO);
                }
                // Hands the chosen item back to the commit page that opened this list
                if (FaqListFragment.getSelectListener(page) != null) {
                    FaqListFragment.getSelectListener(page).onItemSelected(itemVO);
                }
            }

            // fragment is null for a select-mode leaf, so nothing is switched and the back stack
            // pop above decides the page shown.
            if (fragment != null && page.host != null) {
                page.host.switchFragment(page, fragment);
            }
        }
    }
}
