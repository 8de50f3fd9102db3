package com.ixneren.ads.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.ixneren.ads.bean.AdvertData;

/**
 * Frame around a chapter-content ad; it shows while it holds a visible advert.
 */
public class AdInsertGroup extends RelativeLayout {

    private AdvertData data;

    public AdInsertGroup(Context context) {
        super(context);
    }

    public AdInsertGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(AdvertData data) {
        this.data = data;
        setVisibility(data != null && data.isVisiable() ? VISIBLE : GONE);
    }

    public AdvertData getData() {
        return data;
    }
}
