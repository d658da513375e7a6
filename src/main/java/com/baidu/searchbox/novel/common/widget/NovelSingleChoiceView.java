/*
 * Vertical layout holding one horizontal container of up to four text choices, with one shown as
 * selected at a time. addItem creates each choice's TextView with selected-state text colors and
 * background, and wires its click. A click notifies the item's listener, clears the other items'
 * flags and their children's selected state, and marks the tapped child. Items are matched to
 * children through ChoiceItem.index, so they must be added in index order. onMeasure spreads the
 * children across the measured width with equal gaps.
 */
package com.baidu.searchbox.novel.common.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.novelaarmerge.R;

import java.util.ArrayList;

import novel.ad.util.NovelAdUtils;
import app.novel.reader.setting.choice.model.ChoiceItem;
import lib.stats.tracker.click.ViewClickTracker;

public class NovelSingleChoiceView extends LinearLayout {
    public LinearLayout choiceContainer;
    /**
     * The ChoiceItem for each added child, in adding order. Callers clear it together with the
     * container's children before adding choices again.
     */
    public ArrayList<ChoiceItem> items = new ArrayList<ChoiceItem>();
    public Resources mRes;
    public LayoutParams containerParams = null;
    /**
     * Width of each choice in pixels. Every addItem call overwrites it with the size it was given,
     * and getItemSpace uses the latest value for all children.
     */
    public int itemWidth = 0;
    /**
     * Height of every choice, fixed at 31.3dp in initView.
     */
    public int itemHeight;
    /**
     * Last choice tapped or set through setSelectedItem. It is not cleared when the items are
     * removed.
     */
    public ChoiceItem selectedItem = null;

    public NovelSingleChoiceView(Context context) {
        super(context);
        initView();
    }

    public NovelSingleChoiceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    @SuppressLint("NewApi")
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public NovelSingleChoiceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }


    public void addItem(final ChoiceItem item, int itemWidthRes) {
        // A fifth or later item is dropped without being added.
        if (choiceContainer.getChildCount() >= 4) {
            return;
        }
        // The width is read before the null check, so a null item still changes the width used for
        // later children and for spacing.
        itemWidth = mRes.getDimensionPixelSize(itemWidthRes);
        if (item == null) {
            return;
        }

        final TextView textView = new TextView(getContext());
        textView.setText(item.text);
        textView.setGravity(Gravity.CENTER);


        // Selected text uses NC67 and every other state uses GC1. The selected state comes first
        // because ColorStateList takes the first match, and the empty state set matches any view.
        int[] black = new int[]{
                NovelAdUtils.getColorById(R.color.NC67), NovelAdUtils.getColorById(R.color.GC1)};
        int[][] states = new int[][]{new int[]{android.R.attr.state_selected},
                new int[]{}};

        ColorStateList colors = new ColorStateList(states, black);
        textView.setTextColor(colors);

        LayoutParams params = new LayoutParams(itemWidth, itemHeight);
        choiceContainer.addView(textView, params);
        items.add(item);

        GradientDrawable drawableSelected = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_reader_set_preference_single_item_s);
        drawableSelected.setColor(NovelAdUtils.getColorById(R.color.GC54));
        GradientDrawable drawableNormal = (GradientDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_reader_set_preference_single_item_n);
        StateListDrawable bgDrawable = (StateListDrawable) NovelAdUtils.getDrawableById(R.drawable.novel_reader_set_preference_single_item_selector_bg);
        // The same ordering applies here: the selected layer is added before the catch-all empty
        // state set.
        bgDrawable.addState(new int[]{android.R.attr.state_selected},
                drawableSelected);
        bgDrawable.addState(new int[]{},
                drawableNormal);

        // Uses item.index as the child position. This reaches the TextView just added only when
        // the indexes run 0, 1, 2 in adding order.
        choiceContainer.getChildAt(item.index).setBackgroundDrawable(bgDrawable);
        if (item.selected) {
            choiceContainer.getChildAt(item.index).setSelected(true);
        }

        textView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewClickTracker.trackClick(v);
                // The listener is told before the selected flags change, so it still sees the
                // previous state in items.
                item.listener.onSelected(item.index);
                selectedItem = item;
                // Every other item is marked unselected and notified, including ones that were not
                // selected before.
                for (int i = 0; i < items.size(); i++) {
                    if (items.get(i).index != item.index) {

                        items.get(i).selected = false;
                        items.get(i).listener.onUnselected();
                    }
                }
                item.selected = true;
                choiceContainer.getChildAt(item.index).setSelected(true);
                updateSelection(item.index);
            }
        });
    }

    //设置默认选中项
    public void setSelectedItem(int index) {
        // A negative index does nothing; otherwise the index must name an existing child. Unlike a
        // tap, this leaves the ChoiceItem.selected flags unchanged, and listeners are called only
        // when the found item has one.
        if (index >= 0) {
            choiceContainer.getChildAt(index).setSelected(true);
            updateSelection(index);

            if (findItem(index) != null) {
                selectedItem = findItem(index);
                if (selectedItem.listener != null) {
                    selectedItem.listener.onSelected(index);

                    for (int i = 0; i < items.size(); i++) {
                        if (items.get(i).index != index && items.get(i).listener != null) {
                            items.get(i).listener.onUnselected();
                        }
                    }
                }
            }
        }
    }

    /**
     * Matches by ChoiceItem.index, not by list position, and returns null when no item has that
     * index.
     */
    public final ChoiceItem findItem(int index) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).index == index) return items.get(i);
        }
        return null;
    }

    public final void initView() {
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
        setOrientation(LinearLayout.VERTICAL);
        setFocusable(true);
        setFocusableInTouchMode(true);
        mRes = getResources();
        itemWidth = mRes.getDimensionPixelSize(R.dimen.novel_dimens_80dp);
        itemHeight = mRes.getDimensionPixelSize(R.dimen.novel_dimens_31_3dp);
        // Must run before the container is added, since choiceContainer and containerParams stay
        // null until it does.
        initContainer();
        addView(choiceContainer, containerParams);
    }

    @SuppressLint("PrivateResource")
    public final void initContainer() {
        // Keeps a second container from being built if this is called again.
        if (choiceContainer == null) {
            choiceContainer = new LinearLayout(getContext());
            choiceContainer.setOrientation(LinearLayout.HORIZONTAL);
            choiceContainer.setBackgroundColor(NovelAdUtils.getColorById(R.color.GC9));
            setFocusable(true);
            setFocusableInTouchMode(true);


            containerParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
            choiceContainer.setLayoutParams(containerParams);
        }
    }

    /**
     * Clears only the other children; the caller has already set the chosen child selected. A
     * negative index leaves everything as it is.
     */
    public final void updateSelection(int selectIndex) {
        if (selectIndex >= 0) {
            for (int index = 0; index < choiceContainer.getChildCount(); index++) {
                if (index != selectIndex) {
                    choiceContainer.getChildAt(index).setSelected(false);

                }
            }
            invalidate();
        }
    }


    public LinearLayout getFollowingChoiceView() {
        return choiceContainer;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The first child gets no left margin. The last gets the gap on its left and none on its
        // right, and each one between gets the gap on its left, so all gaps are equal. A single
        // child takes only the first branch, so getItemSpace never divides by zero.
        for (int index = 0; index < choiceContainer.getChildCount(); index++) {
            if (index == 0) {
                ((LayoutParams) choiceContainer.getChildAt(index).getLayoutParams()).leftMargin = 0;
            } else if (index == choiceContainer.getChildCount() - 1) {
                ((LayoutParams) choiceContainer.getChildAt(index).getLayoutParams()).leftMargin = getItemSpace();
                ((LayoutParams) choiceContainer.getChildAt(index).getLayoutParams()).rightMargin = 0;
            } else {
                ((LayoutParams) choiceContainer.getChildAt(index).getLayoutParams()).leftMargin = getItemSpace();
            }

        }
    }

    private int getItemSpace() {
        int itemCount = choiceContainer.getChildCount();
        // Example: a measured width of 1080px with three items of 240px gives (1080 - 720) / 2 =
        // 180px per gap. Integer division leaves any remainder pixels at the right end.
        return (getMeasuredWidth() - itemWidth * itemCount) / (itemCount - 1);

    }

    private int getItemSpaceTwo() {

        int itemCount = 2;
        return (getWidth() - itemWidth * itemCount) / (itemCount);

    }
}
