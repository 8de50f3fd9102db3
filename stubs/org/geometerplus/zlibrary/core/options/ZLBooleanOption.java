// Stand-in for the text engine's boolean option.
package org.geometerplus.zlibrary.core.options;

public class ZLBooleanOption extends ZLOption {
    public ZLBooleanOption(String group, String optionName, boolean defaultValue) {
        super(group, optionName, String.valueOf(defaultValue));
    }

    public boolean getValue() {
        return "true".equals(getConfigValue());
    }

    public void setValue(boolean value) {
        setConfigValue(String.valueOf(value));
    }
}
