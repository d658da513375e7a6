/*
 * Shows a share image for a seven-day offer with confirm and close buttons, both handled by this
 * view's click listener. `setData` stores the `ShareInfo` and loads its image. Confirm passes the
 * stored `ShareInfo` to `NovelReaderAdHelper.share` and sends a "share_confirm" stat. Close only
 * sends "share_cancel"; it neither finishes the activity nor removes the view.
 */
package app.novel.bonus;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.baidu.searchbox.discovery.novel.newuser.ShareInfo;
import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.reader.NovelReaderAdHelper;
import novel.shelf.util.NovelShelfUtils;
import lib.stats.tracker.click.ClickTracker;

@SuppressLint("ViewConstructor")
public class SevenDayShareView extends FrameLayout implements View.OnClickListener {

    public Activity activity;
    public BdBaseImageView closeButton;
    public BdBaseImageView confirmButton;
    /**
     * Stays null until `setData` runs; a confirm click before that shares a null `ShareInfo`.
     */
    public ShareInfo shareInfo;

    public void setData(ShareInfo info) {
        this.shareInfo = info;
        NovelContainerImageView image = (NovelContainerImageView) this.findViewById(R.id.novel_seven_free_share_img);
        // Reads from the just-stored field, so a null argument fails here before any image loads.
        image.setImageURI(shareInfo.getImageUrl());
    }

    public SevenDayShareView(Activity activity) {
        super(activity);
        this.activity = activity;
        LayoutInflater inflater = (LayoutInflater) activity.getSystemService("layout_inflater");
        inflater.inflate(R.layout.novel_seven_free_share_layout, this, true);
        this.closeButton = (BdBaseImageView) this.findViewById(R.id.novel_share_close);
        this.closeButton.setOnClickListener(this);
        this.confirmButton = (BdBaseImageView) this.findViewById(R.id.novel_share_confirm);
        this.confirmButton.setOnClickListener(this);
    }

    public void onClick(View v) {
        ClickTracker.trackClick(v);
        String log;
        if (v == this.confirmButton) {
            NovelReaderAdHelper.share(this.activity, this.shareInfo);
            log = "share_confirm";
            NovelShelfUtils.sendSimpleStat("835", "click", "7days_adopted_popup", log);
        } else {
            // Clicks from any view other than the two buttons are ignored without a stat.
            if (v != this.closeButton) {
                return;
            }

            log = "share_cancel";
            NovelShelfUtils.sendSimpleStat("835", "click", "7days_adopted_popup", log);
        }

    }
}
