/*
 * Shows a login-or-cancel choice whose wording depends on the showType passed to newInstance.
 * getLayoutId copies showType from the arguments, and onInitView then labels the buttons and the
 * content text for type 1 or 2. onClick closes the dialog and reports onLogin or onCancel to the
 * listener set through the chainable setListener. onCreateDialog turns off cancelling by the back
 * key and by an outside touch.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class MobChangeAccountDialog extends BaseDialog implements View.OnClickListener{

    private AccountChoiceListener listener;
    private TextView contentView;

    /**
     * Set in getLayoutId, not in onInitView, so onInitView sees the argument only if getLayoutId
     * has already run; 0 or any value other than 1 and 2 leaves the layout's default texts.
     */
    private int showType;

    public static MobChangeAccountDialog newInstance(int type){
        MobChangeAccountDialog dialog=new MobChangeAccountDialog();

        Bundle bundle=new Bundle();
        bundle.putInt("showType",type);

        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {

        TextView agree=(TextView) findView(R.id.tv_agree);
        agree.setOnClickListener(this);

        TextView disagree=(TextView) findView(R.id.tv_disagree);
        disagree.setOnClickListener(this);

        // This id comes from the com.cysanor.mt R class, not the app's own R.
        contentView = (TextView) findView(com.cysanor.mt.R.id.tv_content);
        contentView.setGravity(Gravity.CENTER_HORIZONTAL);

        if(showType == 1){
            disagree.setText("取消");
            agree.setText("登录");

            String content = getActivity().getResources().getString(R.string.user_bind_tip);
            // An empty resource string keeps the layout's default content.
            if(!TextUtils.isEmpty(content))
                contentView.setText(content);

        } else if(showType == 2) {
            disagree.setText("取消");
            agree.setText("使用该手机登录");
            contentView.setGravity(Gravity.CENTER_HORIZONTAL);
            contentView.setText("这个手机号已被其他账号绑定啦！");
        }
    }

    @Override
    protected int getLayoutId() {

        showType=getArguments().getInt("showType");
        return R.layout.mob_customer_layout;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_agree://登录
                // Without a listener the click neither closes the dialog nor reports anything, and
                // because the dialog is not cancelable it stays open.
                if(listener!=null)
                {
                    dismiss();
                    listener.onLogin();
                }
                break;
            case R.id.tv_disagree://取消
                if(listener!=null)
                {
                    dismiss();
                    listener.onCancel();
                }
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    public MobChangeAccountDialog setListener(AccountChoiceListener listener) {
        this.listener = listener;
        return this;
    }

    public interface AccountChoiceListener
    {
        void onLogin();
        void onCancel();
    }
}
