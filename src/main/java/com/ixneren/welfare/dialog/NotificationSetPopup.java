/*
 * Centered popup with a close icon and a to-settings button; both buttons dismiss it. Only the
 * settings button also calls onConfirm. The same listener is told onDismiss from the popup's own
 * dismissal hook, so it hears about closing separately from confirming. Views are bound in
 * onViewCreated.
 */
package com.ixneren.welfare.dialog;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.ui.util.ThemeManager;
import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class NotificationSetPopup extends CenterPopupView implements View.OnClickListener {
    private ImageView closeView;
    private TextView toSettingView;

    /**
     * Optional; when it is null, neither onConfirm nor onDismiss is delivered.
     */
    private OnNotificationSetListener listener;

    public NotificationSetPopup(Context context) {
        super(context);
    }

    @Override
    protected boolean isDarkMode() {
        return ThemeManager.getInstance().isNightMode();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.notification_set_dialog;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
        initViews();
    }


    private void initViews() {
        closeView = findViewById(R.id.iv_notification_set_close);
        toSettingView = findViewById(R.id.tv_notification_set_to_setting);

        closeView.setOnClickListener(this);
        toSettingView.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_notification_set_close:
                dismiss();
                break;
            case R.id.tv_notification_set_to_setting:
                // Dismissal is requested first, then onConfirm is called if a listener exists.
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

    public void setOnNotificationSetListener(OnNotificationSetListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDismiss() {
        // Base dismissal handling finishes before the listener is told.
        super.onDismiss();
        if (listener != null) {
            listener.onDismiss();
        }
    }

    /**
     * onConfirm is for the settings button only; onDismiss follows the popup's dismissal hook.
     */
    public interface OnNotificationSetListener {
        void onConfirm();

        void onDismiss();
    }
}
