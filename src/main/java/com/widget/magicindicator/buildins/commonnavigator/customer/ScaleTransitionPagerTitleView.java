package com.widget.magicindicator.buildins.commonnavigator.customer;

import android.animation.ArgbEvaluator;
import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.view.Gravity;

import com.widget.magicindicator.buildins.UIUtil;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/** A title that grows and takes the selected colour as its page comes in, and shrinks back as it leaves. */
public class ScaleTransitionPagerTitleView extends AppCompatTextView implements IPagerTitleView {
    private static final ArgbEvaluator EVALUATOR = new ArgbEvaluator();
    private int normalColor;
    private int selectedColor;
    private float minScale = 0.75f;

    public ScaleTransitionPagerTitleView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        int padding = UIUtil.dip2px(context, 10);
        setPadding(padding, 0, padding, 0);
        setSingleLine();
    }

    public void setNormalColor(int normalColor) {
        this.normalColor = normalColor;
    }

    public void setSelectedColor(int selectedColor) {
        this.selectedColor = selectedColor;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void onSelected(int index, int totalCount) {
        setTextColor(selectedColor);
        setScaleX(1f);
        setScaleY(1f);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        setTextColor(normalColor);
        setScaleX(minScale);
        setScaleY(minScale);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(leavePercent, selectedColor, normalColor));
        float scale = 1f + (minScale - 1f) * leavePercent;
        setScaleX(scale);
        setScaleY(scale);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        setTextColor((Integer) EVALUATOR.evaluate(enterPercent, normalColor, selectedColor));
        float scale = minScale + (1f - minScale) * enterPercent;
        setScaleX(scale);
        setScaleY(scale);
    }
}
