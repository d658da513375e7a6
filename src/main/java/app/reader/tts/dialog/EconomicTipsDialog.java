/*
 * Shows a non-cancelable bookshelf offer dialog whose title, description, button text and up to
 * four book covers come from a BookshelfEconomicData stored in the arguments under
 * "bookshelfEconomicData". onCreateView first calls bindViews, which looks up each view, colors
 * and decorates it and reports the page as shown. Only after that are the views filled from the
 * arguments. Both the close and action buttons dismiss the dialog; the action button also reports
 * an open_vip click to PayStatistics.
 */
package app.reader.tts.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.searchbox.novel.common.ui.cardview.RelativeCardView;
import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;
import com.example.novelaarmerge.R;

import app.novel.base.runtime.ActivityHolder;
import app.novel.discovery.ui.NovelLog;
import app.novel.model.BookshelfEconomicData;
import app.novel.pay.PayStatistics;
import app.novel.reader.bookshelf.ShelfPageExposure;
import lib.stats.tracker.click.ViewClickTracker;
import novel.ad.util.NovelAdUtils;

public class EconomicTipsDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Must be a ShelfPageExposure, since bindViews casts it to that type; set it before the view
     * is created or the page-shown report is skipped.
     */
    public TipsCallback listener;

    public TextView actionButton;
    public ImageView closeButton;

    public NovelContainerImageView bookImage1;
    public NovelContainerImageView bookImage2;
    public NovelContainerImageView bookImage3;
    /**
     * Never given an image; it only shows a placeholder background and becomes visible when
     * imageCount is above 3, so 5 covers with three URLs show three images plus this placeholder.
     */
    public NovelContainerImageView bookImage4;


    public RelativeCardView rootLayout;

    public TextView titleText;
    public TextView descText;
    public ImageView tipIcon;

    public BookshelfEconomicData economicData;

    public interface TipsCallback {
        void onPageShown();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // No title bar and a transparent window background, so only the card from the layout is
        // seen.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawable(getResources().getDrawable(android.R.color.transparent));

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.novel_book_shelf_economic_tips_dialog, null);
        bindViews(view);

        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments or data, the views keep the texts set in the layout.
            economicData = (BookshelfEconomicData) bundle.get("bookshelfEconomicData");
            if (economicData != null) {
                if (titleText != null) {
                    titleText.setText(economicData.titleText);
                }
                if (descText != null) {
                    descText.setText(economicData.descText);
                }
                if (actionButton != null) {
                    actionButton.setText(economicData.actionText);
                }
                // The first cover's visibility is left as the layout sets it, while covers 2 and 3
                // are made visible only when their URL is non-empty.
                if (!TextUtils.isEmpty(economicData.image1Url) && bookImage1 != null) {
                    loadImage(bookImage1, economicData.image1Url);
                }
                if (!TextUtils.isEmpty(economicData.image2Url) && bookImage2 != null) {
                    bookImage2.setVisibility(View.VISIBLE);
                    loadImage(bookImage2, economicData.image2Url);
                }
                if (!TextUtils.isEmpty(economicData.image3Url) && bookImage3 != null) {
                    bookImage3.setVisibility(View.VISIBLE);
                    loadImage(bookImage3, economicData.image3Url);
                }
                if (economicData.imageCount > 3 && bookImage4 != null) {
                    bookImage4.setVisibility(View.VISIBLE);
                }
            }
        }

        // These run whatever the arguments held, relying on bindViews having found both buttons.
        actionButton.setOnClickListener(this);
        closeButton.setOnClickListener(this);
        // Back presses and outside touches do not dismiss the dialog, so the two buttons are the
        // only way to close it.
        setCancelable(false);
        return view;
    }

    @Override
    public void onClick(View view) {
        // Every click is tracked before being routed by comparing the view with the stored
        // buttons.
        ViewClickTracker.track(view);
        if (view == this.closeButton) {
            dismiss();
        } else if (view == this.actionButton) {
            dismiss();
            if (economicData != null && !TextUtils.isEmpty(economicData.vipUrl)) {
                try {
                    if (ActivityHolder.getActivity() != null) {
                        ActivityHolder.getActivity();
                    }
                } catch (Exception e) {
                    NovelLog.logError(e.toString());
                }
            }
            // Reported on every action click, whether or not vipUrl is set.
            PayStatistics.reportBookshelfDiscount("click", "open_vip");
        }
    }

    /**
     * Each view is looked up and colored right away, so the layout must contain every id used here
     * or a NullPointerException follows; the listener is told the page is shown before the
     * arguments fill in any text.
     */
    public final void bindViews(View parent) {
        this.rootLayout = (RelativeCardView) parent.findViewById(R.id.root_layout);
        this.rootLayout.setCardBackgroundColor(NovelAdUtils.getColorById(R.color.GC10));

        this.titleText = (TextView) parent.findViewById(R.id.tv_title);
        this.titleText.setTextColor(NovelAdUtils.getColorById(R.color.GC1));

        this.tipIcon = (ImageView) parent.findViewById(R.id.iv_tip_top);

        this.descText = (TextView) parent.findViewById(R.id.tv_desc);
        this.descText.setTextColor(NovelAdUtils.getColorById(R.color.GC3));

        this.actionButton = (TextView) parent.findViewById(R.id.tv_btn);
        this.actionButton.setTextColor(NovelAdUtils.getColorById(R.color.NC176));

        this.bookImage1 = (NovelContainerImageView) parent.findViewById(R.id.iv_book1);
        this.bookImage2 = (NovelContainerImageView) parent.findViewById(R.id.iv_book2);
        this.bookImage3 = (NovelContainerImageView) parent.findViewById(R.id.iv_book3);
        this.bookImage4 = (NovelContainerImageView) parent.findViewById(R.id.iv_book4);
        this.bookImage4.setBackgroundResource(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud);

        this.closeButton = (ImageView) parent.findViewById(R.id.iv_close);
        applyDrawables();

        if (this.listener != null) {
            ((ShelfPageExposure) this.listener).onPageShown();
        }
    }

    /**
     * Null checks let this run before or without binding; it sets the close icon, action button
     * background, cover placeholder and tip icon.
     */
    public final void applyDrawables() {
        if (this.closeButton != null) {
            this.closeButton.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_shelf_pop_close));
        }
        if (this.actionButton != null) {
            this.actionButton.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_book_shelf_economic_dialog_button_background));
        }
        if (this.bookImage4 != null) {
            this.bookImage4.setBackground(NovelAdUtils.getDrawableById(R.drawable.novel_book_shelf_bookitem_placeholder_backgroud));
        }
        if (this.tipIcon != null) {
            this.tipIcon.setImageDrawable(NovelAdUtils.getDrawableById(R.drawable.novel_book_shelf_economic_tips_icon));
        }
    }

    /**
     * Does nothing for a null view or an empty URL; a failure from setImageURI is logged twice, as
     * an exception and as its message, and is not rethrown.
     */
    public static void loadImage(final NovelContainerImageView imageView, final String url) {
        if (imageView != null && !TextUtils.isEmpty(url)) {
            try {
                imageView.setImageURI(url);
            } catch (final Exception e) {
                NovelLog.logException(e);
                NovelLog.logError(e.getMessage());
            }
        }
    }
}
