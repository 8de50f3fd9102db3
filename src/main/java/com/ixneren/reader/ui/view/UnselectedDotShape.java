package com.ixneren.reader.ui.view;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.shapes.OvalShape;

/** The other pages' dots under the shelf banner. */
class UnselectedDotShape extends OvalShape {
    final BookShelfBannerView view;

    UnselectedDotShape(BookShelfBannerView view) {
        this.view = view;
    }

    @Override
    public void draw(Canvas canvas, Paint paint) {
        paint.setColor(Color.parseColor("#DDDDDD"));
        paint.setAntiAlias(true);
        super.draw(canvas, paint);
    }
}
