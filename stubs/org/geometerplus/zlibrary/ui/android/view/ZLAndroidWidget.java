// Stand-in for the text engine's Android widget: the view that shows the reader's text view.
package org.geometerplus.zlibrary.ui.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import org.geometerplus.zlibrary.core.view.ZLViewWidget;

public class ZLAndroidWidget extends View implements ZLViewWidget {
    public ZLAndroidWidget(Context context) {
        super(context);
    }

    public ZLAndroidWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void repaint() {
        postInvalidate();
    }
}
