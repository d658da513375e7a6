/*
 * Builds a reward summary popup from a JSON string. The constructor inflates the layout, wires
 * both buttons and the list's scroll listener, stores the context and JSON, then calls `populate`.
 * `populate` fills the title, subtitle, button labels, `moreUrl` and one `PreviewInfo` per entry
 * of "rewards". It then caps the list height when there are more than three entries, attaches the
 * adapter, applies theme colors and sends a show stat. Either button sends a click stat and
 * finishes the hosting activity; the "more" button first decodes `moreUrl` and opens it.
 */
package app.novel.bonus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import app.novel.reader.NovelUtility;
import app.player.base.VideoPlayerApi;
import novel.shelf.util.NovelShelfUtils;
import novel.guide.popup.PreviewInfo;
import novel.guide.popup.RewardListAdapter;
import novel.guide.popup.ScrollVisibilityListener;
import novel.ad.util.NovelAdUtils;
import lib.stats.tracker.click.ClickTracker;

@SuppressLint("ViewConstructor")
public class RewardListDialog extends FrameLayout implements View.OnClickListener {

    public View rootView;
    public TextView titleView;
    public TextView subtitleView;
    public ListView rewardList;
    public View gradientBottom;
    public View gradientTop;
    public TextView moreButton;
    public TextView knownButton;
    public View divider;
    public View verticalDivider;
    /**
     * Created in `populate` and given the parsed items before it is attached to the list.
     */
    public RewardListAdapter adapter;
    public Context context;
    /**
     * Raw JSON passed to the constructor; when null or empty, `populate` only finishes the
     * activity.
     */
    public String jsonData;
    /**
     * Holds the encoded text from the JSON until a "more" click decodes it.
     */
    public String moreUrl;

    public void populate() {
        // `TextUtils.isEmpty` is true for both null and "", so either case closes the host without
        // showing anything or sending a stat.
        if (TextUtils.isEmpty(this.jsonData)) {
            ((Activity) this.context).finish();
        } else {
            // Stays empty when "rewards" is missing, so the adapter then shows no rows.
            List<PreviewInfo> previewlist = new ArrayList<>();

            // Any failure finishes the host, but execution continues below, so the adapter is
            // still built with whatever items were parsed before the failure.
            try {
                JSONObject json = new JSONObject(this.jsonData);
                this.titleView.setText(json.optString("title"));
                this.subtitleView.setText(json.optString("totalRewardsText"));
                this.moreButton.setText(json.optString("leftBtnText"));
                this.knownButton.setText(json.optString("rightBtnText"));
                this.moreUrl = json.optString("moreUrl");
                // `optJSONArray` returns null when the key is absent or not an array, which leaves
                // the list empty.
                JSONArray rewards = json.optJSONArray("rewards");
                if (rewards != null) {
                    for (int i = 0; i < rewards.length(); ++i) {
                        // `getJSONObject` throws when an element is not an object, ending the loop
                        // through the catch below.
                        JSONObject reward = rewards.getJSONObject(i);
                        PreviewInfo item = new PreviewInfo(this, null);
                        // `optString` yields "" for a missing key, so a reward without "subtext"
                        // gets an empty label.
                        item.detail = reward.optString("text");
                        item.label = reward.optString("subtext");
                        previewlist.add(item);
                    }
                }
            } catch (Exception e) {
                ((Activity) this.context).finish();
                e.printStackTrace();
            }

            this.adapter = new RewardListAdapter(this);
            // With four or more rewards, the list height is fixed to the 175dp dimension so the
            // list scrolls; three or fewer keep the layout's own height. The cast assumes the list
            // sits in a `RelativeLayout`.
            if (previewlist.size() > 3) {
                int height = (int) this.getResources().getDimension(R.dimen.novel_dimens_175dp);
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.rewardList.getLayoutParams();
                layoutParams.height = height;
                this.rewardList.setLayoutParams(layoutParams);
            }

            // Items are set before `setAdapter`, so the first layout pass already sees every row.
            this.adapter.items = previewlist;
            this.rewardList.setAdapter(this.adapter);
            this.applyTheme();
            // The show stat is sent whenever the JSON is non-empty, even when parsing failed part
            // way.
            NovelShelfUtils.sendSimpleStat("835", "show", "view_rewards", "");
        }
    }

    /**
     * Each view is null-checked on its own, so a layout missing one of these IDs still gets the
     * rest themed.
     */
    public void applyTheme() {
        if (this.rootView != null) {
            this.rootView.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.novel_private_reward_dlg_bg));
        }

        if (this.titleView != null) {
            this.titleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_000000));
        }

        if (this.moreButton != null) {
            this.moreButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_000000));
        }

        if (this.knownButton != null) {
            this.knownButton.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_000000));
        }

        if (this.subtitleView != null) {
            // The subtitle, which holds the total-rewards text, is the only label given the
            // day-theme accent color instead of black.
            this.subtitleView.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ee6420_day));
        }

        if (this.gradientBottom != null) {
            this.gradientBottom.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_bottom));
        }

        if (this.gradientTop != null) {
            this.gradientTop.setBackgroundDrawable(this.getResources().getDrawable(R.drawable.novel_private_reward_list_gradient_top));
        }

        if (this.divider != null) {
            this.divider.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_e6e6e6));
        }

        if (this.verticalDivider != null) {
            this.verticalDivider.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_e6e6e6));
        }

    }

    /**
     * The order matters: `context` and `jsonData` must be assigned before `populate`, which reads
     * both and casts `context` to `Activity`.
     */
    public RewardListDialog(Activity context, String jsonData) {
        super(context);
        View content = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.novel_new_act_adopt_dlg_layout, this, true);
        this.rootView = content.findViewById(R.id.new_act_dlg_root);
        this.titleView = (TextView)content.findViewById(R.id.new_act_title);
        this.subtitleView = (TextView)content.findViewById(R.id.new_act_subtitle);
        this.rewardList = (ListView)content.findViewById(R.id.new_act_reward_list);
        this.gradientTop = content.findViewById(R.id.new_act_list_gradient_top);
        this.gradientBottom = content.findViewById(R.id.new_act_list_gradient_bottom);
        // Disables the overscroll glow at the list ends.
        this.rewardList.setOverScrollMode(View.OVER_SCROLL_NEVER);
        this.moreButton = (TextView)content.findViewById(R.id.new_act_reward_more);
        this.moreButton.setOnClickListener(this);
        this.knownButton = (TextView)content.findViewById(R.id.new_act_reward_known);
        this.knownButton.setOnClickListener(this);
        this.divider = content.findViewById(R.id.new_act_div_line);
        this.verticalDivider = content.findViewById(R.id.new_act_div_line_ver);
        // The listener is given this dialog to react to list scrolling.
        this.rewardList.setOnScrollListener(new ScrollVisibilityListener(this));
        this.context = context;
        this.jsonData = jsonData;
        this.populate();
    }

    public void onClick(View v) {
        ClickTracker.trackClick(v);
        String log = "";
        if (v.getId() == R.id.new_act_reward_more) {
            // The stored URL is replaced by its decoded form from `decryptText` before it is
            // opened.
            this.moreUrl = VideoPlayerApi.PlayerHelper.decryptText(this.moreUrl);
            NovelUtility.openUrlCompat(this.context, this.moreUrl);
            log = "view_details";
            NovelShelfUtils.sendSimpleStat("835", "click", "view_rewards", log);
        } else if (v.getId() == R.id.new_act_reward_known) {
            log = "close";
            NovelShelfUtils.sendSimpleStat("835", "click", "view_rewards", log);
        }

        // After a click on either button, the host is closed whenever the context is an
        // `Activity`.
        if (this.context != null && this.context instanceof Activity) {
            ((Activity)this.context).finish();
        }

    }
}
