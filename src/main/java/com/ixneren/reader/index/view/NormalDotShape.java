package com.ixneren.reader.index.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.Shape;

/** The carousel's page dot for a page not shown: a small translucent white circle. */
class NormalDotShape extends Shape {
    final BoardCarouselBannerView owner;

    NormalDotShape(BoardCarouselBannerView owner) {
        this.owner = owner;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.parseColor("#80FFFFFF"));
        float r = Math.min(getWidth(), getHeight()) / 2f;
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, r, paint);
    }
}
