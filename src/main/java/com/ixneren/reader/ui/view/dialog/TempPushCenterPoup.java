package com.ixneren.reader.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.xiadu.book.R;

/** A centred card asking to turn on push notifications. "Turn on" goes to the listener; the close button dismisses. */
public class TempPushCenterPoup extends CenterPopupView {

    public interface OnNotificationSetListener {
        void onNotificationSet(TempPushCenterPoup popup);
    }

    private OnNotificationSetListener listener;

    public TempPushCenterPoup(Context context) {
        super(context);
    }

    public void setOnNotificationSetListener(OnNotificationSetListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_notification_set;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.notification_set_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onNotificationSet(TempPushCenterPoup.this);
                }
            }
        });
        findViewById(R.id.notification_set_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
