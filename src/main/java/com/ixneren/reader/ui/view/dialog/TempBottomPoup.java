package com.ixneren.reader.ui.view.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.BottomPopupView;
import com.xiadu.book.R;

/** A bottom bar asking to turn on notifications (closes itself after a while). "Turn on" goes to the listener; the close button dismisses. */
public class TempBottomPoup extends BottomPopupView {

    public interface OnNotificationSetListener {
        void onNotificationSet(TempBottomPoup popup);
    }

    private OnNotificationSetListener listener;

    public TempBottomPoup(Context context) {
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
                    listener.onNotificationSet(TempBottomPoup.this);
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
