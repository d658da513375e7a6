/*
 * Shows a non-cancelable dialog with a title, a description and a buy button whose texts come from
 * a JSON string stored under the "extra" argument. onCreateView inflates the layout, binds and
 * themes the views through bindViews, and then overwrites the texts from that JSON. onCreateDialog
 * removes the title and the window background. Each of the two buttons dismisses the dialog before
 * notifying the listener.
 */
package app.novel.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import org.json.JSONObject;

import app.support.fragment.BaseDialogFragment;

import app.novel.reader.ui.NovelShelfImageLoader;
import app.novel.discovery.ui.NovelLog;
import novel.ad.util.NovelAdUtils;
import app.host.runtime.ServiceRegistry;
import novel.guide.popup.FloatGuideClickHandler;
import lib.stats.tracker.click.ClickTracker;

public class ReadPrivilegeDialog extends BaseDialogFragment implements View.OnClickListener {

    public LinearLayout rootContainer;
    public TextView titleView;
    public TextView descView;
    public Button buyButton;
    public ImageView closeButton;
    /**
     * onClick casts this to FloatGuideClickHandler. A null value means taps only dismiss the
     * dialog.
     */
    public ReadPrivilegeListener listener;


    public interface ReadPrivilegeListener {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated against the container without attaching it, so the layout's root
        // parameters are resolved while the fragment still adds the view itself.
        View root = inflater.inflate(R.layout.novel_31_day_read_privilege_dialog, container, false);

        // Binding comes first so the text views exist before the JSON texts are written into them.
        bindViews(root);
        Bundle args = getArguments();
        if (args != null) {
            String extra = args.getString("extra");
            // An absent or empty extra keeps the layout's default texts. In valid JSON a missing
            // key sets that view to an empty string, since optString returns one. Malformed JSON
            // throws in the constructor before any setText, so the error is logged and all three
            // texts stay at their defaults.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    JSONObject jsonObject = new JSONObject(extra);
                    titleView.setText(jsonObject.optString("buy_31_day_read_privilege_dlg_title"));
                    descView.setText(jsonObject.optString("buy_31_day_read_privilege_dlg_desc"));
                    buyButton.setText(jsonObject.optString("buy_31_day_read_privilege_dlg_btn_txt"));
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
        }
        // Back presses and outside taps are ignored, leaving the buy and close buttons as the only
        // exits.
        setCancelable(false);
        return root;
    }

    @Override
    public void onClick(View view) {
        ClickTracker.trackClick(view);
        // Buy triggers the handler's confirm action and close its close action, each after
        // dismissing.
        if (view.getId() == R.id.btn_buy) {
            dismiss();
            if (listener != null) {
                ((FloatGuideClickHandler) listener).onConfirmClick();
            }
        } else if (view.getId() == R.id.iv_close) {
            dismiss();
            if (listener != null) {
                ((FloatGuideClickHandler) listener).onCloseClick();
            }
        }
    }

    public final void bindViews(View root) {
        rootContainer = root.findViewById(R.id.ll_root_container);
        titleView = root.findViewById(R.id.tv_title);
        descView = root.findViewById(R.id.tv_desc);
        buyButton = root.findViewById(R.id.btn_buy);
        closeButton = root.findViewById(R.id.iv_close);

        buyButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);

        applyTheme();
    }

    public final void applyTheme() {
        // A new loader is created on each call and sets the root background by resource name. The
        // night and day names differ only by the night suffix.
        NovelShelfImageLoader shelfImageLoader = new NovelShelfImageLoader();
        if (ServiceRegistry.isNightMode()) {
            shelfImageLoader.loadShelfImage(getContext(),
                    requireContext().getResources(),
                    rootContainer,
                    "novel_31_day_read_privilege_dialog_bg_night");
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_261508));
            descView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_472811));
            // The button background and its text colour switch together, so each mode keeps its
            // own matching pair.
            buyButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn_night);
            buyButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_492c15));
            closeButton.setImageResource(R.drawable.novel_cash_back_close_night);
        } else {
            shelfImageLoader.loadShelfImage(getContext(),
                    requireContext().getResources(),
                    rootContainer,
                    "novel_31_day_read_privilege_dialog_bg");
            titleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_4d2c12));
            descView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_8f5223));
            buyButton.setBackgroundResource(R.drawable.novel_31_day_read_privilege_btn);
            buyButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_8f5223));
            closeButton.setImageResource(R.drawable.novel_cash_back_close);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // With no title bar and a transparent window background, only the layout's own background
        // shows.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(
                requireContext().getResources().getDrawable(android.R.color.transparent));
        return dialog;
    }
}
