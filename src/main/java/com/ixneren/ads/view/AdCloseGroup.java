package com.ixneren.ads.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.ads.bean.AdvertData;
import com.ixneren.reader.ui.ReaderNavigator;

/**
 * The close button drawn over an ad (the ad view carries its own label). The button shows once the
 * ad is shown, and the group takes no room until then; a click on it opens the VIP page for the
 * ad's slot, where ads can be removed.
 */
public class AdCloseGroup extends LinearLayout implements View.OnClickListener {

    private TextView closeView;
    private AdvertData data;
    private String advId;

    public AdCloseGroup(Context context) {
        super(context);
        init(context);
    }

    public AdCloseGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public AdCloseGroup(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        closeView = new TextView(context);
        closeView.setText(" ✕ ");
        closeView.setTextColor(Color.GRAY);
        closeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        closeView.setOnClickListener(this);
        closeView.setVisibility(GONE);
        addView(closeView);
    }

    public void setData(AdvertData data) {
        this.data = data;
        if (data != null) {
            this.advId = data.getAdvId();
        }
    }

    public void setAdvId(String advId) {
        this.advId = advId;
    }

    public void setCloseIsShow(boolean show) {
        closeView.setVisibility(show ? VISIBLE : GONE);
    }

    @Override
    public void onClick(View v) {
        ReaderNavigator.openVipCenterFromAd(getContext(), advId == null ? "" : advId, data);
    }
}
