/*
 * A header bar with a title and optional left and right icons. It inflates its layout into this
 * ConstraintLayout and binds the child views with ButterKnife. The constructor reads the title,
 * title colour and icons from XML attributes and passes each to its setter. In those setters a
 * sentinel value, or a value that is not positive, means the layout's default is kept. Clicks on
 * both icons go to one shared listener, which can be set before or after the icons.
 */
package com.pribeza.board.v_x_b.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pribeza.board.R;

public class CommonHeaderView extends ConstraintLayout {

    @BindView(R.id.title_ftv)
    public TextView mTitleFtv;
    @BindView(R.id.iv_left)
    public ImageView mIvLeft;
    @BindView(R.id.iv_right)
    public ImageView mIvRight;

    public CommonHeaderView(Context context) {
        this(context, null);
    }

    public CommonHeaderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_common_header, this);
        // Binding must come after the inflate, because the three view fields are looked up among
        // the children that the inflate adds.
        ButterKnife.bind(this);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CommonHeaderView);
        String title = ta.getString(R.styleable.CommonHeaderView_header_title);
        // Integer.MAX_VALUE marks "no colour given" for setTitleColor, so an attribute colour
        // equal to it is skipped as well.
        int titleColor = ta.getColor(R.styleable.CommonHeaderView_header_title_color, Integer.MAX_VALUE);
        // -1 means no icon. The icon setters act only on ids greater than zero.
        int leftIcon = ta.getResourceId(R.styleable.CommonHeaderView_header_left_icon, -1);
        int rightIcon = ta.getResourceId(R.styleable.CommonHeaderView_header_right_icon, -1);
        ta.recycle();
        setLeftIcon(leftIcon);
        setRightIcon(rightIcon);
        setTitle(title);
        setTitleColor(titleColor);
    }

    public ImageView getRightIcon() {
        return mIvRight;
    }

    public void setLeftIcon(int leftIconRes) {
        // An id that is not positive leaves the icon's visibility and click handling as the layout
        // set them. This method never hides the icon.
        if (leftIconRes > 0) {
            mIvLeft.setVisibility(View.VISIBLE);
            mIvLeft.setImageResource(leftIconRes);
            // The listener field is read when the click happens, so setOnIconClickListener can be
            // called after the icons are set.
            mIvLeft.setOnClickListener(v -> {
                if (iconClickListener != null) {
                    iconClickListener.onLeftIconClick(v);
                }
            });
        }
    }

    public void setRightIcon(int rightIconRes) {
        if (rightIconRes > 0) {
            mIvRight.setVisibility(View.VISIBLE);
            mIvRight.setImageResource(rightIconRes);
            mIvRight.setOnClickListener(v -> {
                if (iconClickListener != null) {
                    iconClickListener.onRightIconClick(v);
                }
            });
        }
    }

    public CharSequence getTitle() {
        return mTitleFtv.getText();
    }

    public void setTitle(String title) {
        // A null or empty title leaves the current text unchanged.
        if (!TextUtils.isEmpty(title)) {
            mTitleFtv.setText(title);
        }
    }

    public void setTitleColor(int titleColor) {
        if (titleColor != Integer.MAX_VALUE) {
            mTitleFtv.setTextColor(titleColor);
        }
    }

    public OnIconClickListener iconClickListener;

    public void setOnIconClickListener(OnIconClickListener listener) {
        this.iconClickListener = listener;
    }

    /**
     * Both methods have empty bodies, so a caller overrides only the icon callback it needs.
     */
    public static class OnIconClickListener {
        public void onLeftIconClick(View view) {
        }

        public void onRightIconClick(View view) {
        }
    }
}
