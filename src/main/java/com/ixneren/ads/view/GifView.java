package com.ixneren.ads.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

/**
 * Plays a GIF ad image decoded as a Movie, scaled to the view's width.
 */
public class GifView extends View {

    private Movie movie;
    private long startTime;

    public GifView(Context context) {
        super(context);
    }

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setMovie(Movie movie) {
        this.movie = movie;
        this.startTime = 0;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (movie == null || movie.width() <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width = MeasureSpec.getSize(widthMeasureSpec);
        if (width == 0) {
            width = movie.width();
        }
        setMeasuredDimension(width, width * movie.height() / movie.width());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (movie == null || movie.width() <= 0) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        if (startTime == 0) {
            startTime = now;
        }
        int duration = movie.duration() > 0 ? movie.duration() : 1000;
        movie.setTime((int) ((now - startTime) % duration));
        float scale = (float) getWidth() / movie.width();
        canvas.save();
        canvas.scale(scale, scale);
        movie.draw(canvas, 0, 0);
        canvas.restore();
        invalidate();
    }
}
