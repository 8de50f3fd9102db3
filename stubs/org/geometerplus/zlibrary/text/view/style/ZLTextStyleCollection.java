// Stand-in for the text engine's text styles: the base style (font size in px, line spacing in
// tenths of the font size) and per-kind descriptions (kind 2 = chapter title: size as a percent
// of the base size, top and bottom margins in px).
package org.geometerplus.zlibrary.text.view.style;

import android.content.res.Resources;

import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.options.ZLStringOption;

import java.util.HashMap;
import java.util.Map;

public class ZLTextStyleCollection {
    public static class ZLTextBaseStyle {
        public final ZLIntegerRangeOption FontSizeOption;
        public final ZLIntegerRangeOption LineSpaceOption;
        public final ZLStringOption FontFamilyOption;

        ZLTextBaseStyle(String group) {
            float density = Resources.getSystem().getDisplayMetrics().density;
            FontSizeOption = new ZLIntegerRangeOption(group, "Base:fontSize",
                    (int) (8 * density), (int) (60 * density), (int) (18 * density));
            LineSpaceOption = new ZLIntegerRangeOption(group, "Base:lineSpacing", 10, 30, 15);
            FontFamilyOption = new ZLStringOption(group, "Base:fontFamily", "sans-serif");
        }
    }

    public static class ZLTextNGStyleDescription {
        public final ZLStringOption FontSizeOption;
        public final ZLStringOption MarginTopOption;
        public final ZLStringOption MarginBottomOption;

        ZLTextNGStyleDescription(String group, byte kind) {
            FontSizeOption = new ZLStringOption(group, kind + ":fontSize", kind == 2 ? "130%" : "100%");
            MarginTopOption = new ZLStringOption(group, kind + ":margin-top", "0");
            MarginBottomOption = new ZLStringOption(group, kind + ":margin-bottom", "0");
        }

        /** The size for a base size: "130%" gives 1.3 times the base, a plain number is px. */
        public int getFontSize(int baseSize) {
            return parse(FontSizeOption.getValue(), baseSize, baseSize);
        }

        public int getMarginTop(int baseSize) {
            return parse(MarginTopOption.getValue(), baseSize, 0);
        }

        public int getMarginBottom(int baseSize) {
            return parse(MarginBottomOption.getValue(), baseSize, 0);
        }

        private static int parse(String value, int base, int fallback) {
            try {
                if (value == null || value.trim().isEmpty()) {
                    return fallback;
                }
                value = value.trim();
                if (value.endsWith("%")) {
                    return (int) (base * Float.parseFloat(value.substring(0, value.length() - 1)) / 100);
                }
                if (value.endsWith("em")) {
                    return (int) (base * Float.parseFloat(value.substring(0, value.length() - 2)));
                }
                return (int) Float.parseFloat(value.replace("px", ""));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    private final String myGroup;
    private final ZLTextBaseStyle myBaseStyle;
    private final Map<Byte, ZLTextNGStyleDescription> myDescriptions = new HashMap<>();

    public ZLTextStyleCollection(String group) {
        myGroup = group;
        myBaseStyle = new ZLTextBaseStyle(group);
    }

    public ZLTextBaseStyle getBaseStyle() {
        return myBaseStyle;
    }

    public synchronized ZLTextNGStyleDescription getDescription(byte kind) {
        ZLTextNGStyleDescription d = myDescriptions.get(kind);
        if (d == null) {
            d = new ZLTextNGStyleDescription(myGroup, kind);
            myDescriptions.put(kind, d);
        }
        return d;
    }
}
