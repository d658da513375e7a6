/*
 * Holds a title's text and style id together with resource ids for its colors and padding; the
 * constructor fills those resource ids through applyDefaults.
 */
package app.reader.ui.style;

import android.content.Context;
import android.widget.TextView;

import com.example.novelaarmerge.R;

public class TitleStyleConfig {

    public CharSequence text;

    public TextView textView;

    public int grayColorRes;

    public int accentColorRes;

    public int darkGrayColorRes;

    public int paddingRes;

    public int styleId;


    public TitleStyleConfig(int styleId, CharSequence text, Context context) {
        this.text = text;
        this.styleId = styleId;
        applyDefaults();
    }

    /**
     * Resets the four resource ids to fixed values, overwriting any set earlier.
     */
    public final void applyDefaults() {
        grayColorRes = R.color.ff999999;
        accentColorRes = R.color.ee6420;
        darkGrayColorRes = R.color.ff666666;
        paddingRes = R.dimen.dimen_20dp;
    }
}
