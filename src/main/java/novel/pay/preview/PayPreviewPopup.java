package novel.pay.preview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.model2.FooterInfo;
import app.model2.MutiBuyInfo;

import com.baidu.searchbox.novel.common.ui.bdview.customs.BdBaseImageView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import app.common.text.StringHelper;
import app.base.util.log.Logger;
import app.common.util.CursorCloser;
import app.novel.reader.ui.NovelCommonUtils;
import app.host.runtime.ServiceRegistry;
import app.novel.discovery.ui.NovelLog;
import app.novel.net.callback.NetworkUtils;
import app.novel.pay.AmountTextWatcher;
import app.novel.pay.BottomMinWidthTask;
import app.novel.pay.BuyOptionClickListener;
import app.novel.pay.IndexedWidthSync;
import app.novel.pay.MinWidthSyncA;
import app.novel.pay.MinWidthSyncC;
import app.novel.pay.MinWidthSyncO;
import app.novel.pay.MinWidthSyncQ;
import app.novel.pay.MinWidthSyncU;
import app.novel.pay.MinWidthSyncV;
import app.novel.pay.MinWidthTask;
import app.novel.pay.MoveTouchListener;
import app.novel.pay.PayActionListener;
import app.novel.pay.PayAnimationEndB;
import app.novel.pay.PayAnimationEndC;
import app.novel.pay.PayAnimationEndD;
import app.novel.pay.PayButtonClickListener;
import app.novel.pay.PayDismissTask;
import app.novel.pay.PayLayoutWidthSync;
import app.novel.pay.PayPopupListener;
import app.novel.pay.PayPopupWindow;
import app.novel.pay.PayStatistics;
import app.novel.pay.PayTouchListener;
import app.novel.pay.PopupMinWidthTask;
import app.novel.pay.ReaderMinWidthTask;
import app.novel.pay.ScrollTouchListener;
import app.novel.pay.ViewMinWidthSync;
import app.novel.pay.VipBannerView;
import ud264.ud248.ud6e0.ub488.novel.NovelRuntime;
import app.box.novel.framework.service.UbcServices;
import app.reader.novel.framework.core.NovelFramework;
import lib.stats.tracker.click.ViewClickTracker;
import ud264.ud248.ud6e0.ub488.ubc.UbcWrapper;
import app.promo.model.BannerInfo;
import app.promo.model.BeanProduct;
import app.promo.model.BeanProduct2;
import app.promo.model.DiscountInfo;
import app.promo.model.ChapterInfo;
import app.promo.model.TextFields;

import novel.ad.util.NovelAdUtils;

/**
 * Serves as click listener for the close, back, detail and coupon-tip views, and as the popup
 * window's listener, so that showPanel reaches onShow through the window when the popup opens.
 */
public class PayPreviewPopup implements View.OnClickListener, PayPopupListener, PayActionListener {
    /**
     * The cell0 to cell4 fields hold the five multi-chapter rows. Each row has a text container
     * used when the row is a preset option and a self area with an EditText (SelfCenter) used when
     * the row is the typed-count input, and only one of the two is visible at a time.
     */
    public TextView cell0SelfVipText;
    public View cell4TagContainer;
    public TextView halfBuyCell3TagText;
    public EditText cell0SelfCenter;
    public Button payButton;
    public NovelContainerImageView halfBuyCell3TagImage;
    public TextView cell0TagText;
    public View halfBuyCell3TagContainer;
    public NovelContainerImageView cell0TagImage;
    /**
     * The halfBuyCell0 to halfBuyCell5 fields hold the six product rows of the half-buy panel,
     * each with a name, a price and an optional tag made of a container, a text and an icon.
     */
    public View halfBuyCell4Row;
    public View cell0TagContainer;
    public TextView halfBuyCell4Text;
    public View cell1Row;
    public TextView halfBuyCell4Price;
    public View cell1TextContainer;
    public TextView halfBuyCell4TagText;
    public TextView cell1Text;
    public NovelContainerImageView halfBuyCell4TagImage;
    public TextView cell1VipText;
    /**
     * Created in inflatePanel just before initMutiBuyView wires it onto every multi-chapter row
     * and the pay button, so it must exist before that init runs or the rows get a null listener.
     */
    public View.OnClickListener mutiBuyClickListener;
    public View halfBuyCell4TagContainer;
    public View cell1SelfArea;
    /**
     * Watches the typed count. showEditForCell attaches it to the EditText of the cell opened for
     * typing, and selectMutiBuyChapter detaches it from cells 1 to 4 on every selection, so at
     * most one field reports edits.
     */
    public TextWatcher chapterwatcher;
    public View halfBuyCell5Row;
    public TextView cell1SelfLeft;
    /**
     * Data from the last bindPanelData call. updateTotalPay, updateTotalText and
     * updateTotalPayCount read its totalPriceText without a null check, so bindPanelData must run
     * before any of them.
     */
    public MutiBuyInfo mutiBuyData;
    public TextView halfBuyCell5Text;
    public TextView cell1SelfRight;
    /**
     * The preset option currently chosen, or null while the typed-count cell is selected.
     * getSelectedChapterCount and the coupon-detail click read it first and fall back to
     * footerData only when it is null.
     */
    public MutiBuyInfo.ChapterItem selectedMutiBuyItem;
    public TextView halfBuyCell5Price;
    public TextView cell1SelfVipText;
    /**
     * Pricing result for a typed chapter count. refreshMutiBuyFooter applies it only when its
     * chapterCount equals selectedChapterNum.
     */
    public FooterInfo footerData;
    public TextView halfBuyCell5TagText;
    public EditText cell1SelfCenter;
    /**
     * Chapter count typed into the custom cell. Choosing a preset option sets it back to 0, and
     * refreshMutiBuyFooter treats 0 as nothing typed.
     */
    public int selectedChapterNum;
    public NovelContainerImageView halfBuyCell5TagImage;
    public TextView cell1TagText;
    public View halfBuyCell5TagContainer;
    public NovelContainerImageView cell1TagImage;
    public TextView halfBuyPayText;
    public View cell1TagContainer;
    public TextView couponButtonText;
    public TextView halfBuyBalanceText;
    public View cell2Row;
    public Button halfBuyPayButton;
    public View cell2TextContainer;
    /**
     * Created in inflatePanel before initHalfBuyViews wires it onto the six product rows, the
     * bottom operation area and the half-buy pay button.
     */
    public View.OnClickListener halfBuyClickListener;
    public TextView cell2Text;
    /**
     * Built once by bindPanelData and reused on later binds. Closing the multi-chapter panel
     * detaches its root view from its parent.
     */
    public VipBannerView bannerView;
    /**
     * Products and balances read by bindHalfBuyData and selectHalfBuyOption; both return at once
     * when it is null.
     */
    public BeanProduct halfBuyData;
    public TextView cell2VipText;
    public View halfBuyView;
    /**
     * Product at halfBuySelectedIndex, or null when that index lies past the product list.
     */
    public BeanProduct2 halfBuySelectedItem;
    public View cell2SelfArea;
    public TextView halfBuyTitle;
    public TextView cell2SelfLeft;
    public View halfBuyBackArea;
    /**
     * Together with selectedTagText and selectedTagImage, points at the tag views of the cell last
     * opened for typing by showEditForCell. refreshMutiBuyFooter and hideSelectedTagContainer use
     * these fields to change that cell's tag without knowing its index.
     */
    public View selectedTagContainer;
    public TextView cell2SelfRight;
    public ImageView halfBuyBackIcon;
    public TextView selectedTagText;
    public TextView cell2SelfVipText;
    public ImageView halfBuyCloseIcon;
    public NovelContainerImageView selectedTagImage;
    public EditText cell2SelfCenter;
    public TextView halfBuyTopOperationText;
    public TextView cell2TagText;
    public View halfBuyTopOperationArea;
    public NovelContainerImageView cell2TagImage;
    public View halfBuyBottomOperationArea;
    public View cell2TagContainer;
    public View halfBuyAccountArea;
    public View cell3Row;
    public TextView halfBuyBottomOperationText;
    public View cell3TextContainer;
    public ImageView halfBuyBottomOperationIcon;
    public TextView cell3Text;
    public View halfBuyCell0Row;
    public TextView cell3VipText;
    public TextView halfBuyCell0Text;
    public View cell3SelfArea;
    public TextView halfBuyCell0Price;
    public TextView cell3SelfLeft;
    public TextView halfBuyCell0TagText;
    public TextView accountSumDesc;
    public TextView cell3SelfRight;
    public NovelContainerImageView halfBuyCell0TagImage;
    public View mutiBuyView;
    public TextView cell3SelfVipText;
    public View halfBuyCell0TagContainer;
    public ImageView mutiCloseIcon;
    public EditText cell3SelfCenter;
    public View halfBuyCell1Row;
    public TextView mutiTitle;
    public TextView cell3TagText;
    public TextView halfBuyCell1Text;
    public TextView mutiTotalPrice;
    public NovelContainerImageView cell3TagImage;
    public TextView halfBuyCell1Price;
    public TextView couponTipView;
    public View cell3TagContainer;
    public TextView halfBuyCell1TagText;
    public ImageView couponArrowIcon;
    public View cell4Row;
    public NovelContainerImageView halfBuyCell1TagImage;
    public View selfBeanArea;
    public View cell4TextContainer;
    public View halfBuyCell1TagContainer;
    public TextView selfTotalText;
    public TextView cell4Text;
    public View halfBuyCell2Row;
    public TextView selfChargeText;
    public TextView cell4VipText;
    public TextView halfBuyCell2Text;
    public View cell0Row;
    public View cell4SelfArea;
    public TextView halfBuyCell2Price;
    public View cell0TextContainer;
    public TextView cell4SelfLeft;
    public TextView halfBuyCell2TagText;
    public TextView cell0Text;
    public TextView cell4SelfRight;
    public NovelContainerImageView halfBuyCell2TagImage;
    public TextView cell0VipText;
    public TextView cell4SelfVipText;
    public View halfBuyCell2TagContainer;
    public View cell0SelfArea;
    public EditText cell4SelfCenter;
    public View halfBuyCell3Row;
    public TextView cell0SelfLeft;
    public TextView cell4TagText;
    public TextView halfBuyCell3Text;
    public TextView cell0SelfRight;
    public NovelContainerImageView cell4TagImage;
    public TextView halfBuyCell3Price;
    public View accountView;
    public View discountCloseView;
    public View discountBackView;
    public ImageView discountCloseIcon;
    public TextView discountSumBean;
    public TextView accountTitle;
    public TextView accountLeftUp;
    public TextView discountSaveAll;
    public ImageView discountBackIcon;
    public View discountView;
    public TextView accountRightUp;
    public TextView accountLeftBottom;
    public TextView discountSumDesc;
    public TextView discountTitle;
    public View discountDivider;
    public ImageView discountDetailIcon;
    /**
     * Root returned by the last inflate in inflatePanel. Layouts are inflated with attachToRoot
     * set, so this is parentGroup itself, and the init methods look the new panel up inside it.
     */
    public View inflatedView;
    public TextView accountRightBottom;
    /**
     * Four slots per array, one per discount line. showPanel fills at most four lines and skips
     * any further detail rows.
     */
    public TextView[] discountLineDescs = new TextView[4];
    public TextView[] discountLineBeans = new TextView[4];
    public TextView[] discountLineDocs1 = new TextView[4];
    public TextView[] discountLineDocs2 = new TextView[4];
    public TextView[] discountLineTagTexts = new TextView[4];
    public NovelContainerImageView[] discountLineTagIcons = new NovelContainerImageView[4];
    // the discount panel was opened on top of the multi-chapter panel
    public boolean discountShown = false;
    // the half-buy panel was opened on top of the multi-chapter panel
    public boolean halfBuyShown = false;
    /**
     * Set by bindHalfBuyData to the first product whose price covers the missing beans, or to
     * Integer.MAX_VALUE when no product does.
     */
    public int halfBuyDefaultIndex = 0;
    /**
     * Last index passed to selectHalfBuyOption. It is stored even when it lies past the product
     * list.
     */
    public int halfBuySelectedIndex = 0;
    /**
     * Source tag sent with every half-buy statistic report.
     */
    public String pageSource = "chapter_purchase";
    /**
     * Multi-chapter cell selected last, -1 when none. bindPanelData reselects it so that rebinding
     * keeps the user's choice, and hideMutiBuyView sets it back to -1.
     */
    public int lastSelectedIndex = -1;
    /**
     * Count last typed into the custom cell, -1 when none. bindPanelData restores it only when it
     * is at least 0 and below the data's maxSelectCount.
     */
    public int lastInputCount = -1;
    /**
     * A panel enters from the bottom, or from the right when it is stacked over the multi-chapter
     * panel, and leaves the same way. The constructor sets the durations and attaches end
     * listeners to the three exit animations.
     */
    public Animation slideInAnimation;
    public Animation fadeInAnimation;
    public Animation fadeOutAnimation;
    public Animation slideOutAnimation;
    public Animation slideInFromRightAnimation;
    public Animation slideOutToRightAnimation;
    /**
     * Source of strings, drawables and the LayoutInflater.
     */
    public Context context;
    /**
     * Group that layouts are inflated into and that the PayPopupWindow is built on. inflatePanel
     * builds nothing when it is null.
     */
    public ViewGroup parentGroup;
    /**
     * The single window that every panel is shown in; showPanel opens it at the bottom of its
     * anchor view only when it is not already showing.
     */
    public PayPopupWindow popupWindow;
    /**
     * Container inside the popup window that each panel is moved into. onClick fades this group
     * out to close the whole popup.
     */
    public ViewGroup contentGroup;
    /**
     * The window's activity container, passed to VipBannerView as the banner's parent.
     */
    public ViewGroup bannerGroup;
    /**
     * Callbacks to the host. Every use checks it for null, so it may be absent.
     */
    public PayPreviewListener listener;

    /**
     * Builds the six animations and the popup window. Entry animations last 350 ms and exit
     * animations 100 ms. fadeInAnimation starts 100 ms late, so the panel slide is already moving
     * when the background begins to fade in. Fade out, slide down and slide right carry end
     * listeners that hand over to helper classes when they finish. This object must be registered
     * as the window's listener before showPanel runs, because showPanel calls onShow through it.
     */
    public PayPreviewPopup(Context context, ViewGroup group, PayPreviewListener listener) {
        (slideInAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F)).setDuration(350L);
        (fadeInAnimation = new AlphaAnimation(0.0F, 1.0F)).setDuration(350L);
        fadeInAnimation.setStartOffset(100L);
        (fadeOutAnimation = new AlphaAnimation(1.0F, 0.0F)).setAnimationListener(new PayAnimationEndD(this));
        fadeOutAnimation.setDuration(100L);
        (slideOutAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F)).setDuration(100L);
        slideOutAnimation.setAnimationListener(new PayAnimationEndB(this));
        (slideInFromRightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F)).setDuration(350L);
        (slideOutToRightAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 1.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F)).setDuration(100L);
        slideOutToRightAnimation.setAnimationListener(new PayAnimationEndC(this));
        this.context = context;
        parentGroup = group;
        // The window is built on parentGroup. Its container root becomes contentGroup and its
        // activity container becomes bannerGroup.
        PayPopupWindow window = new PayPopupWindow(parentGroup);
        popupWindow = window;
        window.listener = this;
        contentGroup = window.getContainerRoot();
        bannerGroup = popupWindow.activityContainer;
        this.listener = listener;
    }

    /**
     * Static entry point that hides the tag of the cell last opened for typing. It does nothing
     * before showEditForCell has set selectedTagContainer.
     */
    public static void hideSelectedTagContainer(PayPreviewPopup popup) {
        View view = popup.selectedTagContainer;
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Handles every click wired to this object by branching on the view id. The discount title or
     * detail icon opens the discount-info page. The close or back views of the account, discount,
     * half-buy and multi-chapter panels slide their panel out. The coupon tip or arrow opens the
     * discount panel stacked over the multi-chapter panel. Any other id, such as a click on a
     * panel's background, returns without effect.
     */
    @Override
    public void onClick(View view) {
        // The click is recorded before any id check, so clicks on ids that are then ignored are
        // tracked too.
        ViewClickTracker.track(view);
        // Every id except the two discount-detail views takes this branch; those two open the
        // detail page in the else below.
        if (view.getId() != R.id.discount_title && view.getId() != R.id.discount_detail_icon) {
            ViewGroup group;
            // The account panel has no stacked mode, so closing it always slides it down and fades
            // the whole popup.
            if (view.getId() == R.id.account_close) {
                View account = accountView;
                if (account != null) {
                    // The end listeners on slideOutAnimation and fadeOutAnimation finish the close
                    // once these 100 ms animations end.
                    account.startAnimation(slideOutAnimation);
                }
                group = contentGroup;
                if (group != null) {
                    group.startAnimation(fadeOutAnimation);
                }
            } else if (view.getId() != R.id.discount_close && view.getId() != R.id.discount_back_icon) {
                if (view.getId() != R.id.sdv_half_buy_goback && view.getId() != R.id.image_half_buy_close_icon) {
                    if (view.getId() != R.id.image_buy_muti_close_icon) {
                        // The coupon tip and arrow are the last ids handled; anything else returns
                        // here.
                        if (view.getId() != R.id.tv_pay_preview_coupon_detail_tip
                                && view.getId() != R.id.iv_pay_preview_coupon_detail_arrow) {
                            return;
                        }
                        // Hides the keyboard opened for the typed-count cell before the discount
                        // panel covers it.
                        NovelCommonUtils.hideSoftInput(view);
                        // Builds a click statistic with fixed fields and sends it as event 1022
                        // when a statistics manager exists. A JSONException only prints a trace,
                        // and whatever fields were already added are still sent.
                        JSONObject object = new JSONObject();
                        try {
                            object.put("from", "novel");
                            object.put("type", "click");
                            object.put("page", "chapter_purchase");
                            object.put("source", "multi_purchase");
                            object.put("value", "discount_detail");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        UbcWrapper wrapper = UbcServices.Provider.get();
                        String value = wrapper.wrapValue(object.toString());
                        if (wrapper.getManager() != null) {
                            wrapper.getManager().onEvent("1022", value);
                        }
                        // Uses the discount of the chosen preset option, or else the typed-count
                        // footer's discount. When neither exists the click does nothing more.
                        MutiBuyInfo.ChapterItem item = selectedMutiBuyItem;
                        DiscountInfo discountInfo;
                        if (item != null) {
                            discountInfo = item.discountInfo;
                        } else {
                            FooterInfo footer = footerData;
                            if (footer != null) {
                                discountInfo = footer.discountInfo;
                            } else {
                                discountInfo = null;
                            }
                        }
                        if (discountInfo != null) {
                            ChapterInfo.BuyInfo panelData = new ChapterInfo.BuyInfo();
                            panelData.discount = discountInfo;
                            // Setting discountShown before showPanel makes the discount panel
                            // slide in from the right, and keeps showPanel from reopening the
                            // window or fading the content group again.
                            discountShown = true;
                            showPanel(PayPanelType.DISCOUNT, panelData);
                            // Swaps close for back: the close icon is hidden and its click
                            // cleared, and the back view is shown with its icon wired here. A
                            // later back tap then takes the discount close branch, which slides
                            // the panel right and returns to the multi-chapter panel.
                            // restoreDiscountClose reverses this swap.
                            ImageView closeIcon = discountCloseIcon;
                            if (closeIcon != null) {
                                closeIcon.setVisibility(View.GONE);
                            }
                            View closeView = discountCloseView;
                            if (closeView != null) {
                                closeView.setOnClickListener(null);
                            }
                            View backView = discountBackView;
                            if (backView != null) {
                                backView.setVisibility(View.VISIBLE);
                            }
                            ImageView backIcon = discountBackIcon;
                            if (backIcon != null) {
                                backIcon.setOnClickListener(this);
                                // Both returns skip resetDiscountState, so discountShown stays
                                // true while the stacked discount panel is open.
                                return;
                            }
                        }
                        return;
                    }
                    // 隐藏键盘
                    NovelCommonUtils.hideSoftInput(mutiBuyView);
                    // Multi-chapter close: the panel slides down and the banner's root view is
                    // detached from its parent, then the whole popup fades out.
                    View muti = mutiBuyView;
                    if (muti != null) {
                        muti.startAnimation(slideOutAnimation);
                        VipBannerView banner = bannerView;
                        if (banner != null) {
                            View bannerContent = banner.rootView;
                            if (bannerContent != null) {
                                NovelCommonUtils.detachFromParent(bannerContent);
                            }
                        }
                    }
                    group = contentGroup;
                    if (group != null) {
                        group.startAnimation(fadeOutAnimation);
                    }
                } else {
                    // Reports "getback" for the back icon and "close" for the close icon, tagged
                    // with pageSource.
                    PayStatistics.reportHalfCharge("click", pageSource,
                            view.getId() == R.id.sdv_half_buy_goback ? "getback" : "close");
                    View half = halfBuyView;
                    if (half != null) {
                        // A stacked half-buy panel slides out to the right and the method returns,
                        // leaving the multi-chapter panel and the window in place. A standalone
                        // one slides down, and the popup fades out.
                        half.startAnimation(halfBuyShown ? slideOutToRightAnimation : slideOutAnimation);
                        if (mutiBuyView != null && halfBuyShown) {
                            return;
                        }
                    }
                    group = contentGroup;
                    if (group != null) {
                        group.startAnimation(fadeOutAnimation);
                    }
                }
            } else {
                //防重复点击
                if (NovelAdUtils.isThrottled(500L)) {
                    return;
                }
                // Same stacking rule as the half-buy close: when the panel was opened from the
                // coupon tip, it slides right and the multi-chapter panel stays open.
                View discount = discountView;
                if (discount != null) {
                    discount.startAnimation(discountShown ? slideOutToRightAnimation : slideOutAnimation);
                    if (mutiBuyView != null && discountShown) {
                        return;
                    }
                }
                group = contentGroup;
                if (group != null) {
                    group.startAnimation(fadeOutAnimation);
                }
            }
            // Reached after every close that fades the whole popup. It clears discountShown and
            // schedules PayDismissTask.
            resetDiscountState();
        } else {
            // A second tap within one second of the last call is ignored.
            if (NovelCommonUtils.isRecentCall(1000L)) {
                return;
            }
            //跳转到详情页
            String jumpParam = Logger.newBuilder("{\"mode\":\"0\",\"intent\":\"intent:#Intent;action=com.baidu.searchbox.action.NOVELDETAIL;S.key_request_url=")
                    .append(NovelFramework.Registry.processUrl(String.format("%s/discountinfo",
                    NetworkUtils.getBaseUrl())))
                    .append(";S.key_request_method=get;S.key_novel_title=Array;end\",\"class\":\"com.baidu.searchbox.discovery.novel.DiscoveryNovelSecondActivity\"}")
                    .toString();
            // The command string built above is a JSON jump whose intent carries the discount-info
            // URL, made from NetworkUtils.getBaseUrl() plus "/discountinfo" and passed through
            // processUrl. The runtime bridge opens it in the clicked view's context.
            NovelRuntime.createBridge().openUrl(view.getContext(), jumpParam);
        }
    }

    /**
     * Highlights product row 5 as selected: it sets the selected background and warm text and
     * price colors, choosing night or day values from the current mode. selectHalfBuyOption calls
     * it after applyTheme has reset all rows, so only the chosen row keeps these colors. A missing
     * price view ends the method before its color is set.
     */
    public final void refreshHalfBuyCell5Style() {
        String color;
        TextView price;
        if (ServiceRegistry.isNightMode()) {
            View row = halfBuyCell5Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = halfBuyCell5Text;
            color = "#773214";
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
            }
            price = halfBuyCell5Price;
            if (price == null) {
                return;
            }
        } else {
            View row = halfBuyCell5Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = halfBuyCell5Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff842a"));
            }
            price = halfBuyCell5Price;
            if (price == null) {
                return;
            }
            color = "#ff824a";
        }
        // color was picked in whichever branch ran, so the price color matches the mode without a
        // second mode check.
        price.setTextColor(Color.parseColor(color));
    }

    /**
     * Highlights multi-chapter cell 0 as selected and sets its label to the item's text, or to the
     * typed-count label when item is null. If the cell's EditText exists it gets focus. A
     * non-empty value is set again with the cursor moved to its end, and an empty one gets the
     * cursor at 0. selectMutiBuyChapter calls it after applyTheme has reset all rows.
     */
    public final void updateMutiBuyCell0(MutiBuyInfo.ChapterItem item) {
        String color;
        TextView selfRight;
        if (ServiceRegistry.isNightMode()) {
            View row = cell0Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = cell0Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
                cell0Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell0SelfLeft;
            color = "#ff6600";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            EditText edit = cell0SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell0SelfCenter.requestFocus();
                cell0SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                // Setting the same text again and moving the cursor puts the caret after the
                // existing count instead of wherever it was before.
                if (!TextUtils.isEmpty(cell0SelfCenter.getText())) {
                    EditText edit1 = cell0SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell0SelfCenter);
                } else {
                    cell0SelfCenter.setSelection(0);
                }
            }
            selfRight = cell0SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        } else {
            View row = cell0Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = cell0Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
                cell0Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell0SelfLeft;
            color = "#ff5519";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            EditText edit = cell0SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell0SelfCenter.requestFocus();
                cell0SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cell0SelfCenter.getText())) {
                    EditText edit1 = cell0SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell0SelfCenter);
                } else {
                    cell0SelfCenter.setSelection(0);
                }
            }
            selfRight = cell0SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        }
        // The VIP tag text gets the NC1 color, and setTagText shows or hides it according to the
        // item's tagText.
        TextView vipText = cell0VipText;
        if (vipText != null) {
            vipText.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
            setTagText(cell0VipText, item);
        }
    }

    /**
     * Looks up every half-buy view in the inflated layout and moves the panel into contentGroup.
     * inflatePanel creates halfBuyClickListener first, because the rows, the bottom operation area
     * and the pay button are wired to it here, while the close and back icons go to onClick.
     * halfBuyShown decides whether the back arrow (stacked) or the close icon (standalone) is
     * offered.
     */
    public final void initHalfBuyViews() {
        halfBuyView = inflatedView.findViewById(R.id.half_buy_view);
        halfBuyView.setOnClickListener(this);
        // The layout was inflated into parentGroup, so the panel is taken out of it before being
        // added to the popup's content group; a view cannot have two parents.
        if (halfBuyView.getParent() != null) {
            ((ViewGroup) halfBuyView.getParent()).removeView(halfBuyView);
        }
        contentGroup.addView(halfBuyView);
        halfBuyTitle = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_title);
        halfBuyBackArea = halfBuyView.findViewById(R.id.ll_half_buy_back);
        halfBuyBackIcon = (ImageView) halfBuyView.findViewById(R.id.sdv_half_buy_goback);
        halfBuyCloseIcon = (ImageView) halfBuyView.findViewById(R.id.image_half_buy_close_icon);
        halfBuyCloseIcon.setOnClickListener(this);
        halfBuyBackIcon.setOnClickListener(this);
        halfBuyTopOperationText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_top_operation);
        halfBuyTopOperationArea = halfBuyView.findViewById(R.id.ll_half_buy_top_operation);
        halfBuyBottomOperationArea = halfBuyView.findViewById(R.id.ll_half_buy_bottom_operation_container);
        // The bottom operation area is wired to the same listener as the product rows and pay
        // button, not to onClick.
        halfBuyBottomOperationArea.setOnClickListener(halfBuyClickListener);
        halfBuyAccountArea = halfBuyView.findViewById(R.id.rl_pay_preview_buy_account_container);
        halfBuyBottomOperationText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_text);
        halfBuyBottomOperationIcon = (ImageView) halfBuyView.findViewById(R.id.tv_half_buy_bottom_operation_icon);

        halfBuyCell0Row = halfBuyView.findViewById(R.id.rl_half_buy_cell_0);
        halfBuyCell0Row.setOnClickListener(halfBuyClickListener);
        halfBuyCell0Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_0_text);
        halfBuyCell0Price = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_0_price);
        halfBuyCell0TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_0_tag_container);
        halfBuyCell0TagImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_0_tag_icon);
        halfBuyCell0TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_0_tag_text);

        halfBuyCell1Row = halfBuyView.findViewById(R.id.rl_half_buy_cell_1);
        halfBuyCell1Row.setOnClickListener(halfBuyClickListener);
        halfBuyCell1Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_1_text);
        halfBuyCell1Price = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_1_price);
        halfBuyCell1TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_1_tag_container);
        halfBuyCell1TagImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_1_tag_icon);
        halfBuyCell1TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_1_tag_text);

        halfBuyCell2Row = halfBuyView.findViewById(R.id.rl_half_buy_cell_2);
        halfBuyCell2Row.setOnClickListener(halfBuyClickListener);
        halfBuyCell2Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_2_text);
        halfBuyCell2Price = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_2_price);
        halfBuyCell2TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_2_tag_container);
        halfBuyCell2TagImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_2_tag_icon);
        halfBuyCell2TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_2_tag_text);

        halfBuyCell3Row = halfBuyView.findViewById(R.id.rl_half_buy_cell_3);
        halfBuyCell3Row.setOnClickListener(halfBuyClickListener);
        halfBuyCell3Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_3_text);
        halfBuyCell3Price = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_3_price);
        halfBuyCell3TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_3_tag_container);
        halfBuyCell3TagImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_3_tag_icon);
        halfBuyCell3TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_3_tag_text);

        halfBuyCell4Row = halfBuyView.findViewById(R.id.rl_half_buy_cell_4);
        halfBuyCell4Row.setOnClickListener(halfBuyClickListener);
        halfBuyCell4Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_4_text);
        halfBuyCell4Price = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_4_price);
        halfBuyCell4TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_4_tag_container);
        halfBuyCell4TagImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_4_tag_icon);
        halfBuyCell4TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_4_tag_text);

        halfBuyCell5Row = halfBuyView.findViewById(R.id.rl_half_buy_cell_5);
        halfBuyCell5Row.setOnClickListener(halfBuyClickListener);
        halfBuyCell5Text = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_5_text);
        halfBuyCell5Price = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_5_price);
        halfBuyCell5TagContainer = halfBuyView.findViewById(R.id.fl_half_buy_cell_5_tag_container);
        halfBuyCell5TagImage = (NovelContainerImageView) halfBuyView.findViewById(R.id.sdv_half_buy_cell_5_tag_icon);
        halfBuyCell5TagText = (TextView) halfBuyView.findViewById(R.id.tv_half_buy_cell_5_tag_text);

        halfBuyPayText = (TextView) halfBuyView.findViewById(R.id.tv_buy_account_pay);
        halfBuyBalanceText = (TextView) halfBuyView.findViewById(R.id.tv_buy_account_balance);
        halfBuyPayButton = (Button) halfBuyView.findViewById(R.id.bt_pay_submit);
        halfBuyPayButton.setOnClickListener(halfBuyClickListener);

        // Stacked over the multi-chapter panel, only the back arrow shows; standalone, only the
        // close icon shows. The hidden icon's listener is cleared so it cannot fire.
        if (halfBuyShown) {
            if (halfBuyCloseIcon != null) {
                halfBuyCloseIcon.setVisibility(View.GONE);
                halfBuyCloseIcon.setOnClickListener(null);
            }
            if (halfBuyBackIcon != null) {
                halfBuyBackIcon.setVisibility(View.VISIBLE);
                halfBuyBackIcon.setOnClickListener(this);
            }
        } else {
            if (halfBuyBackIcon != null) {
                halfBuyBackIcon.setVisibility(View.GONE);
                halfBuyBackIcon.setOnClickListener(null);
            }
            if (halfBuyCloseIcon != null) {
                halfBuyCloseIcon.setVisibility(View.VISIBLE);
                halfBuyCloseIcon.setOnClickListener(this);
            }
        }

        // One "show" report per inflation, tagged with pageSource.
        PayStatistics.reportHalfCharge("show", pageSource, "page");
    }

    /**
     * Highlights product row 2 with the selected background and warm text and price colors for the
     * current mode. Like the other row style methods, it runs after applyTheme has reset every
     * row, and a missing price view ends it early.
     */
    public final void refreshHalfBuyCell2Style() {
        String color;
        TextView price;
        if (ServiceRegistry.isNightMode()) {
            View row = halfBuyCell2Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = halfBuyCell2Text;
            color = "#773214";
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
            }
            price = halfBuyCell2Price;
            if (price == null) {
                return;
            }
        } else {
            View row = halfBuyCell2Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = halfBuyCell2Text;
            color = "#ff824a";
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
            }
            price = halfBuyCell2Price;
            if (price == null) {
                return;
            }
        }
        price.setTextColor(Color.parseColor(color));
    }

    /**
     * Fills the half-buy panel from halfBuyData and picks a default product, where beans is the
     * amount passed in for the purchase. It shows the back area, operation areas, account area and
     * pay button, writes the balance line, then fills one row per product for up to six products;
     * rows past the list length keep their current visibility. A product flagged "1" is selected
     * as it is bound, so when several are flagged the last one wins. With six or more products a
     * default is also computed from beans.
     */
    public final void bindHalfBuyData(int beans) {
        if (halfBuyData == null) {
            return;
        }
        View backArea = halfBuyBackArea;
        int defaultIndex = 0;
        if (backArea != null) {
            backArea.setVisibility(View.VISIBLE);
        }
        View topArea = halfBuyTopOperationArea;
        if (topArea != null) {
            topArea.setVisibility(View.VISIBLE);
        }
        if (halfBuyTopOperationText != null) {
            TextView topText;
            String topString;
            // When shortBeansText is empty, the top operation falls back to the built-in resource
            // text.
            if (TextUtils.isEmpty(halfBuyData.shortBeansText)) {
                topText = halfBuyTopOperationText;
                topString = context.getResources().getString(R.string.novel_pay_preview_half_buy_top_operation);
            } else {
                topText = halfBuyTopOperationText;
                topString = halfBuyData.shortBeansText;
            }
            topText.setText(topString);
        }
        View bottomArea = halfBuyBottomOperationArea;
        if (bottomArea != null) {
            bottomArea.setVisibility(View.VISIBLE);
        }
        TextView bottomText = halfBuyBottomOperationText;
        if (bottomText != null) {
            bottomText.setText(halfBuyData.chargeText);
        }
        View accountArea = halfBuyAccountArea;
        if (accountArea != null) {
            accountArea.setVisibility(View.VISIBLE);
        }
        Button button = halfBuyPayButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        if (halfBuyBalanceText != null) {
            // The balance line is the bean balance string followed by the coupon string, each
            // filled from its own format resource.
            String balance = Logger.newBuilder(String.format(context.getString(R.string.novel_pay_preview_half_buy_balance_bean),
                    halfBuyData.rechargeBeans))
                    .append(String.format(context.getResources()
                    .getString(R.string.novel_pay_preview_half_buy_balance_coupon), halfBuyData.coupons)).toString();
            halfBuyBalanceText.setText(balance);
        }
        ArrayList<BeanProduct2> products = halfBuyData.products;
        if (products != null && products.size() > 0) {
            View row0 = halfBuyCell0Row;
            if (row0 != null) {
                row0.setVisibility(View.VISIBLE);
            }
            TextView text0 = halfBuyCell0Text;
            if (text0 != null) {
                text0.setText(halfBuyData.products.get(0).name);
            }
            TextView price0 = halfBuyCell0Price;
            if (price0 != null) {
                price0.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                        halfBuyData.products.get(0).price));
            }
            // Each selection reruns applyTheme, which resets any row highlighted by an earlier
            // flag.
            if (TextUtils.equals("1", halfBuyData.products.get(0).selectedFlag)) {
                selectHalfBuyOption(0);
            }
            // A tag is shown only when hasProductTag finds all five tag fields set; its text color
            // and icon follow the current mode.
            if (hasProductTag(halfBuyData.products.get(0))) {
                View tagContainer = halfBuyCell0TagContainer;
                if (tagContainer != null) {
                    tagContainer.setVisibility(View.VISIBLE);
                }
                TextView tagText = halfBuyCell0TagText;
                if (tagText != null) {
                    tagText.setText(halfBuyData.products.get(0).tagText);
                    halfBuyCell0TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                            ? halfBuyData.products.get(0).nightTagColor : halfBuyData.products.get(0).dayTagColor));
                }
                NovelContainerImageView tagImage = halfBuyCell0TagImage;
                if (tagImage != null) {
                    tagImage.setImageURI(ServiceRegistry.isNightMode() ? halfBuyData.products.get(0).nightTagIcon
                            : halfBuyData.products.get(0).dayTagIcon);
                    // Posted so the min-width sync runs after layout, when the tag's measured size
                    // is known. Each row uses its own task class.
                    halfBuyCell0TagImage.post(new MinWidthSyncO(this));
                }
            }
            // Each further row is filled only when the list reaches its index, so with three
            // products rows 3 to 5 are left untouched.
            if (halfBuyData.products.size() > 1) {
                View row1 = halfBuyCell1Row;
                if (row1 != null) {
                    row1.setVisibility(View.VISIBLE);
                }
                TextView text1 = halfBuyCell1Text;
                if (text1 != null) {
                    text1.setText(halfBuyData.products.get(1).name);
                }
                TextView price1 = halfBuyCell1Price;
                if (price1 != null) {
                    price1.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            halfBuyData.products.get(1).price));
                }
                if (TextUtils.equals("1", halfBuyData.products.get(1).selectedFlag)) {
                    selectHalfBuyOption(1);
                }
                if (hasProductTag(halfBuyData.products.get(1))) {
                    View tagContainer = halfBuyCell1TagContainer;
                    if (tagContainer != null) {
                        tagContainer.setVisibility(View.VISIBLE);
                    }
                    TextView tagText = halfBuyCell1TagText;
                    if (tagText != null) {
                        tagText.setText(halfBuyData.products.get(1).tagText);
                        halfBuyCell1TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                ? halfBuyData.products.get(1).nightTagColor : halfBuyData.products.get(1).dayTagColor));
                    }
                    NovelContainerImageView tagImage = halfBuyCell1TagImage;
                    if (tagImage != null) {
                        tagImage.setImageURI(ServiceRegistry.isNightMode() ? halfBuyData.products.get(1).nightTagIcon
                                : halfBuyData.products.get(1).dayTagIcon);
                        halfBuyCell1TagImage.post(new MinWidthSyncQ(this));
                    }
                }
            }
            if (halfBuyData.products.size() > 2) {
                View row2 = halfBuyCell2Row;
                if (row2 != null) {
                    row2.setVisibility(View.VISIBLE);
                }
                TextView text2 = halfBuyCell2Text;
                if (text2 != null) {
                    text2.setText(halfBuyData.products.get(2).name);
                }
                TextView price2 = halfBuyCell2Price;
                if (price2 != null) {
                    price2.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            halfBuyData.products.get(2).price));
                }
                if (TextUtils.equals("1", halfBuyData.products.get(2).selectedFlag)) {
                    selectHalfBuyOption(2);
                }
                if (hasProductTag(halfBuyData.products.get(2))) {
                    View tagContainer = halfBuyCell2TagContainer;
                    if (tagContainer != null) {
                        tagContainer.setVisibility(View.VISIBLE);
                    }
                    TextView tagText = halfBuyCell2TagText;
                    if (tagText != null) {
                        tagText.setText(halfBuyData.products.get(2).tagText);
                        halfBuyCell2TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                ? halfBuyData.products.get(2).nightTagColor : halfBuyData.products.get(2).dayTagColor));
                    }
                    NovelContainerImageView tagImage = halfBuyCell2TagImage;
                    if (tagImage != null) {
                        tagImage.setImageURI(ServiceRegistry.isNightMode() ? halfBuyData.products.get(2).nightTagIcon
                                : halfBuyData.products.get(2).dayTagIcon);
                        halfBuyCell2TagImage.post(new ReaderMinWidthTask(this));
                    }
                }
            }
            if (halfBuyData.products.size() > 3) {
                View row3 = halfBuyCell3Row;
                if (row3 != null) {
                    row3.setVisibility(View.VISIBLE);
                }
                TextView text3 = halfBuyCell3Text;
                if (text3 != null) {
                    text3.setText(halfBuyData.products.get(3).name);
                }
                TextView price3 = halfBuyCell3Price;
                if (price3 != null) {
                    price3.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            halfBuyData.products.get(3).price));
                }
                if (TextUtils.equals("1", halfBuyData.products.get(3).selectedFlag)) {
                    selectHalfBuyOption(3);
                }
                if (hasProductTag(halfBuyData.products.get(3))) {
                    View tagContainer = halfBuyCell3TagContainer;
                    if (tagContainer != null) {
                        tagContainer.setVisibility(View.VISIBLE);
                    }
                    TextView tagText = halfBuyCell3TagText;
                    if (tagText != null) {
                        tagText.setText(halfBuyData.products.get(3).tagText);
                        halfBuyCell3TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                ? halfBuyData.products.get(3).nightTagColor : halfBuyData.products.get(3).dayTagColor));
                    }
                    NovelContainerImageView tagImage = halfBuyCell3TagImage;
                    if (tagImage != null) {
                        tagImage.setImageURI(ServiceRegistry.isNightMode() ? halfBuyData.products.get(3).nightTagIcon
                                : halfBuyData.products.get(3).dayTagIcon);
                        halfBuyCell3TagImage.post(new MinWidthSyncU(this));
                    }
                }
            }
            if (halfBuyData.products.size() > 4) {
                View row4 = halfBuyCell4Row;
                if (row4 != null) {
                    row4.setVisibility(View.VISIBLE);
                }
                TextView text4 = halfBuyCell4Text;
                if (text4 != null) {
                    text4.setText(halfBuyData.products.get(4).name);
                }
                TextView price4 = halfBuyCell4Price;
                if (price4 != null) {
                    price4.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            halfBuyData.products.get(4).price));
                }
                if (TextUtils.equals("1", halfBuyData.products.get(4).selectedFlag)) {
                    selectHalfBuyOption(4);
                }
                if (hasProductTag(halfBuyData.products.get(4))) {
                    View tagContainer = halfBuyCell4TagContainer;
                    if (tagContainer != null) {
                        tagContainer.setVisibility(View.VISIBLE);
                    }
                    TextView tagText = halfBuyCell4TagText;
                    if (tagText != null) {
                        tagText.setText(halfBuyData.products.get(4).tagText);
                        halfBuyCell4TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                ? halfBuyData.products.get(4).nightTagColor : halfBuyData.products.get(4).dayTagColor));
                    }
                    NovelContainerImageView tagImage = halfBuyCell4TagImage;
                    if (tagImage != null) {
                        tagImage.setImageURI(ServiceRegistry.isNightMode() ? halfBuyData.products.get(4).nightTagIcon
                                : halfBuyData.products.get(4).dayTagIcon);
                        halfBuyCell4TagImage.post(new MinWidthTask(this));
                    }
                }
            }
            if (halfBuyData.products.size() > 5) {
                View row5 = halfBuyCell5Row;
                if (row5 != null) {
                    row5.setVisibility(View.VISIBLE);
                }
                TextView text5 = halfBuyCell5Text;
                if (text5 != null) {
                    text5.setText(halfBuyData.products.get(5).name);
                }
                TextView price5 = halfBuyCell5Price;
                if (price5 != null) {
                    price5.setText(String.format(context.getResources().getString(R.string.novel_pay_preview_half_buy_price),
                            halfBuyData.products.get(5).price));
                }
                if (TextUtils.equals("1", halfBuyData.products.get(5).selectedFlag)) {
                    selectHalfBuyOption(5);
                }
                if (hasProductTag(halfBuyData.products.get(5))) {
                    View tagContainer = halfBuyCell5TagContainer;
                    if (tagContainer != null) {
                        tagContainer.setVisibility(View.VISIBLE);
                    }
                    TextView tagText = halfBuyCell5TagText;
                    if (tagText != null) {
                        tagText.setText(halfBuyData.products.get(5).tagText);
                        halfBuyCell5TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                ? halfBuyData.products.get(5).nightTagColor : halfBuyData.products.get(5).dayTagColor));
                    }
                    NovelContainerImageView tagImage = halfBuyCell5TagImage;
                    if (tagImage != null) {
                        tagImage.setImageURI(ServiceRegistry.isNightMode() ? halfBuyData.products.get(5).nightTagIcon
                                : halfBuyData.products.get(5).dayTagIcon);
                        halfBuyCell5TagImage.post(new PayLayoutWidthSync(this));
                    }
                }
                // Subtracts the recharge bean balance from the amount passed in. If rechargeBeans
                // is not a number, the error is logged and beans stays as passed.
                try {
                    beans -= Integer.parseInt(halfBuyData.rechargeBeans);
                } catch (Exception e) {
                    NovelLog.logDebug(e.toString());
                }
                // pick the first option whose price covers the missing beans
                if (beans > 0) {
                    // Each price is scaled by 100 before comparing. Example: beans 800 and
                    // rechargeBeans "300" leave 500; with prices "1", "5", "10" the loop compares
                    // 500 > 100 and moves on, then 500 > 500 fails and stops at index 1. When no
                    // price covers the rest, halfBuyDefaultIndex becomes Integer.MAX_VALUE and
                    // option 0 is selected. A remainder of 0 or less selects nothing here.
                    int index;
                    for (index = 0; index < halfBuyData.products.size()
                            && beans > Integer.parseInt(halfBuyData.products.get(index).price) * 100; index++) {}
                    if (index >= halfBuyData.products.size()) {
                        halfBuyDefaultIndex = Integer.MAX_VALUE;
                    } else {
                        halfBuyDefaultIndex = index;
                        defaultIndex = index;
                    }
                    selectHalfBuyOption(defaultIndex);
                }
            }
        }
    }

    /**
     * Highlights product row 0 with the selected background and warm text and price colors for the
     * current mode. selectHalfBuyOption calls it for index 0 after applyTheme has reset all rows.
     */
    public final void refreshHalfBuyCell0Style() {
        String color;
        TextView price;
        if (ServiceRegistry.isNightMode()) {
            View row = halfBuyCell0Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = halfBuyCell0Text;
            color = "#773214";
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
            }
            price = halfBuyCell0Price;
            if (price == null) {
                return;
            }
        } else {
            View row = halfBuyCell0Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = halfBuyCell0Text;
            color = "#ff824a";
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
            }
            price = halfBuyCell0Price;
            if (price == null) {
                return;
            }
        }
        price.setTextColor(Color.parseColor(color));
    }

    /**
     * Selects multi-chapter cell index. An index below the chapter count picks that preset option;
     * an index equal to or past the count opens the typed-count cell, which sits right after the
     * presets. Nothing happens when mutiBuyData or its chapter list is null or empty.
     */
    public final void selectMutiBuyChapter(int index) {
        MutiBuyInfo data = mutiBuyData;
        if (data != null) {
            List<MutiBuyInfo.ChapterItem> chapters = data.chapters;
            if (chapters != null) {
                if (chapters.size() == 0) {
                    return;
                }
                // Resets every row, label and button to the unselected theme before one cell is
                // highlighted below.
                applyTheme(ServiceRegistry.isNightMode(), PayPanelType.MUTIBUY);
                // restore the preset look of the self-defined cells
                for (int selEtIdx = 2; selEtIdx < 6; selEtIdx++) {
                    // selEtIdx 2 to 5 maps to cells 1 to 4. Cell 0 is left out because the
                    // typed-count cell sits at the index equal to the chapter count, which is at
                    // least 1 here.
                    EditText text;
                    if (selEtIdx != 2) {
                        if (selEtIdx != 3) {
                            if (selEtIdx != 4) {
                                if (selEtIdx != 5 || cell4Row == null) {
                                    continue;
                                }
                                View textContainer = cell4TextContainer;
                                if (textContainer != null) {
                                    textContainer.setVisibility(View.VISIBLE);
                                }
                                View selfArea = cell4SelfArea;
                                if (selfArea == null) {
                                    continue;
                                }
                                selfArea.setVisibility(View.GONE);
                                if (cell4SelfCenter == null) {
                                    continue;
                                }
                                text = cell4SelfCenter;
                            } else {
                                if (cell3Row == null) {
                                    continue;
                                }
                                View textContainer = cell3TextContainer;
                                if (textContainer != null) {
                                    textContainer.setVisibility(View.VISIBLE);
                                }
                                View selfArea = cell3SelfArea;
                                if (selfArea == null) {
                                    continue;
                                }
                                selfArea.setVisibility(View.GONE);
                                if (cell3SelfCenter == null) {
                                    continue;
                                }
                                text = cell3SelfCenter;
                            }
                        } else {
                            if (cell2Row == null) {
                                continue;
                            }
                            View textContainer = cell2TextContainer;
                            if (textContainer != null) {
                                textContainer.setVisibility(View.VISIBLE);
                            }
                            View selfArea = cell2SelfArea;
                            if (selfArea == null) {
                                continue;
                            }
                            selfArea.setVisibility(View.GONE);
                            if (cell2SelfCenter == null) {
                                continue;
                            }
                            text = cell2SelfCenter;
                        }
                    } else {
                        if (cell1Row == null) {
                            continue;
                        }
                        View textContainer = cell1TextContainer;
                        if (textContainer != null) {
                            textContainer.setVisibility(View.VISIBLE);
                        }
                        View selfArea = cell1SelfArea;
                        if (selfArea == null) {
                            continue;
                        }
                        selfArea.setVisibility(View.GONE);
                        text = cell1SelfCenter;
                        if (text == null) {
                            continue;
                        }
                    }
                    // Detached so that text later set on a cell that is no longer the input does
                    // not reach the watcher.
                    text.removeTextChangedListener(chapterwatcher);
                }
                // Example: with three presets, indexes 0 to 2 choose an option and index 3 opens
                // the typed-count cell in cell 3.
                int size = mutiBuyData.chapters.size();
                selectedMutiBuyItem = null;
                if (index < size) {
                    if (index != mutiBuyData.chapters.size()) {
                        // Clears focus from the typed-count cell, found at the index equal to the
                        // chapter count, so the keyboard can be hidden.
                        int cellCount = mutiBuyData.chapters.size();
                        EditText editText;
                        if (cellCount != 1) {
                            if (cellCount != 2) {
                                if (cellCount != 3) {
                                    if (cellCount == 4) {
                                        editText = cell4SelfCenter;
                                        if (editText != null) {
                                            editText.clearFocus();
                                        }
                                    }
                                } else {
                                    editText = cell3SelfCenter;
                                    if (editText != null) {
                                        editText.clearFocus();
                                    }
                                }
                            } else {
                                editText = cell2SelfCenter;
                                if (editText != null) {
                                    editText.clearFocus();
                                }
                            }
                        } else {
                            editText = cell1SelfCenter;
                            if (editText != null) {
                                editText.clearFocus();
                            }
                        }
                    }
                    NovelCommonUtils.hideSoftInput(mutiBuyView);
                    // Choosing a preset discards any typed count, and the pay button is enabled
                    // since the option itself is a valid purchase.
                    selectedChapterNum = 0;
                    Button button = payButton;
                    if (button != null) {
                        button.setEnabled(true);
                    }
                    // When affordable is 1, the balance line is shown and the recharge line and
                    // coupon button are hidden. Otherwise both the balance and the item's recharge
                    // beans are shown, together with the coupon text.
                    if ((selectedMutiBuyItem = mutiBuyData.chapters.get(index)).affordable == 1) {
                        View beanArea = selfBeanArea;
                        if (beanArea != null) {
                            beanArea.setVisibility(View.VISIBLE);
                            TextView totalText = selfTotalText;
                            if (totalText != null) {
                                totalText.setVisibility(View.VISIBLE);
                                String strSelfTotalBean = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                                        Logger.concat(new StringBuilder(), mutiBuyData.balanceBeans, ""));
                                TextView totalText1 = selfTotalText;
                                if (totalText1 != null) {
                                    totalText1.setText(strSelfTotalBean);
                                }
                                TextView chargeText = selfChargeText;
                                if (chargeText != null) {
                                    // INVISIBLE rather than GONE, so the bean area keeps its
                                    // layout height.
                                    chargeText.setVisibility(View.INVISIBLE);
                                }
                            }
                        }
                        if (payButton != null) {
                            // Reported before setText, because reportButtonText sends nothing when
                            // the label is unchanged.
                            reportButtonText(selectedMutiBuyItem.buttonText);
                            payButton.setText(selectedMutiBuyItem.buttonText);
                        }
                        hideCouponButton();
                    } else {
                        View beanArea = selfBeanArea;
                        if (beanArea != null) {
                            beanArea.setVisibility(View.VISIBLE);
                        }
                        if (selfTotalText != null) {
                            String strSelfTotalBean = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                                    Logger.concat(new StringBuilder(), mutiBuyData.balanceBeans, ""));
                            TextView totalText = selfTotalText;
                            if (totalText != null) {
                                totalText.setText(strSelfTotalBean);
                            }
                            String strSelfChargeBean = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                                    Logger.concat(new StringBuilder(), selectedMutiBuyItem.rechargeBeans, ""));
                            TextView chargeText = selfChargeText;
                            if (chargeText != null) {
                                chargeText.setVisibility(View.VISIBLE);
                                selfChargeText.setText(strSelfChargeBean);
                            }
                        }
                        if (payButton != null) {
                            reportButtonText(selectedMutiBuyItem.buttonText);
                            payButton.setText(selectedMutiBuyItem.buttonText);
                        }
                        setCouponText(mutiBuyData.couponText);
                    }
                } else {
                    // Typed-count branch: it opens the input with no preset value and disables pay
                    // until a count arrives. selectedMutiBuyItem stays null.
                    showEditForCell(index, "");
                    Button button = payButton;
                    if (button != null) {
                        button.setEnabled(false);
                    }
                    hideCouponButton();
                    if (payButton != null) {
                        FooterInfo footer = footerData;
                        if (footer == null) {
                            // Without footer data, the default label is reported and the built-in
                            // submit text is shown; otherwise the footer's own label is used.
                            reportButtonText("\u8d2d\u4e70\u6240\u9009\u7ae0\u8282");
                            payButton.setText(R.string.novel_pay_preview_muti_chapter_buy_submit);
                        } else {
                            reportButtonText(footer.buttonText);
                            payButton.setText(footerData.buttonText);
                        }
                    }
                }
                // With no preset item, the total line shows a count of 0.
                updateTotalPay(selectedMutiBuyItem);
                MutiBuyInfo.ChapterItem item = selectedMutiBuyItem;
                // The coupon tip and arrow are only made visible here; when the item has no
                // discount, they keep whatever state earlier calls left.
                if (item != null && item.discountInfo != null) {
                    TextView tipView = couponTipView;
                    if (tipView != null) {
                        tipView.setVisibility(View.VISIBLE);
                    }
                    ImageView arrowIcon = couponArrowIcon;
                    if (arrowIcon != null) {
                        arrowIcon.setVisibility(View.VISIBLE);
                    }
                }
                // Highlights the chosen cell. For index 4, updateMutiBuyCell4 also hides the
                // recharge line and coupon tip when its input is empty. Indexes above 4 have no
                // row.
                switch (index) {
                    case 0:
                        updateMutiBuyCell0(selectedMutiBuyItem);
                        break;
                    case 1:
                        updateMutiBuyCell1(selectedMutiBuyItem);
                        break;
                    case 2:
                        updateMutiBuyCell2(selectedMutiBuyItem);
                        break;
                    case 3:
                        updateMutiBuyCell3(selectedMutiBuyItem);
                        break;
                    case 4:
                        updateMutiBuyCell4(selectedMutiBuyItem);
                        break;
                    default:
                        break;
                }
                // Cell 4's tag is hidden whenever a lower cell is chosen. cell4TagContainer is
                // used without a null check, so initMutiBuyView must have found it.
                if (index < 4) {
                    cell4TagContainer.setVisibility(View.GONE);
                }
                // Stored so that bindPanelData can reselect the same cell after a rebind.
                lastSelectedIndex = index;
            }
        }
    }

    /**
     * Applies footerData once a typed count has been priced. It acts only when footerData exists,
     * a count was typed, and footer.chapterCount equals selectedChapterNum, so a reply for an
     * earlier count is ignored. It then enables pay, shows or hides the coupon tip, shows the
     * footer tag on the input cell, writes the total with payCount, and sets the balance and
     * recharge lines the same way the preset branch of selectMutiBuyChapter does.
     */
    public final void refreshMutiBuyFooter() {
        FooterInfo footer = footerData;
        if (footer == null) {
            return;
        }
        int count = selectedChapterNum;
        if (count == 0) {
            return;
        }
        if (count != footer.chapterCount) {
            return;
        }
        // payButton is used without a null check here, unlike later in this method.
        payButton.setEnabled(true);
        FooterInfo footer1 = footerData;
        if (footer1 != null && footer1.discountInfo != null) {
            TextView tipView = couponTipView;
            if (tipView != null) {
                tipView.setVisibility(View.VISIBLE);
            }
            ImageView arrowIcon = couponArrowIcon;
            if (arrowIcon != null) {
                arrowIcon.setVisibility(View.VISIBLE);
            }
        } else {
            hideCouponTip();
        }
        FooterInfo footer2 = footerData;
        if (footer2 != null) {
            FooterInfo.FooterTag tag = footer2.tagInfo;
            if (tag != null && selectedTagContainer != null && selectedTagText != null && selectedTagImage != null) {
                // The tag shows only when its text and all four day and night color and icon
                // fields are non-empty; otherwise the container is hidden. selectedTagContainer
                // and the related fields must have been set by showEditForCell.
                if (!TextUtils.isEmpty(tag.text) && !TextUtils.isEmpty(footerData.tagInfo.dayColor)
                        && !TextUtils.isEmpty(footerData.tagInfo.dayIcon)
                        && !TextUtils.isEmpty(footerData.tagInfo.nightColor)
                        && !TextUtils.isEmpty(footerData.tagInfo.nightIcon)) {
                    selectedTagContainer.setVisibility(View.VISIBLE);
                    selectedTagText.setText(footerData.tagInfo.text);
                    selectedTagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                            ? footerData.tagInfo.nightColor : footerData.tagInfo.dayColor));
                    selectedTagImage.setImageURI(ServiceRegistry.isNightMode()
                            ? footerData.tagInfo.nightIcon : footerData.tagInfo.dayIcon);
                    // Posted so the width sync runs after the new icon and text have been laid
                    // out.
                    selectedTagImage.post(new ViewMinWidthSync(this));
                } else {
                    selectedTagContainer.setVisibility(View.GONE);
                }
            }
        }
        StringBuilder builder = new StringBuilder().append(mutiBuyData.totalPriceText);
        String format = context.getString(R.string.novel_pay_preview_total_pay_count);
        Object[] args = new Object[1];
        FooterInfo footer3 = footerData;
        String empty = "";
        // Example: payCount 30 makes the count argument "30", which the format resource places
        // after totalPriceText.
        args[0] = footer3 == null ? Integer.valueOf(0) : Logger.concat(new StringBuilder(), footerData.payCount, "");
        String totalText = builder.append(String.format(format, args)).toString();
        TextView totalPrice = mutiTotalPrice;
        if (totalPrice != null) {
            totalPrice.setText(totalText);
        }
        Button button = payButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
        // affordable 1 means the balance covers the count: the balance line is shown and the
        // recharge line is hidden without giving up its space.
        if (footerData.affordable == 1) {
            View beanArea = selfBeanArea;
            if (beanArea != null) {
                beanArea.setVisibility(View.VISIBLE);
                TextView selfTotal = selfTotalText;
                if (selfTotal != null) {
                    selfTotal.setVisibility(View.VISIBLE);
                    String strSelfTotalBean = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_beans_affordable),
                            Logger.concat(new StringBuilder(), mutiBuyData.balanceBeans, ""));
                    TextView selfTotal1 = selfTotalText;
                    if (selfTotal1 != null) {
                        selfTotal1.setText(strSelfTotalBean);
                    }
                }
                TextView chargeText = selfChargeText;
                if (chargeText != null) {
                    chargeText.setVisibility(View.INVISIBLE);
                }
            }
            if (payButton != null) {
                reportButtonText(footerData.buttonText);
                payButton.setText(footerData.buttonText);
            }
        } else {
            View beanArea = selfBeanArea;
            if (beanArea != null) {
                beanArea.setVisibility(View.VISIBLE);
            }
            if (selfTotalText != null) {
                String strSelfTotalBean = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_total_bean),
                        mutiBuyData == null ? "" : Logger.concat(new StringBuilder(), mutiBuyData.balanceBeans, ""));
                TextView selfTotal = selfTotalText;
                if (selfTotal != null) {
                    selfTotal.setText(strSelfTotalBean);
                }
                String strSelfChargeBean = String.format(context.getString(R.string.novel_pay_preview_muti_chapter_self_recharge_bean),
                        Logger.concat(new StringBuilder(), footerData.rechargeBeans, ""));
                TextView chargeText = selfChargeText;
                if (chargeText != null) {
                    chargeText.setVisibility(View.VISIBLE);
                    selfChargeText.setText(strSelfChargeBean);
                }
            }
            if (payButton != null) {
                reportButtonText(footerData.buttonText);
                payButton.setText(footerData.buttonText);
            }
            MutiBuyInfo data = mutiBuyData;
            // An empty or missing coupon text hides the coupon button through setCouponText.
            setCouponText(data != null ? data.couponText : empty);
        }
    }

    /**
     * Highlights product row 3 with the selected background and warm text and price colors for the
     * current mode, after applyTheme has reset all rows.
     */
    public final void refreshHalfBuyCell3Style() {
        String color;
        TextView price;
        if (ServiceRegistry.isNightMode()) {
            View row = halfBuyCell3Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = halfBuyCell3Text;
            color = "#773214";
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
            }
            price = halfBuyCell3Price;
            if (price == null) {
                return;
            }
        } else {
            View row = halfBuyCell3Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = halfBuyCell3Text;
            color = "#ff824a";
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
            }
            price = halfBuyCell3Price;
            if (price == null) {
                return;
            }
        }
        price.setTextColor(Color.parseColor(color));
    }

    /**
     * Highlights product row 4 with the selected background and warm text and price colors for the
     * current mode; a missing price view leaves only the row and name changed.
     */
    public final void refreshHalfBuyCell4Style() {
        String color;
        TextView price;
        if (ServiceRegistry.isNightMode()) {
            View row = halfBuyCell4Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = halfBuyCell4Text;
            color = "#773214";
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
            }
            price = halfBuyCell4Price;
            if (price == null) {
                return;
            }
        } else {
            View row = halfBuyCell4Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = halfBuyCell4Text;
            color = "#ff824a";
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
            }
            price = halfBuyCell4Price;
            if (price == null) {
                return;
            }
        }
        price.setTextColor(Color.parseColor(color));
    }

    /**
     * Highlights multi-chapter cell 1 and sets its label from the item, or the typed-count label
     * when item is null. If the EditText exists it gets focus, and a non-empty value has its caret
     * moved to the end. With one preset option this is the typed-count cell, so the typed-count
     * label appears here.
     */
    public final void updateMutiBuyCell1(MutiBuyInfo.ChapterItem item) {
        String color;
        TextView selfRight;
        if (ServiceRegistry.isNightMode()) {
            View row = cell1Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = cell1Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
                cell1Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell1SelfLeft;
            color = "#ff6600";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            EditText edit = cell1SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell1SelfCenter.requestFocus();
                cell1SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cell1SelfCenter.getText())) {
                    EditText edit1 = cell1SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell1SelfCenter);
                } else {
                    cell1SelfCenter.setSelection(0);
                }
            }
            selfRight = cell1SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        } else {
            View row = cell1Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = cell1Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
                cell1Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell1SelfLeft;
            color = "#ff5519";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            EditText edit = cell1SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell1SelfCenter.requestFocus();
                cell1SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cell1SelfCenter.getText())) {
                    EditText edit1 = cell1SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell1SelfCenter);
                } else {
                    cell1SelfCenter.setSelection(0);
                }
            }
            selfRight = cell1SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        }
        TextView vipText = cell1VipText;
        if (vipText != null) {
            vipText.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
            setTagText(cell1VipText, item);
        }
    }

    /**
     * Highlights multi-chapter cell 4. It follows the other cell updaters, but its left text uses
     * the label color and its EditText gets its own colors. When the input is empty, it also hides
     * the recharge line and the coupon tip, since no count has been entered to price.
     */
    public final void updateMutiBuyCell4(MutiBuyInfo.ChapterItem item) {
        String color;
        TextView selfRight;
        if (ServiceRegistry.isNightMode()) {
            View row = cell4Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = cell4Text;
            color = "#773214";
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
                cell4Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell4SelfLeft;
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#773214"));
            }
            EditText edit = cell4SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell4SelfCenter.requestFocus();
                cell4SelfCenter.setTextColor(Color.parseColor("#666666"));
                if (!TextUtils.isEmpty(cell4SelfCenter.getText())) {
                    EditText edit1 = cell4SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell4SelfCenter);
                } else {
                    cell4SelfCenter.setSelection(0);
                    TextView chargeText = selfChargeText;
                    if (chargeText != null) {
                        chargeText.setVisibility(View.INVISIBLE);
                    }
                    hideCouponTip();
                }
            }
            selfRight = cell4SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        } else {
            View row = cell4Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = cell4Text;
            color = "#ff824a";
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
                cell4Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell4SelfLeft;
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff824a"));
            }
            EditText edit = cell4SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell4SelfCenter.requestFocus();
                cell4SelfCenter.setTextColor(Color.parseColor("#1f1f1f"));
                if (!TextUtils.isEmpty(cell4SelfCenter.getText())) {
                    EditText edit1 = cell4SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell4SelfCenter);
                } else {
                    cell4SelfCenter.setSelection(0);
                    TextView chargeText = selfChargeText;
                    if (chargeText != null) {
                        chargeText.setVisibility(View.INVISIBLE);
                    }
                    hideCouponTip();
                }
            }
            selfRight = cell4SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        }
        TextView vipText = cell4VipText;
        if (vipText != null) {
            vipText.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
            setTagText(cell4VipText, item);
        }
    }

    /**
     * Highlights product row 1 with the selected background and warm text and price colors for the
     * current mode, after applyTheme has reset all rows.
     */
    public final void refreshHalfBuyCell1Style() {
        String color;
        TextView price;
        if (ServiceRegistry.isNightMode()) {
            View row = halfBuyCell1Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = halfBuyCell1Text;
            color = "#773214";
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
            }
            price = halfBuyCell1Price;
            if (price == null) {
                return;
            }
        } else {
            View row = halfBuyCell1Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = halfBuyCell1Text;
            color = "#ff824a";
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
            }
            price = halfBuyCell1Price;
            if (price == null) {
                return;
            }
        }
        price.setTextColor(Color.parseColor(color));
    }

    /**
     * Clears the discount stacking flag and posts PayDismissTask to run after 350 ms, which is
     * after the 100 ms exit animations started alongside it have ended.
     */
    public void resetDiscountState() {
        discountShown = false;
        CursorCloser.postDelayed(new PayDismissTask(this), 350L);
    }

    /**
     * 只是负责构造相应的view和设置基本的设置，并没有显示
     *
     * @param curPanelType
     */
    public final void inflatePanel(PayPanelType curPanelType) {
        // Each case inflates its layout into parentGroup with attachToRoot true, so inflate
        // returns parentGroup and the init method finds the panel there before moving it into
        // contentGroup. Listeners for the multi-chapter and half-buy panels are created before
        // their init methods wire them, and each call replaces the previous listener objects. With
        // no parentGroup, nothing is built.
        LayoutInflater inflater = LayoutInflater.from(context);
        switch (curPanelType) {
            case DISCOUNT:
                if (parentGroup != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_discount_detail, parentGroup, true);
                    initDiscountView();
                }
                break;
            case ACCOUNT:
                if (parentGroup != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_account_detail, parentGroup, true);
                    initAccountView();
                }
                break;
            case MUTIBUY:
                if (parentGroup != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_buy_muti_chapters, parentGroup, true);
                    mutiBuyClickListener = new BuyOptionClickListener(this);
                    chapterwatcher = new AmountTextWatcher(this);
                    initMutiBuyView();
                }
                break;
            case HALFBUY:
                if (parentGroup != null) {
                    inflatedView = inflater.inflate(R.layout.novel_pay_preview_half_buy, parentGroup, true);
                    halfBuyClickListener = new PayButtonClickListener(this);
                    initHalfBuyViews();
                }
                break;
        }
    }

    //选择半购的分类。
    public final void selectHalfBuyOption(int index) {
        // Records the index, resets every row with applyTheme, then highlights row index and sets
        // the pay line to the pay prefix followed by the product name. An index past the list
        // leaves halfBuySelectedItem null and the pay line unchanged, and indexes above 5 have no
        // row to highlight. A null or empty product list returns before anything changes.
        BeanProduct data = halfBuyData;
        if (data != null) {
            ArrayList<BeanProduct2> products = data.products;
            if (products != null) {
                if (products.size() == 0) {
                    return;
                }
                halfBuySelectedIndex = index;
                applyTheme(ServiceRegistry.isNightMode(), PayPanelType.HALFBUY);
                int size = halfBuyData.products.size();
                halfBuySelectedItem = null;
                if (index < size) {
                    halfBuySelectedItem = halfBuyData.products.get(index);
                }
                TextView payText = halfBuyPayText;
                if (payText != null && halfBuySelectedItem != null) {
                    payText.setText(String.valueOf(context.getString(R.string.novel_pay_preview_half_buy_pay) + halfBuySelectedItem.name));
                }
                switch (index) {
                    case 0:
                        refreshHalfBuyCell0Style();
                        break;
                    case 1:
                        refreshHalfBuyCell1Style();
                        break;
                    case 2:
                        refreshHalfBuyCell2Style();
                        break;
                    case 3:
                        refreshHalfBuyCell3Style();
                        break;
                    case 4:
                        refreshHalfBuyCell4Style();
                        break;
                    case 5:
                        refreshHalfBuyCell5Style();
                        break;
                }
            }
        }
    }

    /**
     * Highlights multi-chapter cell 2 and sets its label from the item, or the typed-count label
     * when item is null. It focuses the cell's EditText and puts the caret after any existing
     * count, or at 0 when the field is empty.
     */
    public final void updateMutiBuyCell2(MutiBuyInfo.ChapterItem item) {
        String color;
        TextView selfRight;
        if (ServiceRegistry.isNightMode()) {
            View row = cell2Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = cell2Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
                cell2Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell2SelfLeft;
            color = "#ff6600";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            EditText edit = cell2SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell2SelfCenter.requestFocus();
                cell2SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cell2SelfCenter.getText())) {
                    EditText edit1 = cell2SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell2SelfCenter);
                } else {
                    cell2SelfCenter.setSelection(0);
                }
            }
            selfRight = cell2SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        } else {
            View row = cell2Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = cell2Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
                cell2Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell2SelfLeft;
            color = "#ff5519";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            EditText edit = cell2SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell2SelfCenter.requestFocus();
                cell2SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cell2SelfCenter.getText())) {
                    EditText edit1 = cell2SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell2SelfCenter);
                } else {
                    cell2SelfCenter.setSelection(0);
                }
            }
            selfRight = cell2SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        }
        TextView vipText = cell2VipText;
        if (vipText != null) {
            vipText.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
            setTagText(cell2VipText, item);
        }
    }

    /**
     * Opens one panel. It notifies the listener for the multi-chapter and half-buy types, inflates
     * the panel, sets touch listeners, themes it, fills discount or account data from panelData,
     * and animates it in. The window is shown and the content fades in only when neither stacking
     * flag is set, so a panel opened over the multi-chapter panel does not reopen the window.
     * panelData is read only for DISCOUNT and ACCOUNT.
     */
    public void showPanel(PayPanelType type, ChapterInfo.BuyInfo panelData) {
        if (type == PayPanelType.MUTIBUY) {
            PayPreviewListener callback = listener;
            if (callback != null) {
                callback.onMutiBuyShown();
            }
        }
        if (type == PayPanelType.HALFBUY) {
            PayPreviewListener callback = listener;
            if (callback != null) {
                callback.onHalfBuyShown();
            }
        }
        inflatePanel(type);
        View discount = discountView;
        if (discount != null) {
            // Touch listeners are set on every panel built so far, not only on the one just
            // inflated.
            discount.setOnTouchListener(new ScrollTouchListener(this));
        }
        View muti = mutiBuyView;
        if (muti != null) {
            muti.setOnTouchListener(new MoveTouchListener(this));
        }
        View half = halfBuyView;
        if (half != null) {
            half.setOnTouchListener(new PayTouchListener(this));
        }
        if (!ServiceRegistry.isNightMode()) {
            applyTheme(false, type);
        } else {
            applyTheme(true, type);
        }
        if (type != PayPanelType.DISCOUNT) {
            if (type == PayPanelType.ACCOUNT) {
                // The account map keys "left-up", "left-bottom", "right-up" and "right-bottom"
                // fill the four corner fields; a missing key sets null text.
                ChapterInfo.AccountInfo account = panelData.account;
                if (account != null) {
                    accountTitle.setText(account.title);
                    HashMap<String, String> map = panelData.account.map;
                    if (map != null) {
                        accountLeftUp.setText(map.get("left-up"));
                        accountLeftBottom.setText(panelData.account.map.get("left-bottom"));
                        accountRightUp.setText(panelData.account.map.get("right-up"));
                        accountRightBottom.setText(panelData.account.map.get("right-bottom"));
                    }
                    String sumDesc = panelData.account.hint;
                    if (sumDesc != null) {
                        accountSumDesc.setText(sumDesc);
                    }
                }
            }
        } else {
            DiscountInfo discountInfo = panelData.discount;
            if (discountInfo != null) {
                discountTitle.setText(discountInfo.title);
                if (panelData.discount.details != null) {
                    // Each detail row is a string array: [0] description, [1] bean amount, [2] and
                    // [3] optional doc lines shown only when non-empty and when that slot has a
                    // view. Rows past the fourth are skipped by the length check.
                    for (int i = 0; i < panelData.discount.details.length; i++) {
                        TextView[] descs = discountLineDescs;
                        if (i < descs.length) {
                            descs[i].setVisibility(View.VISIBLE);
                            discountLineBeans[i].setVisibility(View.VISIBLE);
                            String[][] lines = panelData.discount.details;
                            if (lines[i].length > 0) {
                                discountLineDescs[i].setText(lines[i][0]);
                            }
                            if (lines[i].length > 1) {
                                discountLineBeans[i].setText(lines[i][1]);
                            }
                            if (lines[i].length > 2) {
                                String doc = lines[i][2];
                                if (!TextUtils.isEmpty(doc)) {
                                    TextView[] docs = discountLineDocs1;
                                    if (docs[i] != null) {
                                        docs[i].setVisibility(View.VISIBLE);
                                        discountLineDocs1[i].setText(doc);
                                    }
                                }
                            }
                            if (lines[i].length > 3) {
                                String doc = lines[i][3];
                                if (!TextUtils.isEmpty(doc)) {
                                    TextView[] docs = discountLineDocs2;
                                    if (docs[i] != null) {
                                        docs[i].setVisibility(View.VISIBLE);
                                        discountLineDocs2[i].setText(doc);
                                    }
                                }
                            }
                            // a tag line holds day/night color and icon at indexes 4..8
                            if (lines[i].length == 9 && !TextUtils.isEmpty(lines[i][4])
                                    && !TextUtils.isEmpty(lines[i][5])
                                    && !TextUtils.isEmpty(lines[i][6])
                                    && !TextUtils.isEmpty(lines[i][7])
                                    && !TextUtils.isEmpty(lines[i][8])) {
                                // Tag slots are [4] day color, [5] tag text, [6] day icon, [7]
                                // night color and [8] night icon; only arrays of exactly nine
                                // entries with all five set get a tag.
                                discountLineTagTexts[i].setVisibility(View.VISIBLE);
                                discountLineTagIcons[i].setVisibility(View.VISIBLE);
                                discountLineTagTexts[i].setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                        ? lines[i][7] : lines[i][4]));
                                discountLineTagTexts[i].setText(lines[i][5]);
                                discountLineTagIcons[i].setImageURI(ServiceRegistry.isNightMode() ? lines[i][8]
                                        : lines[i][6]);
                                // IndexedWidthSync receives the line index so it adjusts that
                                // line's tag after layout.
                                discountLineTagIcons[i].post(new IndexedWidthSync(this, i));
                            }
                        }
                    }
                }
                ChapterInfo.SumUpInfo sum = panelData.discount.sumUp;
                if (sum != null) {
                    discountSumDesc.setText(sum.desc);
                    discountSumBean.setText(panelData.discount.sumUp.value);
                }
                ChapterInfo.SaveAllInfo saving = panelData.discount.saveAll;
                if (saving != null) {
                    discountSaveAll.setText(saving.desc);
                }
            }
        }
        View shownView;
        Animation animation;
        if (type != PayPanelType.DISCOUNT) {
            if (type == PayPanelType.ACCOUNT) {
                accountView.setVisibility(View.VISIBLE);
                shownView = accountView;
                animation = slideInAnimation;
                shownView.startAnimation(animation);
            } else if (type == PayPanelType.MUTIBUY) {
                mutiBuyView.setVisibility(View.VISIBLE);
                mutiBuyView.startAnimation(slideInAnimation);
                // Sends a show record as event 1146 when the multi-chapter panel opens; a
                // JSONException only prints a trace.
                JSONObject object = new JSONObject();
                try {
                    object.put("from", PayStatistics.defaultFrom);
                    object.put("type", "show");
                    object.put("page", "secondpage");
                    object.put("source", "paynovel");
                    object.put("value", "yhpage");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                UbcWrapper wrapper = UbcServices.Provider.get();
                String value = wrapper.wrapValue(object.toString());
                if (wrapper.getManager() != null) {
                    wrapper.getManager().onEvent("1146", value);
                }
            } else if (type == PayPanelType.HALFBUY) {
                halfBuyView.setVisibility(View.VISIBLE);
                shownView = halfBuyView;
                // A stacked half-buy panel slides in from the right, a standalone one from the
                // bottom.
                if (!halfBuyShown) {
                    animation = slideInAnimation;
                } else {
                    animation = slideInFromRightAnimation;
                }
                shownView.startAnimation(animation);
            }
        } else {
            discountView.setVisibility(View.VISIBLE);
            shownView = discountView;
            // discountShown is set by the coupon-tip click before this call, so here it means the
            // panel is stacked and enters from the right.
            if (!discountShown) {
                animation = slideInAnimation;
            } else {
                animation = slideInFromRightAnimation;
            }
            shownView.startAnimation(animation);
        }
        // Only a first, unstacked panel opens the window. onShow is reached through the window's
        // listener, which the constructor set to this object.
        if (!discountShown && !halfBuyShown) {
            PayPopupWindow window = popupWindow;
            if (window != null) {
                PayPopupListener popupListener = window.listener;
                if (popupListener != null) {
                    ((PayPreviewPopup) popupListener).onShow();
                }
                if (!window.isShowing()) {
                    // Shown at the bottom of anchorView only when the window is not already
                    // showing, so repeated calls do not show it twice.
                    window.showAtLocation(window.anchorView, Gravity.BOTTOM, 0, 0);
                }
            }
            ViewGroup group = contentGroup;
            if (group != null) {
                group.startAnimation(fadeInAnimation);
            }
        }
    }

    /**
     * Stores data and, for MUTIBUY with a non-empty chapter list, lays out the cells: N presets
     * fill cells 0 to N-1, the typed-count cell takes index N, and cells after it become
     * INVISIBLE. Counts above 4 change no visibility. It then sets labels and tags, restores the
     * last selection and selects a cell. The banner is handled whenever data has one, even with no
     * chapters.
     */
    public void bindPanelData(MutiBuyInfo data, PayPanelType panelType) {
        if (data != null) {
            mutiBuyData = data;
            if (panelType == PayPanelType.MUTIBUY) {
                List<MutiBuyInfo.ChapterItem> chapters = data.chapters;
                if (chapters != null && chapters.size() > 0) {
                    int cellCount = data.chapters.size();
                    List<MutiBuyInfo.ChapterItem> cellData = data.chapters;
                    int defaultIndex = 0;
                    // Example: with one preset, cell 0 holds it and cell 1 becomes the typed-count
                    // cell; cells 2 to 4 stay INVISIBLE, so the layout keeps their space.
                    if (cellCount == 1) {
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            // Each visible cell is reported by a fixed key that depends on the
                            // preset count.
                            PayStatistics.reportMultiPurchaseRecharge("show", "10_chapters");
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell0SelfArea != null) {
                                cell0SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "userdefined_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1SelfArea != null) {
                                cell1SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.INVISIBLE);
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.INVISIBLE);
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.INVISIBLE);
                        }
                    } else if (cellCount == 2) {
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                                PayStatistics.reportMultiPurchaseRecharge("show", "10_chapters");
                            }
                            if (cell0SelfArea != null) {
                                cell0SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "left_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1SelfArea != null) {
                                cell1SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "userdefined_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell2SelfArea != null) {
                                cell2SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.INVISIBLE);
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.INVISIBLE);
                        }
                    } else if (cellCount == 3) {
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "10_chapters");
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell0SelfArea != null) {
                                cell0SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "50_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1SelfArea != null) {
                                cell1SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "left_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell2SelfArea != null) {
                                cell2SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "userdefined_chapters");
                            if (cell3TextContainer != null) {
                                cell3TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell3SelfArea != null) {
                                cell3SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.INVISIBLE);
                        }
                    } else if (cellCount == 4) {
                        if (cell0Row != null) {
                            cell0Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "10_chapters");
                            if (cell0TextContainer != null) {
                                cell0TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell0SelfArea != null) {
                                cell0SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell1Row != null) {
                            cell1Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "50_chapters");
                            if (cell1TextContainer != null) {
                                cell1TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell1SelfArea != null) {
                                cell1SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell2Row != null) {
                            cell2Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "100_chapters");
                            if (cell2TextContainer != null) {
                                cell2TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell2SelfArea != null) {
                                cell2SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell3Row != null) {
                            cell3Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "left_chapters");
                            if (cell3TextContainer != null) {
                                cell3TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell3SelfArea != null) {
                                cell3SelfArea.setVisibility(View.GONE);
                            }
                        }
                        if (cell4Row != null) {
                            cell4Row.setVisibility(View.VISIBLE);
                            PayStatistics.reportMultiPurchaseRecharge("show", "userdefined_chapters");
                            if (cell4TextContainer != null) {
                                cell4TextContainer.setVisibility(View.VISIBLE);
                            }
                            if (cell4SelfArea != null) {
                                cell4SelfArea.setVisibility(View.GONE);
                            }
                        }
                    }

                    // Labels and VIP tags for cells 0 to 3; j equal to 4 is skipped, since with
                    // four presets cell 4 is the typed-count cell.
                    for (int j = 0; j < cellCount; j++) {
                        MutiBuyInfo.ChapterItem item = cellData.get(j);
                        if (item != null) {
                            TextView vipText;
                            if (j == 0) {
                                if (cell0Text != null) {
                                    cell0Text.setText(item.text);
                                }
                                vipText = cell0VipText;
                            } else if (j == 1) {
                                if (cell1Text != null) {
                                    cell1Text.setText(item.text);
                                }
                                vipText = cell1VipText;
                            } else if (j == 2) {
                                if (cell2Text != null) {
                                    cell2Text.setText(item.text);
                                }
                                vipText = cell2VipText;
                            } else if (j == 3) {
                                if (cell3Text != null) {
                                    cell3Text.setText(item.text);
                                }
                                vipText = cell3VipText;
                            } else {
                                continue;
                            }
                            setTagText(vipText, item);
                        }
                    }

                    //刷新cell的tag
                    for (int j = 0; j < cellCount; j++) {
                        // A cell tag needs all five textFields non-empty: text4 is the label,
                        // text5 and text2 the day and night colors, text1 and text3 the day and
                        // night icons.
                        MutiBuyInfo.ChapterItem item = cellData.get(j);
                        TextFields tag;
                        boolean allSetted;
                        if (item != null && (tag = item.textFields) != null && !TextUtils.isEmpty(tag.text5)
                                && !TextUtils.isEmpty(item.textFields.text4) && !TextUtils.isEmpty(item.textFields.text2)
                                && !TextUtils.isEmpty(item.textFields.text3) && !TextUtils.isEmpty(item.textFields.text1)) {
                            allSetted = true;
                        } else {
                            allSetted = false;
                        }
                        if (allSetted) {
                            switch (j) {
                                case 0:
                                    cell0TagContainer.setVisibility(View.VISIBLE);
                                    if (cell0TagText != null) {
                                        cell0TagText.setText(cellData.get(j).textFields.text4);
                                        cell0TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text2
                                                : cellData.get(j).textFields.text5));
                                    }
                                    if (cell0TagImage != null) {
                                        cell0TagImage.setImageURI(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text3
                                                : cellData.get(j).textFields.text1);
                                        // Each cell's tag icon posts its own width-sync task to
                                        // run after layout.
                                        cell0TagImage.post(new PopupMinWidthTask(this));
                                    }
                                    break;
                                case 1:
                                    cell1TagContainer.setVisibility(View.VISIBLE);
                                    if (cell1TagText != null) {
                                        cell1TagText.setText(cellData.get(j).textFields.text4);
                                        cell1TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text2
                                                : cellData.get(j).textFields.text5));
                                    }
                                    if (cell1TagImage != null) {
                                        cell1TagImage.setImageURI(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text3
                                                : cellData.get(j).textFields.text1);
                                        cell1TagImage.post(new MinWidthSyncV(this));
                                    }
                                    break;
                                case 2:
                                    cell2TagContainer.setVisibility(View.VISIBLE);
                                    if (cell2TagText != null) {
                                        cell2TagText.setText(cellData.get(j).textFields.text4);
                                        cell2TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text2
                                                : cellData.get(j).textFields.text5));
                                    }
                                    if (cell2TagImage != null) {
                                        cell2TagImage.setImageURI(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text3
                                                : cellData.get(j).textFields.text1);
                                        cell2TagImage.post(new BottomMinWidthTask(this));
                                    }
                                    break;
                                case 3:
                                    cell3TagContainer.setVisibility(View.VISIBLE);
                                    if (cell3TagText != null) {
                                        cell3TagText.setText(cellData.get(j).textFields.text4);
                                        cell3TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text2
                                                : cellData.get(j).textFields.text5));
                                    }
                                    if (cell3TagImage != null) {
                                        cell3TagImage.setImageURI(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text3
                                                : cellData.get(j).textFields.text1);
                                        cell3TagImage.post(new MinWidthSyncA(this));
                                    }
                                    break;
                                case 4:
                                    cell4TagContainer.setVisibility(View.VISIBLE);
                                    if (cell4TagText != null) {
                                        cell4TagText.setText(cellData.get(j).textFields.text4);
                                        cell4TagText.setTextColor(Color.parseColor(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text2
                                                : cellData.get(j).textFields.text5));
                                    }
                                    if (cell4TagImage != null) {
                                        cell4TagImage.setImageURI(ServiceRegistry.isNightMode()
                                                ? cellData.get(j).textFields.text3
                                                : cellData.get(j).textFields.text1);
                                        cell4TagImage.post(new MinWidthSyncC(this));
                                    }
                                    break;
                                default:
                                    break;
                            }
                        }
                    }

                    //设置默认选中项
                    int lastIndex = lastSelectedIndex;
                    // Restores only a count in [0, maxSelectCount). Example: with maxSelectCount
                    // 200 and lastInputCount 50, the total text first becomes "--", the input
                    // reopens showing "50", and the listener is told 50. The later
                    // selectMutiBuyChapter on the same index calls showEditForCell with an empty
                    // value, which keeps the 50.
                    if (lastIndex >= 0) {
                        int inputCount = lastInputCount;
                        if (inputCount >= 0 && inputCount < data.maxSelectCount) {
                            updateTotalText("--");
                            showEditForCell(lastIndex, String.valueOf(lastInputCount));
                            PayPreviewListener callback = listener;
                            if (callback != null) {
                                //通知上层选项框输入内容大小
                                callback.onChapterSelected(selectedChapterNum = lastInputCount);
                            }
                        }
                        // Without an earlier selection, defaultIndex stays 0 and the first preset
                        // is chosen.
                        defaultIndex = lastIndex;
                    }
                    selectMutiBuyChapter(defaultIndex);
                }
                BannerInfo banner = data.banner;
                // A banner with status 1 is neither shown nor refreshed. Otherwise the first bind
                // builds the VipBannerView, moves its root into its parent group and reports it,
                // and later binds only swap bannerInfo and refresh the content.
                if (banner != null && banner.status != 1) {
                    VipBannerView currentBanner = bannerView;
                    if (currentBanner == null) {
                        VipBannerView createdBanner = new VipBannerView(bannerGroup, banner, this);
                        bannerView = createdBanner;
                        View bannerContent = createdBanner.rootView;
                        if (bannerContent != null) {
                            ViewGroup group = createdBanner.parentGroup;
                            if (group != null) {
                                NovelCommonUtils.moveViewToGroup(group, bannerContent);
                            }
                        }
                        PayStatistics.reportMultiPurchase("show", createdBanner.getRenewTag());
                    } else {
                        currentBanner.bannerInfo = banner;
                        currentBanner.refreshContent();
                    }
                }
            }
        }
    }

    /**
     * Highlights multi-chapter cell 3 and sets its label from the item, or the typed-count label
     * when item is null. It focuses the cell's EditText and places the caret after any existing
     * count, or at 0 when the field is empty.
     */
    public final void updateMutiBuyCell3(MutiBuyInfo.ChapterItem item) {
        String color;
        TextView selfRight;
        if (ServiceRegistry.isNightMode()) {
            View row = cell3Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected_night);
            }
            TextView text = cell3Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#773214"));
                cell3Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell3SelfLeft;
            color = "#ff6600";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff6600"));
            }
            EditText edit = cell3SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell3SelfCenter.requestFocus();
                cell3SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                if (!TextUtils.isEmpty(cell3SelfCenter.getText())) {
                    EditText edit1 = cell3SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell3SelfCenter);
                } else {
                    cell3SelfCenter.setSelection(0);
                }
            }
            selfRight = cell3SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        } else {
            View row = cell3Row;
            if (row != null) {
                row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_selected);
            }
            TextView text = cell3Text;
            if (text != null) {
                text.setTextColor(Color.parseColor("#ff824a"));
                cell3Text.setText(item != null ? String.valueOf(item.text)
                        : context.getResources().getString(R.string.novel_pay_preview_muti_chapter_buy_chapters_selfcount));
            }
            TextView selfLeft = cell3SelfLeft;
            color = "#ff5519";
            if (selfLeft != null) {
                selfLeft.setTextColor(Color.parseColor("#ff5519"));
            }
            EditText edit = cell3SelfCenter;
            if (edit != null) {
                edit.setFocusable(true);
                cell3SelfCenter.requestFocus();
                cell3SelfCenter.setTextColor(Color.parseColor("#333333"));
                if (!TextUtils.isEmpty(cell3SelfCenter.getText())) {
                    EditText edit1 = cell3SelfCenter;
                    edit1.setText(edit1.getText());
                    StringHelper.moveCursorToEnd(cell3SelfCenter);
                } else {
                    cell3SelfCenter.setSelection(0);
                }
            }
            selfRight = cell3SelfRight;
            if (selfRight != null) {
                selfRight.setTextColor(Color.parseColor(color));
            }
        }
        TextView vipText = cell3VipText;
        if (vipText != null) {
            vipText.setTextColor(NovelAdUtils.getColorById(R.color.NC1));
            setTagText(cell3VipText, item);
        }
    }

    /**
     * Static entry point that forwards to updateTotalText; mutiBuyData must already be set.
     */
    public static void updateTotalTextFor(PayPreviewPopup popup, String count) {
        popup.updateTotalText(count);
    }

    /**
     * Static setter that returns the value it stored, so a caller can use the assignment inside an
     * expression.
     */
    public static boolean setHalfBuyShown(PayPreviewPopup popup, boolean shown) {
        popup.halfBuyShown = shown;
        return shown;
    }

    /**
     * Returns the chosen preset's count, else the typed footer's payCount, else 0; with no
     * multi-chapter data it is always 0.
     */
    public int getSelectedChapterCount() {
        if (mutiBuyData == null) {
            return 0;
        }
        MutiBuyInfo.ChapterItem item = selectedMutiBuyItem;
        if (item != null) {
            return item.count;
        }
        FooterInfo footer = footerData;
        if (footer != null) {
            return footer.payCount;
        }
        return 0;
    }

    /**
     * Looks up the account panel views and moves the panel from parentGroup into contentGroup. Its
     * close area is a LinearLayout wired to onClick, which handles the account_close id.
     */
    public final void initAccountView() {
        accountView = inflatedView.findViewById(R.id.account_info_view);
        accountView.setOnClickListener(this);
        if (accountView.getParent() != null) {
            ((ViewGroup) accountView.getParent()).removeView(accountView);
        }
        contentGroup.addView(accountView);

        accountTitle = (TextView) accountView
                .findViewById(R.id.account_title);
        accountView.findViewById(R.id.account_close);
        BdBaseImageView closeIcon = (BdBaseImageView) accountView
                .findViewById(R.id.account_close_icon);
        ((LinearLayout) accountView.findViewById(R.id.account_close)).setOnClickListener(this);
        accountLeftUp = (TextView) accountView
                .findViewById(R.id.account_left_up);
        accountLeftBottom = (TextView) accountView
                .findViewById(R.id.account_left_bottom);
        accountRightUp = (TextView) accountView
                .findViewById(R.id.account_right_up);
        accountRightBottom = (TextView) accountView
                .findViewById(R.id.account_right_bottom);
        accountSumDesc = (TextView) accountView
                .findViewById(R.id.account_sum_desc);
    }

    /**
     * Looks up the discount panel views, moves the panel into contentGroup and wires the detail
     * icon, close area and back icon to onClick. All four description, bean and tag slots are
     * filled, but only slot 2 of the two doc arrays is assigned; showPanel null-checks each doc
     * slot before use.
     */
    public final void initDiscountView() {
        discountView = inflatedView.findViewById(R.id.discount_info_view);
        discountView.setOnClickListener(this);
        if (discountView.getParent() != null) {
            ((ViewGroup) discountView.getParent()).removeView(discountView);
        }
        contentGroup.addView(discountView);

        discountTitle = (TextView) discountView
                .findViewById(R.id.discount_title);

        discountDetailIcon = (ImageView) discountView
                .findViewById(R.id.discount_detail_icon);
        discountDetailIcon.setOnClickListener(this);

        discountCloseView = discountView.findViewById(R.id.discount_close);
        discountCloseIcon = (ImageView) discountView
                .findViewById(R.id.discount_close_icon);
        discountCloseView.setOnClickListener(this);

        discountLineDescs[0] = (TextView) discountView.findViewById(R.id.discount_line0_desc);
        discountLineBeans[0] = (TextView) discountView.findViewById(R.id.discount_line0_bean);
        discountLineTagTexts[0] = (TextView) discountView.findViewById(R.id.discount_line0_tag_text);
        discountLineTagIcons[0] = (NovelContainerImageView) discountView.findViewById(R.id.discount_line0_tag_icon);
        discountLineDescs[1] = (TextView) discountView.findViewById(R.id.discount_line1_desc);
        discountLineBeans[1] = (TextView) discountView.findViewById(R.id.discount_line1_bean);
        discountLineTagTexts[1] = (TextView) discountView.findViewById(R.id.discount_line1_tag_text);
        discountLineTagIcons[1] = (NovelContainerImageView) discountView.findViewById(R.id.discount_line1_tag_icon);
        discountLineDescs[2] = (TextView) discountView.findViewById(R.id.discount_line2_desc);
        discountLineBeans[2] = (TextView) discountView.findViewById(R.id.discount_line2_bean);
        discountLineTagTexts[2] = (TextView) discountView.findViewById(R.id.discount_line2_tag_text);
        discountLineTagIcons[2] = (NovelContainerImageView) discountView.findViewById(R.id.discount_line2_tag_icon);
        discountLineDescs[3] = (TextView) discountView.findViewById(R.id.discount_line3_desc);
        discountLineBeans[3] = (TextView) discountView.findViewById(R.id.discount_line3_bean);
        discountLineTagTexts[3] = (TextView) discountView.findViewById(R.id.discount_line3_tag_text);
        discountLineTagIcons[3] = (NovelContainerImageView) discountView.findViewById(R.id.discount_line3_tag_icon);
        discountLineDocs1[2] = (TextView) discountView.findViewById(R.id.discount_line3_doc1);
        discountLineDocs2[2] = (TextView) discountView.findViewById(R.id.discount_line3_doc2);
        discountDivider = discountView.findViewById(R.id.discount_divider);
        discountSumDesc = (TextView) discountView
                .findViewById(R.id.discount_sum_desc);
        discountSumBean = (TextView) discountView
                .findViewById(R.id.discount_sum_bean);
        discountSaveAll = (TextView) discountView
                .findViewById(R.id.discount_save_all);

        discountBackView = discountView
                .findViewById(R.id.discount_back);
        discountBackIcon = (ImageView) discountView
                .findViewById(R.id.discount_back_icon);
        // The back icon is wired here although its container starts hidden until the coupon-tip
        // path shows it; restoreDiscountClose clears this listener again.
        discountBackIcon.setOnClickListener(this);
    }

    /**
     * INVISIBLE keeps the space of the tip and arrow, so the layout around them does not shift.
     */
    public final void hideCouponTip() {
        TextView tipView = couponTipView;
        if (tipView != null) {
            tipView.setVisibility(View.INVISIBLE);
        }
        ImageView arrowIcon = couponArrowIcon;
        if (arrowIcon != null) {
            arrowIcon.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Writes a count into every typed-count EditText that is itself visible and puts the caret
     * after the last digit. For example, 120 gives the text "120" with selection 3. Setting the
     * text also fires any TextWatcher attached to that field, such as chapterwatcher on the input
     * cell.
     */
    public final void setEditTextValue(int index) {
        String chapterCount = Logger.concat(index, "");
        if (!TextUtils.isEmpty(chapterCount)) {
            EditText edit0 = cell0SelfCenter;
            if (edit0 != null && edit0.getVisibility() == View.VISIBLE) {
                cell0SelfCenter.setText(String.valueOf(index));
                cell0SelfCenter.setSelection(chapterCount.length());
            }
            EditText edit1 = cell1SelfCenter;
            if (edit1 != null && edit1.getVisibility() == View.VISIBLE) {
                cell1SelfCenter.setText(String.valueOf(index));
                cell1SelfCenter.setSelection(chapterCount.length());
            }
            EditText edit2 = cell2SelfCenter;
            if (edit2 != null && edit2.getVisibility() == View.VISIBLE) {
                cell2SelfCenter.setText(String.valueOf(index));
                cell2SelfCenter.setSelection(chapterCount.length());
            }
            EditText edit3 = cell3SelfCenter;
            if (edit3 != null && edit3.getVisibility() == View.VISIBLE) {
                cell3SelfCenter.setText(String.valueOf(index));
                cell3SelfCenter.setSelection(chapterCount.length());
            }
            EditText edit4 = cell4SelfCenter;
            if (edit4 != null && edit4.getVisibility() == View.VISIBLE) {
                cell4SelfCenter.setText(String.valueOf(index));
                cell4SelfCenter.setSelection(chapterCount.length());
            }
        }
    }

    /**
     * Shows the coupon button with the given text; null or empty text hides it instead, keeping
     * its space.
     */
    public final void setCouponText(String coupon) {
        if (!TextUtils.isEmpty(coupon)) {
            TextView view = couponButtonText;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
                couponButtonText.setText(coupon);
            }
        } else {
            hideCouponButton();
        }
    }

    /**
     * Looks up the multi-chapter views, moves the panel into contentGroup, and wires rows and the
     * pay button to mutiBuyClickListener, which must already exist. The close icon, coupon tip and
     * arrow go to onClick. A page-show statistic is sent on every inflation.
     */
    public final void initMutiBuyView() {
        mutiBuyView = inflatedView.findViewById(R.id.buy_muti_chapters_view);
        mutiBuyView.setOnClickListener(this);
        if (mutiBuyView.getParent() != null) {
            ((ViewGroup) mutiBuyView.getParent()).removeView(mutiBuyView);
        }
        contentGroup.addView(mutiBuyView);

        mutiCloseIcon = (ImageView) mutiBuyView.findViewById(R.id.image_buy_muti_close_icon);
        mutiTitle = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_title);
        mutiCloseIcon.setOnClickListener(this);
        mutiTotalPrice = (TextView) mutiBuyView.findViewById(R.id.tv_buy_mutichapters_total_price);
        couponTipView = (TextView) mutiBuyView.findViewById(R.id.tv_pay_preview_coupon_detail_tip);
        couponTipView.setOnClickListener(this);
        couponArrowIcon = (ImageView) mutiBuyView.findViewById(R.id.iv_pay_preview_coupon_detail_arrow);
        couponArrowIcon.setOnClickListener(this);
        selfBeanArea = mutiBuyView.findViewById(R.id.ll_buy_mutichapters_self_bean_area);
        selfTotalText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_mutichapters_self_total);
        selfChargeText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_mutichapters_self_charge);

        cell0Row = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_0);
        cell0Row.setOnClickListener(mutiBuyClickListener);
        cell0TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text_container);
        cell0Text = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_0_text);
        cell0VipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_text);
        cell0SelfArea = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_0);
        cell0SelfLeft = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_left);
        cell0SelfRight = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_self_right);
        cell0SelfVipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_0_self_text);
        cell0SelfCenter = (EditText) mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_0_self_center);
        cell0TagText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_0_tag_text);
        cell0TagImage = (NovelContainerImageView) mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_icon);
        cell0TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_0_tag_contanier);

        cell1Row = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_1);
        cell1Row.setOnClickListener(mutiBuyClickListener);
        cell1TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text_container);
        cell1Text = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_1_text);
        cell1VipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_text);
        cell1SelfArea = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_1);
        cell1SelfLeft = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_left);
        cell1SelfRight = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_self_right);
        cell1SelfVipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_1_self_text);
        cell1SelfCenter = (EditText) mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_1_self_center);
        cell1TagText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_1_tag_text);
        cell1TagImage = (NovelContainerImageView) mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_icon);
        cell1TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_1_tag_contanier);

        cell2Row = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_2);
        cell2Row.setOnClickListener(mutiBuyClickListener);
        cell2TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text_container);
        cell2Text = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_2_text);
        cell2VipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_text);
        cell2SelfArea = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_2);
        cell2SelfLeft = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_left);
        cell2SelfRight = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_self_right);
        cell2SelfVipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_2_self_text);
        cell2SelfCenter = (EditText) mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_2_self_center);
        cell2TagText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_2_tag_text);
        cell2TagImage = (NovelContainerImageView) mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_icon);
        cell2TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_2_tag_contanier);

        cell3Row = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_3);
        cell3Row.setOnClickListener(mutiBuyClickListener);
        cell3TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text_container);
        cell3Text = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_3_text);
        cell3VipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_text);
        cell3SelfArea = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_3);
        cell3SelfLeft = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_left);
        cell3SelfRight = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_self_right);
        cell3SelfVipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_3_self_text);
        cell3SelfCenter = (EditText) mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_3_self_center);
        cell3TagText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_3_tag_text);
        cell3TagImage = (NovelContainerImageView) mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_icon);
        cell3TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_3_tag_contanier);

        cell4Row = mutiBuyView.findViewById(R.id.rl_buy_muti_chapter_cell_4);
        cell4Row.setOnClickListener(mutiBuyClickListener);
        cell4TextContainer = mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text_container);
        cell4Text = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_4_text);
        cell4VipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_text);
        cell4SelfArea = mutiBuyView.findViewById(R.id.ll_buy_muti_chapters_cell_4);
        cell4SelfLeft = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_left);
        cell4SelfRight = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_self_right);
        cell4SelfVipText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapter_cell_vip_4_self_text);
        cell4SelfCenter = (EditText) mutiBuyView.findViewById(R.id.ev_buy_muti_chapters_cell_4_self_center);
        cell4TagText = (TextView) mutiBuyView.findViewById(R.id.tv_buy_muti_chapters_cell_4_tag_text);
        cell4TagImage = (NovelContainerImageView) mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_icon);
        cell4TagContainer = mutiBuyView.findViewById(R.id.sdv_buy_muti_chapters_cell_4_tag_contanier);

        payButton = (Button) mutiBuyView.findViewById(R.id.bt_pay_submit);
        payButton.setOnClickListener(mutiBuyClickListener);

        couponButtonText = (TextView) mutiBuyView.findViewById(R.id.tv_pay_preview_pay_button_coupon);

        PayStatistics.reportMultiPurchaseRecharge("show", "page");
    }

    /**
     * Hides the panel, removes it from its parent, and forgets the last selection and typed count,
     * so the next bindPanelData starts at cell 0 with nothing restored.
     */
    public void hideMutiBuyView() {
        View muti = mutiBuyView;
        if (muti != null) {
            muti.setVisibility(View.GONE);
            lastInputCount = -1;
            lastSelectedIndex = -1;
            if (mutiBuyView.getParent() != null) {
                ((ViewGroup) mutiBuyView.getParent()).removeView(mutiBuyView);
            }
        }
    }

    /**
     * Gives the self VIP texts of all five cells the GC4 color. Every path through applyTheme ends
     * here, whatever panel type it was called for.
     */
    public final void resetTextColorsGC4() {
        TextView vip0 = cell0SelfVipText;
        if (vip0 != null) {
            vip0.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
        TextView vip1 = cell1SelfVipText;
        if (vip1 != null) {
            vip1.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
        TextView vip2 = cell2SelfVipText;
        if (vip2 != null) {
            vip2.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
        TextView vip3 = cell3SelfVipText;
        if (vip3 != null) {
            vip3.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
        TextView vip4 = cell4SelfVipText;
        if (vip4 != null) {
            vip4.setTextColor(NovelAdUtils.getColorById(R.color.GC4));
        }
    }

    /**
     * Hides the half-buy panel and removes it from its parent, so the next inflatePanel can add a
     * fresh one to contentGroup.
     */
    public void hideHalfBuyView() {
        View half = halfBuyView;
        if (half != null) {
            half.setVisibility(View.GONE);
            if (halfBuyView.getParent() != null) {
                ((ViewGroup) halfBuyView.getParent()).removeView(halfBuyView);
            }
        }
    }

    /**
     * Writes the same text into each self VIP text that is currently visible; null or empty text
     * becomes an empty string.
     */
    public final void setSelfVipTexts(String text) {
        if (TextUtils.isEmpty(text)) {
            text = "";
        }
        TextView vip0 = cell0SelfVipText;
        if (vip0 != null && vip0.getVisibility() == View.VISIBLE) {
            cell0SelfVipText.setText(text);
        }
        TextView vip1 = cell1SelfVipText;
        if (vip1 != null && vip1.getVisibility() == View.VISIBLE) {
            cell1SelfVipText.setText(text);
        }
        TextView vip2 = cell2SelfVipText;
        if (vip2 != null && vip2.getVisibility() == View.VISIBLE) {
            cell2SelfVipText.setText(text);
        }
        TextView vip3 = cell3SelfVipText;
        if (vip3 != null && vip3.getVisibility() == View.VISIBLE) {
            cell3SelfVipText.setText(text);
        }
        TextView vip4 = cell4SelfVipText;
        if (vip4 != null && vip4.getVisibility() == View.VISIBLE) {
            cell4SelfVipText.setText(text);
        }
    }

    /**
     * Turns cell position 1 to 4 into the typed-count input. It hides the preset text, shows the
     * self area, points the selectedTag fields at this cell's tag views, attaches chapterwatcher,
     * focuses the field, fills it when currentValue is non-empty, and shows the soft keyboard.
     * Position 0, or a cell whose row or views are missing, changes nothing except
     * lastSelectedIndex, which is set in every case.
     */
    public final void showEditForCell(int position, String currentValue) {
        Context editContext;
        EditText editText;
        if (position != 1) {
            if (position != 2) {
                if (position != 3) {
                    if (position == 4 && cell4Row != null) {
                        View textContainer = cell4TextContainer;
                        if (textContainer != null) {
                            textContainer.setVisibility(View.GONE);
                        }
                        View selfArea = cell4SelfArea;
                        if (selfArea != null) {
                            selfArea.setVisibility(View.VISIBLE);
                            selectedTagContainer = cell4TagContainer;
                            selectedTagText = cell4TagText;
                            selectedTagImage = cell4TagImage;
                            EditText edit = cell4SelfCenter;
                            if (edit != null) {
                                // Removing before adding keeps the watcher attached only once,
                                // even when the same cell is reopened.
                                edit.removeTextChangedListener(chapterwatcher);
                                cell4SelfCenter.addTextChangedListener(chapterwatcher);
                                cell4SelfCenter.setFocusable(true);
                                cell4SelfCenter.requestFocus();
                                // An empty value keeps whatever the field already holds.
                                if (!TextUtils.isEmpty(currentValue)) {
                                    cell4SelfCenter.setText(currentValue);
                                }
                                editContext = cell4SelfCenter.getContext();
                                editText = cell4SelfCenter;
                                NovelCommonUtils.showSoftInput(editContext, editText);
                            }
                        }
                    }
                } else if (cell3Row != null) {
                    View textContainer = cell3TextContainer;
                    if (textContainer != null) {
                        textContainer.setVisibility(View.GONE);
                    }
                    View selfArea = cell3SelfArea;
                    if (selfArea != null) {
                        selfArea.setVisibility(View.VISIBLE);
                        selectedTagContainer = cell3TagContainer;
                        selectedTagText = cell3TagText;
                        selectedTagImage = cell3TagImage;
                        EditText edit = cell3SelfCenter;
                        if (edit != null) {
                            edit.removeTextChangedListener(chapterwatcher);
                            cell3SelfCenter.addTextChangedListener(chapterwatcher);
                            cell3SelfCenter.setFocusable(true);
                            cell3SelfCenter.requestFocus();
                            if (!TextUtils.isEmpty(currentValue)) {
                                cell3SelfCenter.setText(currentValue);
                            }
                            editContext = cell3SelfCenter.getContext();
                            editText = cell3SelfCenter;
                            NovelCommonUtils.showSoftInput(editContext, editText);
                        }
                    }
                }
            } else if (cell2Row != null) {
                View textContainer = cell2TextContainer;
                if (textContainer != null) {
                    textContainer.setVisibility(View.GONE);
                }
                View selfArea = cell2SelfArea;
                if (selfArea != null) {
                    selfArea.setVisibility(View.VISIBLE);
                    selectedTagContainer = cell2TagContainer;
                    selectedTagText = cell2TagText;
                    selectedTagImage = cell2TagImage;
                    EditText edit = cell2SelfCenter;
                    // Cell 2 additionally requires its label view before the input is opened.
                    if (edit != null && cell2Text != null) {
                        edit.removeTextChangedListener(chapterwatcher);
                        cell2SelfCenter.addTextChangedListener(chapterwatcher);
                        cell2SelfCenter.setFocusable(true);
                        cell2SelfCenter.requestFocus();
                        if (!TextUtils.isEmpty(currentValue)) {
                            cell2SelfCenter.setText(currentValue);
                        }
                        editContext = cell2SelfCenter.getContext();
                        editText = cell2SelfCenter;
                        NovelCommonUtils.showSoftInput(editContext, editText);
                    }
                }
            }
        } else if (cell1Row != null) {
            View textContainer = cell1TextContainer;
            if (textContainer != null) {
                textContainer.setVisibility(View.GONE);
            }
            View selfArea = cell1SelfArea;
            if (selfArea != null) {
                selfArea.setVisibility(View.VISIBLE);
                selectedTagContainer = cell1TagContainer;
                selectedTagText = cell1TagText;
                selectedTagImage = cell1TagImage;
                EditText edit = cell1SelfCenter;
                if (edit != null) {
                    edit.removeTextChangedListener(chapterwatcher);
                    cell1SelfCenter.addTextChangedListener(chapterwatcher);
                    cell1SelfCenter.setFocusable(true);
                    // For cell 1 the text is set before focus is requested; the other cells
                    // request focus first.
                    if (!TextUtils.isEmpty(currentValue)) {
                        cell1SelfCenter.setText(currentValue);
                    }
                    cell1SelfCenter.requestFocus();
                    editContext = cell1SelfCenter.getContext();
                    editText = cell1SelfCenter;
                    NovelCommonUtils.showSoftInput(editContext, editText);
                }
            }
        }
        lastSelectedIndex = position;
    }

    /**
     * Shows the item's tagText on the given view, or hides the view when tagText is empty. A null
     * view or item leaves everything unchanged.
     */
    public final void setTagText(TextView tagTextView, MutiBuyInfo.ChapterItem item) {
        if (tagTextView != null && item != null) {
            String tagText = item.tagText;
            if (TextUtils.isEmpty(tagText)) {
                tagTextView.setVisibility(View.GONE);
            } else {
                tagTextView.setVisibility(View.VISIBLE);
                tagTextView.setText(tagText);
            }
        }
    }

    /**
     * Writes totalPriceText followed by the total-pay-count resource filled with the item's count,
     * or with 0 when item is null, and shows the pay button. mutiBuyData must be set.
     */
    public final void updateTotalPay(MutiBuyInfo.ChapterItem item) {
        String contentText = new StringBuilder().append(mutiBuyData.totalPriceText)
                .append(String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                item == null ? Integer.valueOf(0)
                : Logger.concat(new StringBuilder(), item.count, ""))).toString();
        TextView totalPrice = mutiTotalPrice;
        if (totalPrice != null) {
            totalPrice.setText(contentText);
        }
        Button button = payButton;
        if (button != null) {
            button.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Like updateTotalPay, but takes the count as a string, so callers can show placeholders such
     * as "--" while a typed count is being priced.
     */
    public final void updateTotalText(String count) {
        String contentText = mutiBuyData.totalPriceText + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                Logger.concat(count, ""));
        TextView totalPrice = mutiTotalPrice;
        if (totalPrice != null) {
            totalPrice.setText(contentText);
        }
    }

    /**
     * Resets the current panel to its unselected colors for the given mode. The discount,
     * multi-chapter and half-buy parts each run only when that panel exists and is the current
     * type, and in every other case the half-buy part returns early after resetTextColorsGC4.
     * Views inside the active part are used without null checks, so that panel's init method must
     * have run. The selection methods call this first and then highlight a single row.
     */
    @SuppressLint("PrivateResource")
    public final void applyTheme(boolean nightMode, PayPanelType curPanelType) {
        int i = 0;
        View lastRow;
        int background;
        if (!nightMode) {
            View discount = discountView;
            if (discount != null && curPanelType == PayPanelType.DISCOUNT) {
                discount.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                discountTitle.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                discountDetailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_day));
                discountCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                discountBackIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow));
                // Colors all four discount lines, so initDiscountView must have filled every
                // description and bean slot.
                while (true) {
                    TextView[] descs = discountLineDescs;
                    if (i >= descs.length) {
                        break;
                    }
                    descs[i].setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333));
                    discountLineBeans[i].setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333));
                    i++;
                }
                discountDivider.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_e6e6e6));
                discountSumDesc.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333_title));
                discountSumBean.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_333333));
                discountSaveAll.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_ff824a));
            }
            View muti = mutiBuyView;
            if (muti != null && curPanelType == PayPanelType.MUTIBUY) {
                muti.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
                mutiCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
                mutiTitle.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                mutiTotalPrice.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                couponTipView.setTextColor(Color.parseColor("#66000000"));
                couponArrowIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
                selfTotalText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                selfChargeText.setTextColor(Color.parseColor("#ff824a"));
                // Every multi-chapter row gets the plain item background, which removes the
                // highlight of the previously selected cell.
                cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
                couponButtonText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right);
                cell0Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip0 = cell0VipText;
                if (vip0 != null) {
                    vip0.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell1Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip1 = cell1VipText;
                if (vip1 != null) {
                    vip1.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell2Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip2 = cell2VipText;
                if (vip2 != null) {
                    vip2.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell3Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip3 = cell3VipText;
                if (vip3 != null) {
                    vip3.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell4Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip4 = cell4VipText;
                if (vip4 != null) {
                    vip4.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell0SelfLeft.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell0SelfRight.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell0SelfCenter.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell1SelfLeft.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell1SelfRight.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell1SelfCenter.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell2SelfLeft.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell2SelfRight.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell2SelfCenter.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell3SelfLeft.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell3SelfRight.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell3SelfCenter.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell4SelfLeft.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell4SelfRight.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                cell4SelfCenter.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                payButton.setTextColor(Color.parseColor("#FFFFFF"));
                payButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            }
            View half = halfBuyView;
            // Any type other than HALFBUY, or a missing half-buy panel, ends here.
            if (half == null || curPanelType != PayPanelType.HALFBUY) {
                resetTextColorsGC4();
                return;
            }
            half.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_daybg);
            halfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow);
            halfBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_account_close));
            halfBuyBottomOperationIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_bouns_detail_rightarrow_day));
            halfBuyTitle.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
            halfBuyTopOperationText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
            halfBuyPayText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
            halfBuyBalanceText.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
            halfBuyBottomOperationText.setTextColor(NovelAdUtils.getColorById(R.color.NC69));
            halfBuyPayButton.setTextColor(Color.parseColor("#FFFFFF"));
            halfBuyPayButton.setBackgroundResource(R.drawable.pay_button_bg_day_selector);
            halfBuyCell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            halfBuyCell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg);
            lastRow = halfBuyCell5Row;
            background = R.drawable.novel_pay_preview_buy_muti_chapters_itembg;
        } else {
            View discount = discountView;
            if (discount != null && curPanelType == PayPanelType.DISCOUNT) {
                discount.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                discountTitle.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                discountDetailIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_discount_detail_new_night));
                discountCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                discountBackIcon.setImageDrawable(context.getResources()
                        .getDrawable(R.drawable.novel_pay_preview_muti_buy_left_arrow_night));
                while (true) {
                    TextView[] descs = discountLineDescs;
                    if (i >= descs.length) {
                        break;
                    }
                    descs[i].setTextColor(Color.parseColor("#666666"));
                    discountLineBeans[i].setTextColor(Color.parseColor("#666666"));
                    i++;
                }
                discountDivider.setBackgroundColor(NovelAdUtils.getColorById(R.color.novel_color_303030));
                discountSumDesc.setTextColor(Color.parseColor("#666666"));
                discountSumBean.setTextColor(Color.parseColor("#666666"));
                discountSaveAll.setTextColor(NovelAdUtils.getColorById(R.color.novel_color_773214));
            }
            View muti = mutiBuyView;
            if (muti != null && curPanelType == PayPanelType.MUTIBUY) {
                muti.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
                mutiCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
                mutiTotalPrice.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                mutiTitle.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                couponTipView.setTextColor(Color.parseColor("#555555"));
                couponArrowIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
                selfTotalText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                selfChargeText.setTextColor(Color.parseColor("#773214"));
                couponButtonText.setBackgroundResource(R.drawable.scale_pay_discount_left_to_right_night);
                cell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
                cell0Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip0 = cell0VipText;
                if (vip0 != null) {
                    vip0.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell1Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip1 = cell1VipText;
                if (vip1 != null) {
                    vip1.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell2Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip2 = cell2VipText;
                if (vip2 != null) {
                    vip2.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell3Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip3 = cell3VipText;
                if (vip3 != null) {
                    vip3.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell4Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
                TextView vip4 = cell4VipText;
                if (vip4 != null) {
                    vip4.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
                }
                cell0SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                cell0SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                cell0SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                cell1SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                cell1SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                cell1SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                cell2SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                cell2SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                cell2SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                cell3SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                cell3SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                cell3SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                cell4SelfLeft.setTextColor(Color.parseColor("#ccffffff"));
                cell4SelfRight.setTextColor(Color.parseColor("#ccffffff"));
                cell4SelfCenter.setTextColor(Color.parseColor("#ccffffff"));
                payButton.setTextColor(Color.parseColor("#80ffffff"));
                payButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            }
            View half = halfBuyView;
            if (half == null || curPanelType != PayPanelType.HALFBUY) {
                resetTextColorsGC4();
                return;
            }
            half.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_nightbg);
            halfBuyBackIcon.setBackgroundResource(R.drawable.novel_pay_preview_muti_buy_left_arrow_night);
            halfBuyCloseIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.novel_pay_preview_all_close_night));
            halfBuyTitle.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
            halfBuyTopOperationText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
            halfBuyPayText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
            halfBuyBalanceText.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
            halfBuyBottomOperationText.setTextColor(Color.parseColor("#ff555555"));
            halfBuyPayButton.setTextColor(Color.parseColor("#80ffffff"));
            halfBuyPayButton.setBackgroundResource(R.drawable.pay_button_bg_night_selector);
            halfBuyBottomOperationIcon.setBackgroundResource(R.drawable.novel_pay_preview_bouns_detail_rightarrow_night);
            halfBuyCell0Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell1Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell2Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell3Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            halfBuyCell4Row.setBackgroundResource(R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night);
            lastRow = halfBuyCell5Row;
            background = R.drawable.novel_pay_preview_buy_muti_chapters_itembg_night;
        }
        // Tail shared by both modes for the half-buy panel: the last row's background is set, then
        // every product name gets GC1 and every price GC3, undoing the warm colors of the previous
        // selection.
        lastRow.setBackgroundResource(background);
        halfBuyCell0Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        halfBuyCell0Price.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        halfBuyCell1Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        halfBuyCell1Price.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        halfBuyCell2Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        halfBuyCell2Price.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        halfBuyCell3Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        halfBuyCell3Price.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        halfBuyCell4Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        halfBuyCell4Price.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        halfBuyCell5Text.setTextColor(NovelAdUtils.getColorById(R.color.GC1));
        halfBuyCell5Price.setTextColor(NovelAdUtils.getColorById(R.color.GC3));
        resetTextColorsGC4();
    }

    /**
     * A product tag counts as set only when its day color, day icon, night icon, night color and
     * text are all non-empty; a null product has none.
     */
    public final boolean hasProductTag(BeanProduct2 product) {
        if (product == null) {
            return false;
        }
        return !TextUtils.isEmpty(product.dayTagColor) && !TextUtils.isEmpty(product.dayTagIcon)
                && !TextUtils.isEmpty(product.nightTagIcon)
                && !TextUtils.isEmpty(product.nightTagColor) && !TextUtils.isEmpty(product.tagText);
    }

    /**
     * INVISIBLE keeps the coupon button's space next to the pay button.
     */
    public final void hideCouponButton() {
        TextView view = couponButtonText;
        if (view != null) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Same as updateTotalText but takes an int count; mutiBuyData must be set.
     */
    public final void updateTotalPayCount(int count) {
        String contentText = mutiBuyData.totalPriceText + String.format(context.getString(R.string.novel_pay_preview_total_pay_count),
                Logger.concat(count, ""));
        TextView totalPrice = mutiTotalPrice;
        if (totalPrice != null) {
            totalPrice.setText(contentText);
        }
    }

    /**
     * Sends a show statistic when the pay button label is about to change to one of two known
     * labels, mapped to "buy_chapters" or "charge_buy". An unchanged label, or any other label,
     * sends nothing. Callers must call it before setText, and payButton must be set.
     */
    public final void reportButtonText(String action) {
        if (TextUtils.equals(action, payButton.getText())) {
            return;
        }
        String str;
        if (TextUtils.equals(action, "\u8d2d\u4e70\u6240\u9009\u7ae0\u8282")) {
            str = "buy_chapters";
        } else if (TextUtils.equals(action, "\u5145\u503c\u5e76\u8d2d\u4e70")) {
            str = "charge_buy";
        } else {
            str = "";
        }
        if (TextUtils.isEmpty(str)) {
            return;
        }
        PayStatistics.reportMultiPurchaseAlways("show", str);
    }

    /**
     * Reverses the back-arrow setup done by the coupon-tip click: it hides the back container,
     * clears the back icon's click, shows the close icon again and wires the close area back to
     * onClick.
     */
    public void restoreDiscountClose() {
        View backView = discountBackView;
        if (backView != null) {
            backView.setVisibility(View.GONE);
        }
        ImageView backIcon = discountBackIcon;
        if (backIcon != null) {
            backIcon.setOnClickListener(null);
        }
        ImageView closeIcon = discountCloseIcon;
        if (closeIcon != null) {
            closeIcon.setVisibility(View.VISIBLE);
        }
        View closeView = discountCloseView;
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
    }

    /**
     * Hands a fixed in-app scheme command for the recharge-info page to NovelAdUtils.storeSetting.
     */
    public final void openRechargeInfo() {
        NovelAdUtils.storeSetting("baiduboxapp://easybrowse/open?url=https%3A%2F%2Freader.example%2Fboxnovel%2Frechargeinfo&newbrowser=1&append=1&toolbaricons=%7B%7D&bartype=");
    }

    /**
     * Called from showPanel through the window's listener when a first, unstacked panel opens; its
     * body is empty.
     */
    public void onShow() {}

    /**
     * Callbacks from the popup to its host, delivered only when a listener was passed to the
     * constructor.
     */
    public interface PayPreviewListener {
        /**
         * Called by showPanel before the multi-chapter layout is inflated.
         */
        void onMutiBuyShown();

        /**
         * Called by showPanel before the half-buy layout is inflated.
         */
        void onHalfBuyShown();

        void onPriceOptionSelected(int index);

        /**
         * Called by bindPanelData with the typed count it restores, after selectedChapterNum has
         * been set to that count.
         */
        void onChapterSelected(int count);

        void onChapterSelectionChanged(int count);
    }

    /**
     * Selects which layout inflatePanel builds and which theme, data and animation branch
     * showPanel and applyTheme take.
     */
    public enum PayPanelType {
        DISCOUNT,
        ACCOUNT,
        MUTIBUY,
        HALFBUY
    }
}
