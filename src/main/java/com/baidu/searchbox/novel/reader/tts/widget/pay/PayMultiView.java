/*
 * Lets the reader pick how many chapters to buy at once, either one of up to four preset counts
 * shown in cells or a count typed into the input, and shows the total, the coupon tip and the
 * submit state for that choice. The choice lives in three fields: selectedOption for a preset, and
 * selectedCount with imageLoader for a typed count that the preview has priced. A preset always
 * wins over the typed pair in refreshState, getNeedChargeBeans and the button state. Clicks on the
 * close icon, the cells and the submit button go through PayMultiClickListener, and edits go
 * through PayMultiTextWatcher. setPayData stores the anchor that applyBuyInfo later builds its
 * popup over.
 */
package com.baidu.searchbox.novel.reader.tts.widget.pay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import reader.manager.ChapterStyle;
import novel.pay.preview.PayPreviewPopup;

import com.baidu.searchbox.novel.common.ui.bdview.loadingview.LoadingView;
import com.example.novelaarmerge.R;

import novel.ad.util.NovelAdUtils;
import app.model2.FooterInfo;
import app.model2.MutiBuyInfo;
import app.novel.pay.NovelPayManager;
import app.novel.tts.pay.PayMultiBottomWidthSync;
import app.novel.tts.pay.PayMultiBuyClickListener;
import app.novel.tts.pay.PayMultiCallback;
import app.novel.tts.pay.PayMultiClickListener;
import app.novel.tts.pay.PayMultiMinWidthRunnable;
import app.novel.tts.pay.PayMultiTextWatcher;
import app.novel.tts.pay.PayMultiTopWidthSync;
import app.novel.tts.pay.PayTitleWidthSyncTask;
import app.novel.tts.pay.PayViewWidthSyncTask;
import app.promo.model.ChapterInfo;

/**
 * 多章购买: the preset chapter counts of the buy check (cells 1-4), a typed count priced by the
 * pay preview, and the total shown from whichever is chosen.
 */
public class PayMultiView extends LinearLayout {
    public ImageView closeIcon;
    public ImageView backImageView;
    public View.OnClickListener backListener;
    public View cell1View;
    public View cell2View;
    public View cell3View;
    public View cell4View;
    /**
     * Texts of cells 1 to 4 at indexes 0 to 3; bindBuyPackage and refreshState pair index i with
     * the i-th cell, so the two orders must match.
     */
    public TextView[] cellTexts;
    // Rows and the texts inside them whose minimum width follows the row once laid out.
    public View cell2Row;
    public View cell2TextContainer;
    public View cell3Row;
    public View cell3TextContainer;
    /**
     * Pairs read by the width-sync tasks posted in bindBuyPackage; initViews points them at cell 1
     * and its text, cell 4 and its text, and the input row and its label.
     */
    public View firstAnchorView;
    public View firstAlignedView;
    public View secondAnchorView;
    public View secondAlignedView;
    public View widthSourceView;
    public View minWidthView;
    public EditText inputEdit;
    public TextView inputLabel;
    public TextView hintView;
    public TextView totalText;
    public TextView tipView;
    public Button buyButton;
    public Button submitBtn;
    public LoadingView loadingView;

    /**
     * Built once in the constructor and passed to every PayPreviewPopup this view creates;
     * setPayData calls it on every call.
     */
    public PayMultiCallback listener;
    public PayPreviewPopup previewPopup;
    public View popupParent;
    public ChapterStyle chapterStyle;
    public ChapterInfo.BuyInfo buyOption;
    public long bookId;
    /**
     * Offer whose chapters fill the cells; handleClick and refreshState read it, and while it is
     * null a cell click does nothing and the total has no prefix.
     */
    public MutiBuyInfo buyPackage;
    /**
     * Chosen preset, matched against buyPackage.chapters by reference to mark its cell; null while
     * a typed count or nothing is chosen.
     */
    public MutiBuyInfo.ChapterItem selectedOption;
    /**
     * Preview price of the typed count; the typed count is a valid choice only while this is
     * non-null and selectedCount is above 0.
     */
    public FooterInfo imageLoader;
    public int selectedCount;
    public int lastSelectedCount;
    public boolean paying;

    public PayMultiView(Context context) {
        this(context, null);
    }

    public PayMultiView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PayMultiView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflate before initViews, which finds every child by id and would get null otherwise.
        LayoutInflater.from(context).inflate(R.layout.novel_pay_view_multi_layout, this);
        initViews();
        listener = new PayMultiCallback(this);
        PayMultiClickListener click = new PayMultiClickListener(this);
        closeIcon.setOnClickListener(click);
        cell1View.setOnClickListener(click);
        cell2View.setOnClickListener(click);
        cell3View.setOnClickListener(click);
        cell4View.setOnClickListener(click);
        inputEdit.addTextChangedListener(new PayMultiTextWatcher(this));
        tipView.setOnClickListener(new PayMultiBuyClickListener(this));
    }

    public static void setTotalText(PayMultiView view, String text) {
        view.totalText.setText(text);
    }

    public static void setSelectedCount(PayMultiView view, int count) {
        view.selectedCount = count;
    }

    /**
     * Forgets the price of the typed count and hides its line.
     */
    public static void resetInput(PayMultiView view) {
        // Without a price the typed count stops being a valid choice until the preview prices it
        // again (see setChapterId and refreshState).
        view.imageLoader = null;
        if (view.hintView != null) {
            view.hintView.setVisibility(View.GONE);
        }
    }

    public static void setMaxInput(PayMultiView view, int max) {
        // The maximum only becomes the input's hint; for example 200 shows "200" in the empty
        // field.
        view.inputEdit.setHint(String.valueOf(max));
    }

    /**
     * Returns its argument so callers can use the new value inline.
     */
    public static boolean setPaying(PayMultiView view, boolean paying) {
        view.paying = paying;
        return paying;
    }

    /**
     * Records the buy type of the coming purchase in the pay context.
     */
    public static void trackEvent(PayMultiView view, String buyType) {
        NovelPayManager.getInstance().buyType = buyType;
    }

    public final void initViews() {
        closeIcon = (ImageView) findViewById(R.id.tts_pay_multi_close);
        cell1View = findViewById(R.id.tts_pay_multi_cell_1);
        cell2View = findViewById(R.id.tts_pay_multi_cell_2);
        cell3View = findViewById(R.id.tts_pay_multi_cell_3);
        cell4View = findViewById(R.id.tts_pay_multi_cell_4);
        // Order must follow the cells, since the text at index i belongs to cell i+1.
        cellTexts = new TextView[] {
                (TextView) findViewById(R.id.tts_pay_multi_cell_1_text),
                (TextView) findViewById(R.id.tts_pay_multi_cell_2_text),
                (TextView) findViewById(R.id.tts_pay_multi_cell_3_text),
                (TextView) findViewById(R.id.tts_pay_multi_cell_4_text)};
        // Cells 1 and 4 anchor the two alignment pairs, and cells 2 and 3 are the min-width rows.
        firstAnchorView = cell1View;
        firstAlignedView = cellTexts[0];
        cell2Row = cell2View;
        cell2TextContainer = cellTexts[1];
        cell3Row = cell3View;
        cell3TextContainer = cellTexts[2];
        secondAnchorView = cell4View;
        secondAlignedView = cellTexts[3];
        widthSourceView = findViewById(R.id.tts_pay_multi_input_row);
        minWidthView = findViewById(R.id.tts_pay_multi_input_label);
        // The input label is both the min-width target and the text setInputText writes.
        inputLabel = (TextView) minWidthView;
        inputEdit = (EditText) findViewById(R.id.tts_pay_multi_input);
        hintView = (TextView) findViewById(R.id.tts_pay_multi_hint);
        totalText = (TextView) findViewById(R.id.tts_pay_multi_total);
        tipView = (TextView) findViewById(R.id.tts_pay_multi_coupon_tip);
        totalText.setTextColor(NovelAdUtils.getColorById(R.color.NC3));
        hintView.setVisibility(View.GONE);
        // INVISIBLE keeps the tip's space, so showing it later in refreshState does not move the
        // views around it.
        tipView.setVisibility(View.INVISIBLE);
    }

    public void setBackImageView(ImageView back) {
        backImageView = back;
        // The back listener is looked up at tap time, so one set later with
        // setOnBackIconClickListener still applies.
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onClick(v);
                }
            }
        });
    }

    public void setOnBackIconClickListener(View.OnClickListener l) {
        backListener = l;
    }

    /**
     * Takes over the container's submit button and loading view.
     */
    public void setActions(Button button, LoadingView lv) {
        buyButton = button;
        // Both fields hold the same button; refreshState updates it through submitBtn.
        submitBtn = button;
        loadingView = lv;
        button.setOnClickListener(new PayMultiClickListener(this));
        // Same rule as refreshState, so the button is right before the next refresh.
        button.setEnabled(selectedOption != null || (selectedCount > 0 && imageLoader != null));
    }

    /**
     * Keeps the chapter to pay for and asks the server for the multi-chapter offer.
     */
    public void setPayData(View anchor, ChapterStyle style, ChapterInfo.BuyInfo info, long gid) {
        popupParent = anchor;
        chapterStyle = style;
        buyOption = info;
        bookId = gid;
        // The popup is built once over the first anchor; a later call with another anchor keeps
        // the old popup.
        if (previewPopup == null) {
            previewPopup = new PayPreviewPopup(getContext(), (ViewGroup) anchor, listener);
        }
        listener.onMutiBuyShown();
    }

    /**
     * Shows the preset counts of the offer, one per cell; cells without a preset are hidden. The
     * first preset is selected.
     */
    public void bindBuyPackage(MutiBuyInfo data) {
        List<MutiBuyInfo.ChapterItem> chapters = data.chapters;
        View[] cells = {cell1View, cell2View, cell3View, cell4View};
        for (int i = 0; i < cells.length; i++) {
            // Cells past the end of the list are GONE, and all four are when chapters is null; two
            // presets show cells 1 and 2 and hide 3 and 4, and presets past the fourth are not
            // shown.
            if (chapters != null && i < chapters.size()) {
                cellTexts[i].setText(chapters.get(i).text);
                cells[i].setVisibility(View.VISIBLE);
            } else {
                cells[i].setVisibility(View.GONE);
            }
        }
        // A maxSelectCount of 0 or less leaves the previous hint.
        if (data.maxSelectCount > 0) {
            setMaxInput(this, data.maxSelectCount);
        }
        if (chapters != null && !chapters.isEmpty()) {
            // fromBind true keeps any text the reader already typed.
            handleClick(1, true);
        }
        // Posted to run later on the UI thread, in this order, instead of inside this call.
        post(new PayViewWidthSyncTask(this));
        post(new PayMultiBottomWidthSync(this));
        post(new PayMultiTopWidthSync(this));
        post(new PayTitleWidthSyncTask(this));
        post(new PayMultiMinWidthRunnable(this));
    }

    /**
     * 0 is the close icon, 1-4 the preset cells. A preset replaces any typed count.
     */
    public void handleClick(int index, boolean fromBind) {
        // Index 0 behaves like the back icon and leaves the selection alone.
        if (index == 0) {
            if (backListener != null) {
                backListener.onClick(closeIcon);
            }
            return;
        }
        // Indexes are 1-based, so index 4 with three presets is ignored.
        if (buyPackage == null || buyPackage.chapters == null || index > buyPackage.chapters.size()) {
            return;
        }
        selectedOption = buyPackage.chapters.get(index - 1);
        // setText fires the text watcher synchronously, so selectedCount and imageLoader are reset
        // after it and stay cleared whatever the watcher set.
        if (!fromBind && inputEdit.getText().length() > 0) {
            inputEdit.setText("");
        }
        selectedCount = 0;
        imageLoader = null;
        refreshState();
    }

    /**
     * The preview priced the typed count: when it is still the count typed, the typed count
     * becomes the choice.
     */
    public void setChapterId(int count) {
        // A price for an older count is dropped: the reader types 10, then 20, and when the reply
        // for 10 arrives selectedCount is 20, so nothing changes.
        if (imageLoader == null || count != selectedCount) {
            return;
        }
        // Without a preset, refreshState takes the total, tip and button from the typed pair.
        selectedOption = null;
        refreshState();
    }

    public void setInputText(String text) {
        inputLabel.setText(text);
    }

    /**
     * Shows the price of the typed count from the pay preview.
     */
    public void refresh() {
        FooterInfo footer = imageLoader;
        if (footer == null) {
            return;
        }
        hintView.setText(footer.saveMoneyText);
        hintView.setVisibility(View.VISIBLE);
        // The input label shows the priced payCount, not the typed text.
        setInputText(String.valueOf(footer.payCount));
    }

    /**
     * Marks the chosen cell and shows the total of the choice, the coupon tip when it has a
     * discount, and enables buying once something is chosen.
     */
    public void refreshState() {
        View[] cells = {cell1View, cell2View, cell3View, cell4View};
        List<MutiBuyInfo.ChapterItem> chapters = buyPackage == null ? null : buyPackage.chapters;
        for (int i = 0; i < cells.length; i++) {
            // Matching by reference means a rebuilt list of equal but new items marks no cell.
            cells[i].setSelected(selectedOption != null && chapters != null && i < chapters.size()
                    && chapters.get(i) == selectedOption);
        }
        // A missing totalPriceText gives an empty prefix, not "null".
        String prefix = buyPackage == null || buyPackage.totalPriceText == null ? "" : buyPackage.totalPriceText;
        if (selectedOption != null) {
            // The count goes into the format as a string, so 10 becomes "10" after the prefix.
            setTotalText(this, prefix + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                    selectedOption.count + ""));
        } else if (selectedCount > 0 && imageLoader != null) {
            setTotalText(this, prefix + String.format(getContext().getString(R.string.novel_pay_preview_total_pay_count),
                    imageLoader.payCount + ""));
        } else {
            // With no valid choice, for example a typed count not priced yet, the total reads
            // "--".
            setTotalText(this, "--");
        }
        // The discount comes from the same source as the total: the preset first, else the typed
        // price.
        boolean hasDiscount = (selectedOption != null ? selectedOption.discountInfo
                : imageLoader != null ? imageLoader.discountInfo : null) != null;
        tipView.setVisibility(hasDiscount ? View.VISIBLE : View.INVISIBLE);
        // Before setActions there is no button, so only the cells, total and tip change.
        if (submitBtn != null) {
            submitBtn.setEnabled(selectedOption != null || (selectedCount > 0 && imageLoader != null));
            String buttonText = selectedOption != null ? selectedOption.buttonText
                    : imageLoader != null ? imageLoader.buttonText : null;
            // A null or empty buttonText falls back to the default submit label.
            submitBtn.setText(buttonText == null || buttonText.length() == 0
                    ? getContext().getString(R.string.novel_pay_preview_muti_chapter_buy_submit) : buttonText);
        }
    }

    /**
     * Beans still to recharge for the choice: the preset's, else the typed count's.
     */
    public int getNeedChargeBeans() {
        if (selectedOption != null) {
            return selectedOption.rechargeBeans;
        }
        // 0 when nothing is chosen or the typed count has no price yet.
        return imageLoader != null ? imageLoader.rechargeBeans : 0;
    }

    /**
     * Shows the discount detail of the choice over the anchor.
     */
    public void applyBuyInfo(ChapterInfo.BuyInfo info) {
        // Built here too when this runs before setPayData, over popupParent as it stands at that
        // moment.
        if (previewPopup == null) {
            previewPopup = new PayPreviewPopup(getContext(), (ViewGroup) popupParent, listener);
        }
        previewPopup.showPanel(PayPreviewPopup.PayPanelType.DISCOUNT, info);
        previewPopup.restoreDiscountClose();
    }
}
