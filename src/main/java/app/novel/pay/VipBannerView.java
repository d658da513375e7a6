/*
 * Builds and drives the VIP banner in the pay popup. The constructor inflates the banner layout
 * without attaching it, and bindViews finds the views, styles them, registers this object for
 * clicks and fills the text from the BannerInfo. The banner status selects the behaviour: status 1
 * builds nothing, 0 and 3 show bannerText, and 2 fills in a countdown. Clicks on the button or
 * container store the banner's cmd, dismiss the owning popup and report a statistics event.
 * removeViews detaches the root view from wherever the caller added it.
 */
package app.novel.pay;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import lib.stats.tracker.click.ViewClickTracker;

import app.promo.model.BannerInfo;
import app.novel.reader.ui.NovelCommonUtils;
import novel.ad.util.NovelAdUtils;
import app.base.util.log.Logger;

import com.example.novelaarmerge.R;
import novel.pay.preview.PayPreviewPopup;

public class VipBannerView implements View.OnClickListener {

    public ViewGroup parentGroup;

    public PayActionListener actionListener;
    public TextView button;

    public View rootView;
    public View container;
    public TextView contentText;

    /**
     * Its status drives layout, text and the statistics tag throughout this class.
     */
    public BannerInfo bannerInfo;
    public ImageView icon;

    @Override
    public void onClick(View view) {
        // Tracking runs for every click. For the button or container, the cmd is stored and the
        // popup dismissed only when cmd is non-empty, while the click statistic is reported either
        // way.
        ViewClickTracker.trackClick(view);
        if (view == this.button || view == this.container) {
            BannerInfo availableInfo = this.bannerInfo;
            if (availableInfo != null && !TextUtils.isEmpty(availableInfo.cmd)) {
                NovelAdUtils.storeSetting(availableInfo.cmd);
                PayActionListener paylistener = this.actionListener;
                if (paylistener != null) {
                    // Assumes the listener is a PayPreviewPopup; any other implementation throws
                    // ClassCastException here.
                    PayPopupWindow popupWindow = ((PayPreviewPopup) paylistener).popupWindow;
                    if (popupWindow != null) {
                        popupWindow.dismissSuper();
                    }
                }
            }
            PayStatistics.reportMultiPurchase("click", getRenewTag());
        }
    }

    public VipBannerView(ViewGroup parentGroup, BannerInfo bannerInfo, PayActionListener paylistener) {
        // bannerInfo must be non-null, because its status is read before any check. With status 1
        // the constructor returns early, so rootView, parentGroup and actionListener stay null and
        // no click handler is set. A null parentGroup also leaves rootView null, so bindViews does
        // nothing.
        this.bannerInfo = bannerInfo;
        if (bannerInfo.status == 1) {
            return;
        }
        if (parentGroup != null) {
            this.rootView = LayoutInflater.from(parentGroup.getContext()).inflate(R.layout.novel_pay_pop_activity_vip, parentGroup, false);
        }
        this.parentGroup = parentGroup;
        this.actionListener = paylistener;
        bindViews();
    }

    /**
     * Views must be found before applyStyles and refreshContent, which skip any that are null. The
     * method does nothing unless both bannerInfo and rootView are set.
     */
    public final void bindViews() {
        if (this.bannerInfo != null && this.rootView != null) {
            this.icon = (ImageView) this.rootView.findViewById(R.id.novel_pay_pop_vip_icon);
            this.container = this.rootView.findViewById(R.id.novel_pay_pop_vip_container);
            this.contentText = (TextView) this.rootView.findViewById(R.id.novel_pay_pop_vip_content);
            this.button = (TextView) this.rootView.findViewById(R.id.novel_pay_pop_vip_button);
            applyStyles();
            if (this.button != null) {
                this.button.setOnClickListener(this);
            }
            View view = this.container;
            if (view != null) {
                view.setOnClickListener(this);
            }
            refreshContent();
        }
    }

    /**
     * Each view is null-checked, so a layout lacking one of the ids still binds the rest.
     */
    public final void applyStyles() {
        if (this.icon != null) {
            this.icon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_pay_pop_activity_vip_icon));
        }
        View view = this.container;
        if (view != null) {
            view.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_pay_pop_activity_vip_background));
        }
        TextView textView = this.contentText;
        if (textView != null) {
            textView.setTextColor(NovelAdUtils.getColorById(R.color.NC172));
        }
        if (this.button != null) {
            this.button.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_pay_pop_activity_vip_button_background));
            this.button.setTextColor(NovelAdUtils.getColorById(R.drawable.novel_pay_pop_vip_button_textcolor));
        }
    }

    /**
     * The button label changes only for a non-empty bannerBtn; otherwise the button keeps its
     * current text.
     */
    public final void refreshContent() {
        BannerInfo bannerInfo = this.bannerInfo;
        if (bannerInfo != null) {
            TextView textView = this.button;
            if (textView != null && !TextUtils.isEmpty(bannerInfo.bannerBtn)) {
                this.button.setText(this.bannerInfo.bannerBtn);
            }
            TextView textView2 = this.contentText;
            if (textView2 != null) {
                BannerInfo currentInfo = this.bannerInfo;
                int i = currentInfo.status;
                // Status 0 and 3 fall through to the plain bannerText below when it is non-empty.
                // Any status other than 0, 2 and 3 leaves the content text untouched.
                if (i == 0 || i == 3) {
                    if (TextUtils.isEmpty(this.bannerInfo.bannerText)) {
                        return;
                    }
                } else if (i != 2) {
                    return;
                } else {
                    long remainTime = currentInfo.remainTime;
                    // Status 2 with a positive remainTime, counted in seconds, fills in a
                    // countdown; otherwise the plain bannerText is used.
                    if (remainTime > 0) {
                        // Remaining time as days+hours, hours+minutes or minutes+seconds
                        String str;
                        // For 90061 seconds, days is 1 and rest is 3661. Long division gives 1
                        // hour, and because the leftover 61 is positive, 2 hours are shown.
                        if (remainTime > 86400L) {
                            int days = (int) Math.floor(remainTime / 86400L);
                            long rest = remainTime - days * 86400L;
                            int hours = (int) Math.ceil(rest / 3600L);
                            str = days + "\u5929" + (rest - hours * 3600L > 0L ? hours + 1 : hours) + "\u5c0f\u65f6";
                        } else if (remainTime > 3600L) {
                            // For 3725 seconds, hours is 1 and the 125 left give 2 minutes by long
                            // division; the remaining 5 seconds are dropped.
                            int hours = (int) Math.floor(remainTime / 3600L);
                            int minutes = (int) Math.ceil((remainTime - hours * 3600L) / 60L);
                            str = hours + "\u5c0f\u65f6" + minutes + "\u5206";
                        } else if (remainTime > 60L) {
                            // For 125 seconds, minutes is 2 and seconds is 5.
                            int minutes = (int) Math.floor(remainTime / 60L);
                            int seconds = (int) Math.ceil(remainTime - minutes * 60L);
                            str = minutes + "\u5206" + seconds + "\u79d2";
                        } else if (remainTime > 0L) {
                            str = Logger.concat(new StringBuilder(), (int) Math.ceil(remainTime), "\u79d2");
                        } else {
                            str = "0\u79d2";
                        }
                        // replaceFirst takes a regex, and "X" matches a literal X; only the first
                        // X in bannerText is replaced by the countdown.
                        textView2.setText(this.bannerInfo.bannerText.replaceFirst("X", str));
                        return;
                    } else if (TextUtils.isEmpty(currentInfo.bannerText)) {
                        return;
                    }
                }
                this.contentText.setText(this.bannerInfo.bannerText);
            }
        }
    }

    /**
     * Maps the status to the tag sent with click statistics: statuses 2, 0 and 3 each have their
     * own tag, and any other status or a missing BannerInfo gives an empty string.
     */
    public final String getRenewTag() {
        BannerInfo bannerInfo = this.bannerInfo;
        if (bannerInfo == null) {
            return "";
        }
        int i = bannerInfo.status;
        if (i == 2) {
            return "VIP_banner_renew2";
        }
        if (i == 0) {
            return "VIP_banner_open";
        }
        if (i == 3) {
            return "VIP_banner_renew1";
        }
        return "";
    }

    /**
     * Does nothing when rootView was never inflated, as with status 1 or a null parent.
     */
    public void removeViews() {
        View view = this.rootView;
        if (view != null) {
            NovelCommonUtils.detachFromParent(view);
        }
    }
}
