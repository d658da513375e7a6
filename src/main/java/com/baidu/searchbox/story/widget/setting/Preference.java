package com.baidu.searchbox.story.widget.setting;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

/**
 * A row of the novel settings screens (android's preference row). It keeps the view it was last
 * bound to, so a subclass can recolour it, and the title colour set with setTitleColor.
 */
public class Preference extends android.preference.Preference {
    public final Context context;
    public View preferenceView;
    public int titleColorRes;

    public Preference(Context context) {
        this(context, null);
    }

    public Preference(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.preferenceStyle);
    }

    public Preference(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    /** The title's colour resource, applied at the next bind. */
    public void setTitleColor(int colorRes) {
        titleColorRes = colorRes;
    }

    @Override
    public void onBindView(View view) {
        super.onBindView(view);
        preferenceView = view;
        TextView title = view.findViewById(android.R.id.title);
        if (title != null && titleColorRes != 0) {
            title.setTextColor(context.getColor(titleColorRes));
        }
    }
}
