package app.reader.text.config.option;

/**
 * A whole-number setting kept between a least and a greatest value: values outside are brought
 * to the nearest bound when set and when read.
 */
public class StyleSlot extends IntStyleProperty {
    public final int minValue;
    public final int maxValue;

    public StyleSlot(String group, String name, int minValue, int maxValue, int defaultValue) {
        super(group, name, defaultValue);
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public int getValue() {
        return Math.max(minValue, Math.min(maxValue, super.getValue()));
    }

    @Override
    public void setValue(int value) {
        super.setValue(Math.max(minValue, Math.min(maxValue, value)));
    }
}
