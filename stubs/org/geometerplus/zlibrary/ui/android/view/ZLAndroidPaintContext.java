// Stand-in for the text engine's Android paint context: the page area (Geometry) and a Paint that
// measures and draws text on the Canvas handed in for painting.
package org.geometerplus.zlibrary.ui.android.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;

import org.geometerplus.zlibrary.core.util.SystemInfo;
import org.geometerplus.zlibrary.core.util.ZLColor;
import org.geometerplus.zlibrary.core.view.ZLPaintContext;

public class ZLAndroidPaintContext extends ZLPaintContext {
    public static final class Geometry {
        public final int ScreenWidth;
        public final int ScreenHeight;
        public final int AreaWidth;
        public final int AreaHeight;
        public final int LeftMargin;
        public final int TopMargin;

        public Geometry(int screenWidth, int screenHeight, int areaWidth, int areaHeight, int leftMargin, int topMargin) {
            ScreenWidth = screenWidth;
            ScreenHeight = screenHeight;
            AreaWidth = areaWidth;
            AreaHeight = areaHeight;
            LeftMargin = leftMargin;
            TopMargin = topMargin;
        }
    }

    public final SystemInfo SystemInfo;
    private Canvas myCanvas;
    private Geometry myGeometry;
    private final Paint myTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint myFillPaint = new Paint();

    public ZLAndroidPaintContext(SystemInfo systemInfo, Canvas canvas, Geometry geometry) {
        SystemInfo = systemInfo;
        myCanvas = canvas;
        myGeometry = geometry;
        myTextPaint.setLinearText(false);
        myTextPaint.setSubpixelText(true);
    }

    public ZLAndroidPaintContext(SystemInfo systemInfo, Geometry geometry) {
        this(systemInfo, null, geometry);
    }

    public ZLAndroidPaintContext(SystemInfo systemInfo, int screenWidth, int screenHeight, int areaWidth, int areaHeight, int leftMargin, int topMargin) {
        this(systemInfo, null, new Geometry(screenWidth, screenHeight, areaWidth, areaHeight, leftMargin, topMargin));
    }

    public void setCanvas(Canvas canvas) {
        myCanvas = canvas;
    }

    public Canvas getCanvas() {
        return myCanvas;
    }

    public void setGeometry(Geometry geometry) {
        myGeometry = geometry;
    }

    public Geometry getGeometry() {
        return myGeometry;
    }

    @Override
    public int getWidth() {
        return myGeometry == null ? 0 : myGeometry.AreaWidth;
    }

    @Override
    public int getHeight() {
        return myGeometry == null ? 0 : myGeometry.AreaHeight;
    }

    @Override
    public void setFont(String family, int size, boolean bold, boolean italic, boolean underline, boolean strikeThrough) {
        int style = (bold ? Typeface.BOLD : 0) | (italic ? Typeface.ITALIC : 0);
        myTextPaint.setTypeface(Typeface.create(family == null || family.isEmpty() ? "sans-serif" : family, style));
        myTextPaint.setTextSize(size);
        myTextPaint.setUnderlineText(underline);
        myTextPaint.setStrikeThruText(strikeThrough);
    }

    public void setTextColor(ZLColor color) {
        myTextPaint.setColor(color.intValue());
    }

    public Paint getTextPaint() {
        return myTextPaint;
    }

    @Override
    public int measureText(String text, int maxWidth) {
        if (text == null || text.isEmpty() || maxWidth <= 0) {
            return 0;
        }
        return myTextPaint.breakText(text, true, maxWidth, null);
    }

    public int measureText(String text, int start, int end, int maxWidth) {
        if (text == null || start >= end || maxWidth <= 0) {
            return 0;
        }
        return myTextPaint.breakText(text, start, end, true, maxWidth, null);
    }

    @Override
    public int getStringWidth(String text) {
        return text == null ? 0 : (int) Math.ceil(myTextPaint.measureText(text));
    }

    public int getStringWidth(String text, int start, int end) {
        return (int) Math.ceil(myTextPaint.measureText(text, start, end));
    }

    @Override
    public int getSpaceWidth() {
        return (int) Math.ceil(myTextPaint.measureText(" "));
    }

    @Override
    public int getStringHeight() {
        return (int) (myTextPaint.getTextSize() + 0.5f);
    }

    public void drawString(int x, int y, String text, int start, int end) {
        if (myCanvas != null) {
            myCanvas.drawText(text, start, end, x, y, myTextPaint);
        }
    }

    public void fillRectangle(int left, int top, int right, int bottom, int argb) {
        if (myCanvas != null) {
            myFillPaint.setColor(argb);
            myCanvas.drawRect(left, top, right, bottom, myFillPaint);
        }
    }
}
