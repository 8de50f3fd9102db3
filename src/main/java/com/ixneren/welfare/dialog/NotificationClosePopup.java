/*
 * Two-button centered popup. The think-again button only dismisses it. The tip button dismisses it
 * and then calls the listener's onConfirm. Views are bound in onViewCreated, and the listener can
 * be set at any time before a tap.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class NotificationClosePopup extends CenterPopupView  implements View.OnClickListener {
    private TextView thinkAgainView;
    private TextView tipView;

    /**
     * Optional; while it is null, the tip button only closes the popup.
     */
    private OnNotificationCloseListener listener;

    public NotificationClosePopup(Context context) {
        super(context);
    }

    @Override
    protected boolean isDarkMode() {
        return ThemeManager.getInstance().isNightMode();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.notification_close_dialog;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initViews();
    }

    private void initViews(){
        thinkAgainView = findViewById(R.id.tv_notification_close_think_again);
        tipView = findViewById(R.id.tv_notification_close_tip);

        thinkAgainView.setOnClickListener(this);
        tipView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_notification_close_think_again:
                dismiss();
                break;
            case R.id.tv_notification_close_tip:
                // Dismissal is requested before onConfirm runs. Closing through think-again never
                // calls the listener.
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    public void setOnNotificationCloseListener(OnNotificationCloseListener listener) {
        this.listener = listener;
    }

    /**
     * Callback for the tip button only.
     */
    public interface OnNotificationCloseListener {
        void onConfirm();
    }
}
