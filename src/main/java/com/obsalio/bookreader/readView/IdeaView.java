/*
 * A centred text label with a pill-shaped background coloured from StyleManager. count is only
 * stored. Clicks go to an IdeaClickListener built with this view and its context.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.view.Gravity;

import com.obsalio.bookreader.manager.style.StyleManager;

public class IdeaView extends AppCompatTextView {
    private GradientDrawable roundBackground;
    /**
     * Only stored and returned here. Changing it does not change the displayed text.
     */
    int count;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public IdeaView(Context context) {
        super(context);
        initView(context);

    }

    /**
     * styleName is ignored. Both colours come from StyleManager for this view's context.
     */
    public void setStyle(String styleName) {
        int backgroundColor= StyleManager.instance().getChapterCommentBgColor(getContext());
        int textColor= StyleManager.instance().getChapterCommentFontColor(getContext());
        setBackground(createBackground(backgroundColor));
        setTextColor(textColor);
    }

    public void initView(Context context) {
        setGravity(Gravity.CENTER);
        setOnClickListener(new IdeaClickListener(this, context));
    }

    public IdeaView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    /**
     * One drawable is created and then recoloured on later calls. Its 50 px radius gives fully
     * round ends on views up to 100 px tall.
     */
    private GradientDrawable createBackground(int color) {
        if (roundBackground == null) {
            roundBackground = new GradientDrawable();
            roundBackground.setShape(GradientDrawable.RECTANGLE);
            roundBackground.setCornerRadius(50);
        }
        roundBackground.setColor(color);
        return roundBackground;
    }


    public IdeaView(Context context, AttributeSet attrs, int defLyStyle) {
        super(context, attrs, defLyStyle);
        initView(context);
    }
}
