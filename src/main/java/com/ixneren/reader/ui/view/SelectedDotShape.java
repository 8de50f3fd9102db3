package com.ixneren.reader.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.OvalShape;

/** The current page's dot under the shelf banner. */
class SelectedDotShape extends OvalShape {
    final BookShelfBannerView view;

    SelectedDotShape(BookShelfBannerView view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#FF6A3C"));
        paint.setAntiAlias(true);
        super.draw(canvas, paint);
    }
}
