package com.baidu.searchbox.novel.shelf.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.searchbox.noveladapter.fresco.NovelContainerImageView;

import app.promo.model.WelfareInfo;
import reader.ui.refresh.PullRefreshRecyclerView;

/**
 * The area above the shelf's books: the reader's reading time and welfare line with its button
 * (sign in, collect), the current activity and the recommended book, from the shelf's WelfareInfo.
 * Pulling the list down past the top stretches the background image behind it.
 */
public class NovelShelfListHeadView extends LinearLayout {
    public NovelContainerImageView bgImage;
    public PullRefreshRecyclerView refreshLayout;
    public String statPage;
    public OnAreaClickListener areaClickListener;
    /** The line the header's height follows (see HeaderHeightUpdater), and the largest offset seen. */
    public View anchorView;
    public int maxAnchorOffset;
    public View spaceView;
    public LinearLayout scrollContainer;
    public TextView firstInfo;
    public TextView secondInfo;
    public Button welfareButton;
    public TextView actText;
    public TextView bookText;
    public WelfareInfo welfareInfo;
    public int scrollOffset;

    public NovelShelfListHeadView(Context context, NovelContainerImageView bgImage,
                                  PullRefreshRecyclerView refreshLayout, String statPage) {
        super(context);
        this.bgImage = bgImage;
        this.refreshLayout = refreshLayout;
        this.statPage = statPage;
        init(context);
    }

    public NovelShelfListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        setOrientation(VERTICAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        spaceView = new View(context);
        addView(spaceView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        scrollContainer = new LinearLayout(context);
        scrollContainer.setOrientation(VERTICAL);
        firstInfo = new TextView(context);
        secondInfo = new TextView(context);
        anchorView = firstInfo;
        welfareButton = new Button(context);
        actText = new TextView(context);
        bookText = new TextView(context);
        OnClickListener areaClick = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaClickListener != null) {
                    areaClickListener.onClick(v);
                }
            }
        };
        welfareButton.setOnClickListener(areaClick);
        actText.setOnClickListener(areaClick);
        bookText.setOnClickListener(areaClick);
        scrollContainer.addView(firstInfo);
        scrollContainer.addView(secondInfo);
        scrollContainer.addView(welfareButton);
        scrollContainer.addView(actText);
        scrollContainer.addView(bookText);
        addView(scrollContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        // Until bindData gives them a text, the lines and the button take no room.
        for (TextView view : new TextView[]{firstInfo, secondInfo, welfareButton, actText, bookText}) {
            show(view, null);
        }
    }

    public void setOnAreaClickListener(OnAreaClickListener listener) {
        this.areaClickListener = listener;
    }

    /** Shows info; signedChanged asks for the button to be redrawn even when the text is the same. */
    public void bindData(WelfareInfo info, boolean signedChanged) {
        if (info == null) {
            return;
        }
        if (!signedChanged && info == welfareInfo) {
            return;
        }
        welfareInfo = info;
        WelfareInfo.UserRelatedData user = info.userRelatedData;
        show(firstInfo, user != null ? join(user.firstInfoTime, user.firstInfoSuffix) : null);
        show(secondInfo, user != null ? user.secondInfo : null);
        show(welfareButton, user != null ? user.buttonText : null);
        if (user != null) {
            welfareButton.setEnabled(!user.signed);
        }
        show(actText, info.actData != null ? info.actData.text : null);
        show(bookText, info.bookData != null ? join(info.bookData.title, info.bookData.text) : null);
    }

    /** Overscroll at the top, in px: the background grows by that much. */
    public void setScrollOffset(int offset) {
        scrollOffset = offset;
        if (bgImage == null) {
            return;
        }
        ViewGroup.LayoutParams params = bgImage.getLayoutParams();
        if (params != null) {
            params.height = getHeight() + offset;
            bgImage.setLayoutParams(params);
        }
    }

    private static String join(String first, String second) {
        if (TextUtils.isEmpty(first)) {
            return second;
        }
        return TextUtils.isEmpty(second) ? first : first + " " + second;
    }

    private static void show(TextView view, String text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
    }

    /** Taps on the header's areas (welfare button, activity, book). */
    public interface OnAreaClickListener {
        void onClick(View v);
    }
}
