/*
 * Centred dialog that announces a new app version. newInstance stores a VersionInfo argument.
 * onInitView sizes the panel to the screen, shows the version text and hands the panel, update and
 * close clicks to separate listener classes that receive this dialog. Calling show logs an
 * analytics event before the base show runs.
 */
package com.ixneren.reader.ui.dialog;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.readerapi.entity.VersionInfo;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

public class VersionUpdateDialog extends BaseDialog {
    /**
     * Package-private, so other classes in this package can read it.
     */
    VersionUpdateListener listener;
    VersionInfo versionInfo;


    public FrameActivity getFrameActivity() {
        return (FrameActivity) getActivity();
    }

    public static VersionUpdateDialog newInstance(VersionInfo versionInfo) {
        VersionUpdateDialog dialog = new VersionUpdateDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("version", versionInfo);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getGravity() {
        return Gravity.CENTER;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        View view = findView(R.id.upgrade_main_layout);
        LinearLayout.LayoutParams viewLayoutParams = (LinearLayout.LayoutParams) view.getLayoutParams();
        // Each side margin is 14% of the screen width. On a 1080 px screen each margin is 151 px
        // (0.14 × 1080 = 151.2, truncated), leaving about 778 px for the panel.
        viewLayoutParams.leftMargin = (int) (0.14 * NetworkUtils.getScreenSize().first);
        viewLayoutParams.rightMargin = (int) (0.14 * NetworkUtils.getScreenSize().first);
        view.requestLayout();
        // The top picture margins are set only when the running package name equals this exact id.
        boolean isNeedShowTopPic = getActivity().getPackageName().equals("com.mianfeizs.book");
        if (isNeedShowTopPic) {
            ImageView imageView = (ImageView) findView(R.id.img);
            LinearLayout.LayoutParams imgLayoutParams = (LinearLayout.LayoutParams) imageView.getLayoutParams();
            imgLayoutParams.leftMargin = (int) (0.14 * NetworkUtils.getScreenSize().first);
            imgLayoutParams.rightMargin = (int) (0.14 * NetworkUtils.getScreenSize().first);
        }

        // Read from the bundle passed to onInitView under the key used by newInstance. If absent
        // it stays null, and the layout's default text remains.
        versionInfo = (VersionInfo) savedInstanceState.getSerializable("version");
        TextView txtInfo = (TextView) findView(R.id.txt_udapte_info);
        if (versionInfo != null) {
            if (!TextUtils.isEmpty(versionInfo.getVersionInfo())) {
                txtInfo.setText(versionInfo.getVersionInfo());
            }
            // Version type 2 makes the dialog non-cancellable, so back and outside taps cannot
            // close it.
            if (versionInfo.getType() == 2) {
                setCancelable(false);
            }
        }
        view.setOnClickListener(new UpdateLayoutClickListener(this));

        findView(R.id.update_btn).setOnClickListener(new UpdateButtonClickListener(this));

        findView(R.id.update_close_btn).setOnClickListener(new UpdateCloseClickListener(this));
    }


    @Override
    public void show(Activity activity) {
        // Logged before super.show, so the event is recorded on every call to show.
        trackEvent("2509", "1-2", "");
        super.show(activity);
    }

    public void setListener(VersionUpdateListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.version_update_dialog_layout;
    }

    public interface VersionUpdateListener {
        void onUpdateClick();
    }

}
