/*
 * Shows one FAQ answer: setupContent titles the page with the question's name and loads the
 * question's link into the web view.
 */
package app.feedback.faq;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.tt.miniapp.R;
import com.tt.miniapp.feedback.entrance.vo.FAQItemVO;

/**
 * The answer page of an FAQ question that links to one: the link shown in a web view.
 */
public class ReaderController extends BaseFeedbackFragment {

    private FAQItemVO item;

    public static ReaderController newInstance(FAQItemVO item) {
        ReaderController fragment = new ReaderController();
        fragment.item = item;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.microapp_m_fragment_faq_link;
    }

    /**
     * item must already be set through newInstance, because it is read here without a null check.
     */
    @Override
    public void setupContent() {
        ((TextView) rootView.findViewById(R.id.microapp_m_page_title)).setText(item.getName());
        WebView web = rootView.findViewById(R.id.microapp_m_faq_link_web);
        // A plain WebViewClient keeps link navigation inside this web view.
        web.setWebViewClient(new WebViewClient());
        web.loadUrl(item.getLink());
    }
}
