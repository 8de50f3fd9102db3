/*
 * A centred popup built from setting_logout_dialog with two bottom buttons. The right button calls
 * the registered LogoutListener's onConfirm, and either button closes the popup.
 * LogoutClickListener sets the listener, and SettingActivity keeps one instance for reuse.
 */
package com.ixneren.setting;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/**
 * 退出登录Popup
 *
 */

public class LogoutPopup extends CenterPopupView implements View.OnClickListener {

    private TextView leftbt;
    private TextView rightbt;
    private LogoutListener listener;

    public LogoutPopup(@NonNull Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.setting_logout_dialog;
    }

    /**
     * Both views are dereferenced without null checks, so this needs the popup layout to be in
     * place and to contain both ids.
     */
    private void initViews(){
        leftbt = (TextView) findViewById(R.id.btn_bottom_left);
        rightbt = (TextView) findViewById(R.id.btn_bottom_right);
        leftbt.setOnClickListener(this);
        rightbt.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the right button notifies the listener. Every click, from either button, still
        // reaches dismiss() and the tracking call.
        switch (v.getId()) {
            case R.id.btn_bottom_right:
                // With no listener set, a right-button click only closes the popup.
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected boolean t() {
        return com.ixneren.reader.ui.util.ThemeManager.getInstance().isNightMode();
    }

    /**
     * A later call replaces the earlier listener, and passing null makes confirm only dismiss the
     * popup.
     */
    public void setLogoutLisenerl(LogoutListener listener) {
        this.listener = listener;
    }

    /**
     * The buttons are bound here, after super.initPopupContent(), and not in the constructor.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initViews();
    }

    public interface LogoutListener {
        void onConfirm();
    }
}
