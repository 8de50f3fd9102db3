/*
 * Shows a centered VIP-permission dialog whose layout and clickable controls depend on the integer
 * "showType" argument stored by newInstance. getLayoutId maps types 1 to 7 to layouts, and
 * initViews must register click handlers on ids that exist in the layout chosen for the same type.
 * Each click is turned into either onUpgradeClick or onCloseClick on the listener, the dialog is
 * dismissed, and the click is reported to Sensors analytics.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.ixneren.ads.AdManager;
import com.ixneren.reader.ui.view.BaseDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

/**
 * 权限弹窗
 */

public class ReadVipPermissionDialog extends BaseDialog implements View.OnClickListener {
    /**
     * Receives the dialog's button actions; it may be null, so every callback below is guarded.
     */
    private VipPermissionListener listener;

    /**
     * Assigned only for showType 7, where it shows the popup description taken from the ad cache.
     */
    private TextView descView;

    public void setListener(VipPermissionListener listener) {
        this.listener = listener;
    }

    public interface VipPermissionListener {
        void onUpgradeClick();

        void onCloseClick();
    }

    @Override
    protected int getLayoutId() {
        // getArguments() is read without a null check, so the dialog must be built through
        // newInstance, which always sets the bundle.
        int showType = getArguments().getInt("showType");
        if (showType == 1) {
            return R.layout.user_download_not_vip_layout;
        } else if (showType == 2) {
            return R.layout.user_no_network_read_layout;
        } else if (showType == 3) {
            return R.layout.user_online_read_not_vip_layout;
        } else if (showType == 4) {
            return R.layout.user_vip_expire_layout;
        } else if (showType == 5) {
            return R.layout.user_vip_automatic_renewal_layout;
        } else if (showType == 6) {
            return R.layout.player_not_vip_layout;
        } else if (showType == 7) {
            return R.layout.player_ad_reward_layout;
        }
        // Any other value yields 0, including a missing key, because Bundle.getInt returns 0 when
        // the key is absent.
        return 0;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Several layouts share this handler, so ids from all types meet here. Each id is routed
        // to a callback as the code stands: for example, iv_reward_player_vip_open and
        // txt_upgrade_vip go to onCloseClick, while tv_watchvideo and txt_continue_read go to
        // onUpgradeClick.
        switch (v.getId()) {
            case R.id.img_dialog_close:
            case R.id.iv_player_vip_close:
                if (listener != null)
                    listener.onCloseClick();
                dismiss();
                break;
            case R.id.img_upgrade_vip:
            case R.id.iv_player_vip_open:
                if (listener != null)
                    listener.onUpgradeClick();
                dismiss();
                break;
            case R.id.iv_reward_player_vip_open:
                if (listener != null)
                    listener.onCloseClick();
                dismiss();
                break;
            case R.id.tv_watchvideo:
                if (listener != null)
                    listener.onUpgradeClick();
                dismiss();
                break;
            // Closes the dialog without calling the listener.
            case R.id.iv_reward_player_vip_close:
                dismiss();
                break;
            case R.id.txt_continue_read:
                if (listener != null)
                    listener.onUpgradeClick();
                dismiss();
                break;
            case R.id.txt_upgrade_vip:
                if (listener != null)
                    listener.onCloseClick();
                dismiss();
                break;
            case R.id.txt_vip_permissions_tip:
                // Unlike the other cases, this one dismisses only when a listener exists, and it
                // dismisses before calling onUpgradeClick. With no listener, the click does
                // nothing but analytics.
                if (listener != null) {
                    dismiss();
                    listener.onUpgradeClick();
                }
                break;
        }
        // Runs for every click, including ids that match no case.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // A tap outside never closes the dialog. The back key still can, except for type 2, where
        // initViews calls setCancelable(false).
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * The listener is kept in a field, not in the bundle, so a dialog recreated by the framework
     * from its arguments comes back with a null listener.
     */
    public static ReadVipPermissionDialog newInstance(int showType, VipPermissionListener listener) {
        ReadVipPermissionDialog dialog = new ReadVipPermissionDialog();
        Bundle bundle = new Bundle();
        bundle.putInt("showType", showType);
        dialog.setListener(listener);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initViews(Bundle param) {
        // Types 1 and 4 wire the same two buttons. Each branch has to match the ids that exist in
        // the layout getLayoutId picked for that type.
        if (param.getInt("showType") == 1) {
            findView(R.id.img_upgrade_vip).setOnClickListener(this);
            findView(R.id.img_dialog_close).setOnClickListener(this);
        } else if (param.getInt("showType") == 2) {
            // Type 2 has a single action button and cannot be dismissed with the back key.
            setCancelable(false);
            findView(R.id.txt_vip_permissions_tip).setOnClickListener(this);
        } else if (param.getInt("showType") == 3) {
            findView(R.id.txt_continue_read).setOnClickListener(this);
            findView(R.id.txt_upgrade_vip).setOnClickListener(this);
        } else if (param.getInt("showType") == 4) {
            findView(R.id.img_upgrade_vip).setOnClickListener(this);
            findView(R.id.img_dialog_close).setOnClickListener(this);
        } else if (param.getInt("showType") == 6) {
            findView(R.id.iv_player_vip_open).setOnClickListener(this);
            findView(R.id.iv_player_vip_close).setOnClickListener(this);
        } else if (param.getInt("showType") == 7) {
            findView(R.id.tv_watchvideo).setOnClickListener(this);
            findView(R.id.iv_reward_player_vip_open).setOnClickListener(this);
            findView(R.id.iv_reward_player_vip_close).setOnClickListener(this);

            // Falls back to an empty description when the ad cache has no entry under "GG-88".
            String desc = "";
            if (AdManager.adCache.get("GG-88") != null) {
                desc = AdManager.adCache.get("GG-88").getPopupdesc();
            }
            descView = (TextView) findView(R.id.tv_desc_pop);
            descView.setText(desc);
        }
    }
}
