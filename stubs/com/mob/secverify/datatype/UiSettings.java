// Stand-in for the MobTech SecVerify SDK's UiSettings: the look of the sign-in page, kept by name
// (the setter's name without "set") for a test to read.
package com.mob.secverify.datatype;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class UiSettings {
    private final Map<String, Object> values;

    private UiSettings(Map<String, Object> values) {
        this.values = Collections.unmodifiableMap(new HashMap<String, Object>(values));
    }

    public Object get(String name) {
        return values.get(name);
    }

    public static class Builder {
        private final Map<String, Object> values = new HashMap<String, Object>();

        private Builder put(String name, Object value) {
            values.put(name, value);
            return this;
        }

        public Builder setNavColorId(int id) { return put("NavColorId", id); }
        public Builder setNavTransparent(boolean v) { return put("NavTransparent", v); }
        public Builder setNavHidden(boolean v) { return put("NavHidden", v); }
        public Builder setBackgroundClickClose(boolean v) { return put("BackgroundClickClose", v); }
        public Builder setNavCloseImgId(int id) { return put("NavCloseImgId", id); }
        public Builder setNavCloseImgHidden(boolean v) { return put("NavCloseImgHidden", v); }
        public Builder setLogoImgId(int id) { return put("LogoImgId", id); }
        public Builder setLogoHidden(boolean v) { return put("LogoHidden", v); }
        public Builder setLogoWidth(int id) { return put("LogoWidth", id); }
        public Builder setLogoHeight(int id) { return put("LogoHeight", id); }
        public Builder setNumberColorId(int id) { return put("NumberColorId", id); }
        public Builder setNumberSizeId(int id) { return put("NumberSizeId", id); }
        public Builder setSwitchAccHidden(boolean v) { return put("SwitchAccHidden", v); }
        public Builder setLoginBtnImgId(int id) { return put("LoginBtnImgId", id); }
        public Builder setLoginBtnTextId(int id) { return put("LoginBtnTextId", id); }
        public Builder setLoginBtnTextColorId(int id) { return put("LoginBtnTextColorId", id); }
        public Builder setLoginBtnTextSize(int id) { return put("LoginBtnTextSize", id); }
        public Builder setLoginBtnHeight(int id) { return put("LoginBtnHeight", id); }
        public Builder setLoginBtnOffsetY(int id) { return put("LoginBtnOffsetY", id); }
        public Builder setCheckboxHidden(boolean v) { return put("CheckboxHidden", v); }
        public Builder setAgreementColorId(int id) { return put("AgreementColorId", id); }
        public Builder setAgreementOffsetBottomY(int id) { return put("AgreementOffsetBottomY", id); }
        public Builder setCusAgreementNameId1(int id) { return put("CusAgreementNameId1", id); }
        public Builder setCusAgreementUrl1(String url) { return put("CusAgreementUrl1", url); }
        public Builder setCusAgreementColor1(int id) { return put("CusAgreementColor1", id); }
        public Builder setCusAgreementNameId2(int id) { return put("CusAgreementNameId2", id); }
        public Builder setCusAgreementUrl2(String url) { return put("CusAgreementUrl2", url); }
        public Builder setCusAgreementColor2(int id) { return put("CusAgreementColor2", id); }
        public Builder setAgreementBaseTextColorId(int id) { return put("AgreementBaseTextColorId", id); }
        public Builder setSloganTextSize(int id) { return put("SloganTextSize", id); }
        public Builder setSloganTextColor(int id) { return put("SloganTextColor", id); }
        public Builder setSloganOffsetY(int id) { return put("SloganOffsetY", id); }

        public UiSettings build() {
            return new UiSettings(values);
        }
    }
}
