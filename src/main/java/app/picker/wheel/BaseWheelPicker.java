/*
 * Base for dialog pickers built from WheelView columns. Its public fields carry the look, and
 * createWheelView and createLabel copy them onto new views made on the dialog's activity. The
 * values are read only when a view is created, so subclasses set fields first and build their
 * content afterwards.
 */
package app.picker.wheel;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tt.miniapp.component.nativeview.picker.wheel.WheelView;

import app.bridge.BaseDialog2;

@SuppressWarnings("unused")
public abstract class BaseWheelPicker extends BaseDialog2<View> {
    /**
     * line spacing multiplier <br/>
     */
    public float lineSpaceMultiplier = 3f;
    /**
     * text padding
     */
    public int textPadding = -1;
    /**
     * text size of attentional item
     */
    public int textSize2 = 17;
    /**
     * text size of other near items
     */
    public int outTextSize = 15;
    /**
     * text typeface of wheel items
     */
    public Typeface typeface = Typeface.DEFAULT;
    /**
     * normal color of text
     */
    public int normalColor = 0xFF999999;
    /**
     * text color of attentional item
     */
    public int selectedColor = 0xFF222222;
    /**
     * text color of label
     */
    public int labelColor = 0xFF222222;
    public int offset = 5;
    public boolean cycleDisable = true;
    public boolean useWeight = true;
    public boolean textSizeAutoFit = true;

    // divider config
    public WheelView.DividerConfig dividerConfig = new WheelView.DividerConfig();


    public BaseWheelPicker(Activity context) {
        super(context);
    }

    /**
     * Reads every field at call time, so changing a field after a wheel is built does not reach
     * that wheel. The same DividerConfig instance is handed to each wheel built here.
     */
    public WheelView createWheelView() {
        WheelView wheelView = new WheelView(activity);
        wheelView.setLineSpaceMultiplier(lineSpaceMultiplier);
        wheelView.setTextPadding(textPadding);
        wheelView.setTextSize(textSize2);
        wheelView.setOutTextSize(outTextSize);
        wheelView.setTypeface(typeface);
        wheelView.setTextColors(normalColor, selectedColor);
        wheelView.setDividerConfig(dividerConfig);
        wheelView.setOffset(offset);
        wheelView.setCycleDisable(cycleDisable);
        wheelView.setUseWeight(useWeight);
        wheelView.setTextSizeAutoFit(textSizeAutoFit);
        return wheelView;
    }

    /**
     * The label uses textSize2, the selected-item size, with labelColor; its wrap-content params
     * leave placement to the parent layout.
     */
    public TextView createLabel() {
        TextView label = new TextView(activity);
        ViewGroup.LayoutParams labelParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        label.setLayoutParams(labelParams);
        label.setTextColor(labelColor);
        label.setTextSize(textSize2);
        return label;
    }

}
