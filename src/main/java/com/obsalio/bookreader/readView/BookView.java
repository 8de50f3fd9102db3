/*
 * Draws one reader page through an FBView, in a mode held in drawMode. In text mode it points the
 * FBView's own paint context at this canvas and paints a prepared ZLTextPage. In custom mode it
 * builds a new paint context sized to this view from the SystemInfo and paints the page at
 * pageIndex. Blank mode clears to transparent, and loading mode draws nothing. Callers set the
 * FBView and page data, choose the mode with setIksTag or showBlank, and redraw with refresh.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import com.common.libraries.log.WebViewLog;
import app.reader.base.listener.PageEndListener;
import org.geometerplus.fbreader.fbreader.FBView;
import org.geometerplus.zlibrary.core.util.SystemInfo;
import org.geometerplus.zlibrary.core.view.ZLViewEnums.PageIndex;
import org.geometerplus.zlibrary.text.view.ZLTextPage;
import org.geometerplus.zlibrary.ui.android.view.ZLAndroidPaintContext;

public class BookView extends View {
    private SystemInfo systemInfo;
    private PageEndListener pageEndListener;
    private PageIndex pageIndex;
    private FBView fbView;
    /**
     * Fallback size used when the parent gives no exact size.
     */
    private int defaultHeight = 1000;
    private int defaultWidth = 600;
    private ZLTextPage textPage;
    private static final int MODE_TEXT = 1;
    private static final int MODE_CUSTOM = 2;
    private static final int MODE_BLANK = 3;
    private static final int MODE_LOADING = 4;
    /**
     * Starts in loading mode, so onDraw paints nothing until another mode is chosen.
     */
    private int drawMode = MODE_LOADING;


    public BookView(Context context) {
        super(context);
    }

    /**
     * EXACTLY uses the spec size, AT_MOST uses the smaller of the default and the spec, and any
     * other mode keeps the default.
     */
    private int measureDimension(int defaultSize, int measureSpec) {
        int result = defaultSize;
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        if (specMode == MeasureSpec.EXACTLY) {
            result = specSize;
        } else if (specMode == MeasureSpec.AT_MOST) {
            result = Math.min(defaultSize, specSize);
        }
        return result;
    }

    public void refresh() {
        invalidate();
    }

    /**
     * Clears two of the values custom mode needs, so custom draws are skipped until both are set
     * again.
     */
    public void reset() {
        systemInfo=null;
        pageIndex = null;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        switch (drawMode) {
            case MODE_TEXT:
                if (fbView != null && textPage != null) {
                    try {
                        ((ZLAndroidPaintContext) fbView.getPaintContext()).setCanvas(canvas);
                        fbView.paint(textPage);
                    } catch (Exception e) {
                        WebViewLog.error("阅读器中异常", "BookView-onDraw--" + e.getMessage());
                    }
                    // After a text-mode draw the page-end listener is dropped. A later custom draw
                    // gets no listener unless one is set again.
                    pageEndListener = null;
                }
                break;
            case MODE_CUSTOM:
                if (systemInfo != null && pageIndex != null && fbView != null) {
                    // Width and height are passed as both pairs of the geometry with zero offsets,
                    // so the page area is exactly this view.
                    ZLAndroidPaintContext zlAndroidPaintContext = new ZLAndroidPaintContext(
                            systemInfo,
                            canvas,
                            new ZLAndroidPaintContext.Geometry(getWidth(), getHeight(),
                                    getWidth(), getHeight(), 0, 0));
                    fbView.paint(zlAndroidPaintContext, pageIndex, pageEndListener);
                }
                break;
            case MODE_BLANK:
                canvas.drawColor(Color.TRANSPARENT);
                break;
        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measureHeight = measureDimension(defaultHeight, heightMeasureSpec);
        int measureWidth = measureDimension(defaultWidth, widthMeasureSpec);
        setMeasuredDimension(measureWidth, measureHeight);
    }

    public void setFBView(FBView view) {
        fbView = view;
    }

    /**
     * true selects text mode and false selects custom mode. Neither choice triggers a redraw on
     * its own.
     */
    public void setIksTag(boolean true_if_text) {
        if (true_if_text) {
            drawMode = MODE_TEXT;
        } else {
            drawMode = MODE_CUSTOM;
        }
    }

    public void setPageEndLinsener(PageEndListener listener) {
        pageEndListener = listener;
    }

    public void setPageIndex(PageIndex index) {
        pageIndex = index;
    }

    public void setSystemInfo(SystemInfo info) {
        systemInfo = info;
    }

    public void setZLTextPage(ZLTextPage textPage) {
        this.textPage = textPage;
    }


    /**
     * Unlike the mode setter, this redraws straight away.
     */
    public void showBlank() {
        drawMode = MODE_BLANK;
        invalidate();
    }

    public BookView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Only this constructor forces a software layer, and only on API levels above Honeycomb
        // and below P, so drawing then bypasses hardware acceleration.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
    }




    public BookView(Context context, AttributeSet attrs, int defLyStyle) {
        super(context, attrs, defLyStyle);
    }
}
