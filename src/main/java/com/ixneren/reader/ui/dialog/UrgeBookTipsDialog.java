/*
 * Bottom popup that shows a tip, is styled for night mode when the theme manager reports it, and
 * is closed by its single acknowledge button.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.cysanor.library.dialog.core.BottomPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class UrgeBookTipsDialog extends BottomPopupView implements View.OnClickListener {
    private TextView knowButton;

    public UrgeBookTipsDialog(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.urge_book_tips_layout;
    }

    @Override
    protected boolean isNightMode() {
        return ThemeManager.getInstance().isNightMode();
    }


    @Override
    protected void onCreateView() {
        // The base view must be created first, because initViews looks up the button inside the
        // inflated layout.
        super.onCreateView();
        initViews();
    }

    private void initViews() {
        knowButton = (TextView) findViewById(R.id.tv_know);
        knowButton.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the acknowledge button dismisses the popup; clicks from any other view are just
        // tracked.
        if (v.getId() == R.id.tv_know) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onHide() {
        super.onHide();
    }
}
