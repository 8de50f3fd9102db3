// Stand-in for the text engine's integer option kept within [min, max].
package org.geometerplus.zlibrary.core.options;

public class ZLIntegerRangeOption extends ZLOption {
    public final int MinValue;
    public final int MaxValue;
    private final int myDefault;

    public ZLIntegerRangeOption(String group, String optionName, int minValue, int maxValue, int defaultValue) {
        super(group, optionName, String.valueOf(defaultValue));
        MinValue = minValue;
        MaxValue = maxValue;
        myDefault = Math.max(minValue, Math.min(maxValue, defaultValue));
    }

    public int getValue() {
        try {
            return Math.max(MinValue, Math.min(MaxValue, Integer.parseInt(getConfigValue())));
        } catch (NumberFormatException e) {
            return myDefault;
        }
    }

    public int getDefaultValue() {
        return myDefault;
    }

    public void setValue(int value) {
        setConfigValue(String.valueOf(Math.max(MinValue, Math.min(MaxValue, value))));
    }
}
