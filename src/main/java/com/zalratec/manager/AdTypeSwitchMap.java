/*
 * Maps each AdExposureManager.AD_TYPE constant, by its ordinal, to a fixed case number from 1 to
 * 18. Switch code can then branch on stable numbers that do not depend on the enum's declaration
 * order. The table is filled once, in the static initializer, when the class is first used. Any
 * slot that is not assigned there keeps the default 0.
 */
package com.zalratec.manager;

/**
 * AdExposureManager.AD_TYPE 的 switch 序号映射
 */

class AdTypeSwitchMap {
    /**
     * Sized from values().length, so there is exactly one slot per constant. A constant that is
     * added to the enum but not listed below reads as 0.
     */
    static final int[] $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE = new int[AdExposureManager.AD_TYPE.values().length];

    static {
        // Each assignment sits in its own try. A listed constant that no longer exists throws
        // NoSuchFieldError for that entry alone; the error is swallowed and the other entries are
        // still filled.
        try {
            // Example: if AD_TYPE_GDT has ordinal 0, slot 0 receives case number 1, whatever
            // position the constant later moves to.
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_GDT.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_GDTMD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_TTAPI.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_TTSDK.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_XIAOMI.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_ZT.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_BAIDU.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_BAIDU_VIDEO.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_GDTZXR.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_ADX.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_KDXF.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_KW_SDK.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_SG_SDK.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_MEITU.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_VIVO_SDK.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_HUAWEI_SDK.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_IQY_SDK.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            // The last entry is 18. A new constant needs its own block with the next number, or it
            // stays at 0.
            $SwitchMap$com$reader$manager$AdExposureManager$AD_TYPE[AdExposureManager.AD_TYPE.AD_TYPE_ZG_SDK.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
    }
}
