// Stand-in for the text engine's option base: a named value kept in Config.
package org.geometerplus.zlibrary.core.options;

public abstract class ZLOption {
    protected final StringPair myId;
    protected final String myDefaultStringValue;

    protected ZLOption(String group, String optionName, String defaultStringValue) {
        myId = new StringPair(group, optionName);
        myDefaultStringValue = defaultStringValue != null ? defaultStringValue : "";
    }

    protected String getConfigValue() {
        return Config.Instance().getValue(myId, myDefaultStringValue);
    }

    protected void setConfigValue(String value) {
        Config.Instance().setValue(myId, value);
    }
}
