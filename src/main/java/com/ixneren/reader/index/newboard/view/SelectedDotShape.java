package com.ixneren.reader.index.newboard.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.shapes.Shape;

/** The carousel's dot for the page shown: a filled white pill as wide as the active dot. */
class SelectedDotShape extends Shape {
    final NewBoardCarouselBannerView owner;
    private final RectF rect = new RectF();

    SelectedDotShape(NewBoardCarouselBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);
        rect.set(0, 0, getWidth(), getHeight());
        float r = getHeight() / 2f;
        canvas.drawRoundRect(rect, r, r, paint);
    }
}
