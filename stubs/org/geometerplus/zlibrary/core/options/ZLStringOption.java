// Stand-in for the text engine's string option.
package org.geometerplus.zlibrary.core.options;

public class ZLStringOption extends ZLOption {
    public ZLStringOption(String group, String optionName, String defaultValue) {
        super(group, optionName, defaultValue);
    }

    public String getValue() {
        return getConfigValue();
    }

    public void setValue(String value) {
        setConfigValue(value);
    }
}
