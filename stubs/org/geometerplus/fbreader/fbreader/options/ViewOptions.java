// Stand-in for the text engine's view options: text styles, page margins (px) and colours.
package org.geometerplus.fbreader.fbreader.options;

import android.content.res.Resources;

import org.geometerplus.zlibrary.core.options.ZLColorOption;
import org.geometerplus.zlibrary.core.options.ZLIntegerRangeOption;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.text.view.style.ZLTextStyleCollection;

public class ViewOptions {
    public static class ColorProfile {
        public final ZLColorOption mRegularTextOption =
                new ZLColorOption("Colors", "Text", new ZLColor(0xFF333333));
        public final ZLColorOption mSelectionBackgroundOption =
                new ZLColorOption("Colors", "SelectionBackground", new ZLColor(0x5582B1FF));
    }

    public final ZLIntegerRangeOption mLeftMargin;
    public final ZLIntegerRangeOption mRightMargin;
    public final ZLIntegerRangeOption mTopMargin;
    public final ZLIntegerRangeOption mBottomMargin;
    private final ColorProfile myColorProfile = new ColorProfile();
    private final ZLTextStyleCollection myTextStyles = new ZLTextStyleCollection("Style");

    public ViewOptions() {
        float density = Resources.getSystem().getDisplayMetrics().density;
        int max = (int) (200 * density);
        mLeftMargin = new ZLIntegerRangeOption("Options", "LeftMargin", 0, max, (int) (18 * density));
        mRightMargin = new ZLIntegerRangeOption("Options", "RightMargin", 0, max, (int) (18 * density));
        mTopMargin = new ZLIntegerRangeOption("Options", "TopMargin", 0, max, (int) (10 * density));
        mBottomMargin = new ZLIntegerRangeOption("Options", "BottomMargin", 0, max, (int) (10 * density));
    }

    public ZLTextStyleCollection getTextStyleCollection() {
        return myTextStyles;
    }

    public ColorProfile getColorProfile() {
        return myColorProfile;
    }
}
