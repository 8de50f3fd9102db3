/*
 * Shows a centred permission-request popup with refuse and agree buttons and passes the answer to
 * the listener given in the constructor. initPopupContent looks up the views and wires both
 * buttons to onClick. onClick closes the popup, then reports false for the left button or true for
 * the right one.
 */
package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class PermissionGetPopup extends CenterPopupView implements View.OnClickListener{

    private TextView phoneView;
    private TextView phoneTipsView;
    private TextView leftButton;
    private TextView rightButton;
    /**
     * Set once in the constructor and may be null; onClick checks it before reporting.
     */
    private PermissionChoiceListener callback;

    public PermissionGetPopup(@NonNull Context context, PermissionChoiceListener listener) {
        super(context);
        this.callback = listener;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {

        // dismiss() runs first on every click, even when no callback is set.
        dismiss();

        // With no callback the click is still tracked, but no choice is reported.
        if(callback == null) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }

        // Views other than the two buttons report nothing, although the popup has already closed.
        switch (view.getId()) {
            case R.id.btn_left://拒绝
                callback.onChoice(false);
                break;

            case R.id.btn_right://同意
                callback.onChoice(true);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    private void initViews() {

        phoneView = (TextView) findViewById(R.id.tv_phone);
        phoneTipsView = (TextView) findViewById(R.id.tv_phone_tips);
        // 电话权限说明只在 Android 10 以下显示
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            phoneView.setVisibility(View.VISIBLE);
            phoneTipsView.setVisibility(View.VISIBLE);
        } else {
            phoneView.setVisibility(View.GONE);
            phoneTipsView.setVisibility(View.GONE);
        }

        // Both buttons are looked up by id within this popup, so the layout from getImplLayoutId
        // must contain btn_left and btn_right.
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);

        leftButton.setOnClickListener(this);
        rightButton.setOnClickListener(this);
    }

    private void initData() {

    }


    @Override
    protected void j() {
        super.j();
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        // The views are looked up only after super.initPopupContent() has returned.
        initViews();
        initData();
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.permission_get_layout;
    }

    public interface PermissionChoiceListener {

        void onChoice(boolean confirmed);

    }
}
