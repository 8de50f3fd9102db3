// Stand-in for the text engine's colour option.
package org.geometerplus.zlibrary.core.options;

import org.geometerplus.zlibrary.core.util.ZLColor;

public class ZLColorOption extends ZLOption {
    public ZLColorOption(String group, String optionName, ZLColor defaultValue) {
        super(group, optionName, String.valueOf(defaultValue.intValue()));
    }

    public ZLColor getValue() {
        try {
            return new ZLColor(Integer.parseInt(getConfigValue()));
        } catch (NumberFormatException e) {
            return new ZLColor(Integer.parseInt(myDefaultStringValue));
        }
    }

    public void setValue(ZLColor value) {
        setConfigValue(String.valueOf(value.intValue()));
    }
}
