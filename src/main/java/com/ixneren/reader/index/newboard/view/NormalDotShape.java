package com.ixneren.reader.index.newboard.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/** The carousel's dot for a page not shown: a white ring of the carousel's stroke width. */
class NormalDotShape extends Shape {
    final NewBoardCarouselBannerView owner;

    NormalDotShape(NewBoardCarouselBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        float stroke = owner.dotStrokeWidth;
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(stroke);
        paint.setColor(Color.WHITE);
        float r = Math.min(getWidth(), getHeight()) / 2f - stroke / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.max(r, 0f), paint);
    }
}
