/*
 * Shows a two-button prompt about continuing a download and reports the user's choice to a
 * listener supplied through newInstance. onInitView relabels the shared bottom buttons. onClick
 * closes the dialog, then calls onCancel or onConfirm depending on which button was pressed.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class DownLoadNetDialog extends BaseDialog implements View.OnClickListener{

    /**
     * Held only in this field, not in the arguments bundle, and cleared in onDestroy; both click
     * paths check it for null before calling it.
     */
    private DownLoadChoiceListener listener;

    public static DownLoadNetDialog newInstance(DownLoadChoiceListener listener)
    {
        DownLoadNetDialog dialog=new DownLoadNetDialog();

        dialog.setListener(listener);
        return dialog;
    }
    private void setListener(DownLoadChoiceListener listener)
    {
        this.listener=listener;
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // Dismissal comes first, so the dialog closes even when no listener is set or the view id
        // matches neither button.
        dismiss();

        switch (v.getId())
        {
            case R.id.ygz_common_bottom_cancel:// 取消下载
                if(listener!=null)
                    listener.onCancel();
                break;
            case R.id.ygz_common_bottom_sure://继续下载
                if(listener!=null)
                    listener.onConfirm();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener=null;
    }

    /**
     * 初始化View
     */
    @Override
    protected void onInitView(Bundle savedInstanceState) {


        Button cancel=(Button) findView(R.id.ygz_common_bottom_cancel);
        Button sure=(Button) findView(R.id.ygz_common_bottom_sure);

        cancel.setText("取消下载");
        sure.setText("继续下载");
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.download_net_dialog_layout;
    }


    public interface DownLoadChoiceListener
    {

        void onConfirm();
        void onCancel();
    }
}
