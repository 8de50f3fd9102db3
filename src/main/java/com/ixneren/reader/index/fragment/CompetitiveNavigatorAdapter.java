/*
 * Builds the tab strip for CompetitiveAllFragment: one scaling title view per entry in the
 * fragment's mStrings list, styled with its normal size and its normal and selected colours, plus
 * a rounded line indicator. Each title gets a TabClickListener holding its index, which moves the
 * fragment's view pager to that page.
 */
package com.ixneren.reader.index.fragment;

import android.content.Context;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;

import com.ixneren.reader.ui.util.FontUtils;
import com.widget.magicindicator.buildins.UIUtil;
import com.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.customer.ScaleTransitionPagerTitleView;
import com.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

class CompetitiveNavigatorAdapter extends CommonNavigatorAdapter {

    final CompetitiveAllFragment fragment;

    CompetitiveNavigatorAdapter(CompetitiveAllFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getCount() {
        // A null list counts as zero tabs instead of failing.
        return fragment.mStrings == null ? 0 : fragment.mStrings.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, final int index) {
        ScaleTransitionPagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
        simplePagerTitleView.setText(fragment.mStrings.get(index));
        simplePagerTitleView.setTextSize(fragment.mNorTextSize);
        simplePagerTitleView.setNormalColor(fragment.mNorTextColor);
        simplePagerTitleView.setSelectedColor(fragment.mPreTextColor);
        FontUtils.applyFont(simplePagerTitleView);
        simplePagerTitleView.setOnClickListener(new TabClickListener(this, index));
        return simplePagerTitleView;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator linePagerIndicator = new LinePagerIndicator(context);
        linePagerIndicator.setMode(2);

        // Sizes are given in dp and converted to pixels for the current display: the line is 4 dp
        // tall and 20 dp wide, with a 2 dp corner radius.
        linePagerIndicator.setLineHeight(UIUtil.dip2px(context,4));
        linePagerIndicator.setLineWidth(UIUtil.dip2px(context,20));

        linePagerIndicator.setRoundRadius(UIUtil.dip2px(context,2));
        // The two interpolators shape how the line's start and end edges move while it slides from
        // one tab to the next.
        linePagerIndicator.setStartInterpolator(new AccelerateInterpolator());
        linePagerIndicator.setEndInterpolator(new DecelerateInterpolator(2.0f));
        // Opaque white line.
        linePagerIndicator.setColors(0xFFFFFFFF);

        return linePagerIndicator;
    }

}
