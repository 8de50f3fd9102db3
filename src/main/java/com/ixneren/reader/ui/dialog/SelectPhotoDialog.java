/*
 * Shows a dialog that offers to take a photo or pick one from the album. Either choice dismisses
 * the dialog and starts OperPictureActivity for a result with request code 257. The request is
 * started from the host activity, so the result goes to the activity's onActivityResult, not to
 * this fragment.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;

import com.ixneren.reader.ui.view.BaseDialog;
import com.ixneren.reader.ui.view.OperPictureActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.xiadu.book.R;

public class SelectPhotoDialog extends BaseDialog implements View.OnClickListener {

    public static SelectPhotoDialog newInstance() {
        return new SelectPhotoDialog();
    }

    @Override
    protected void initViews(Bundle param) {
        findView(R.id.rv3_txt_take_photo).setOnClickListener(this);
        findView(R.id.rv3_txt_import_local_ablum).setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.rv3_import_local_pic_layout;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Dismissal happens first for every click, including ids that match no case.
        dismiss();
        switch (v.getId()) {
            case R.id.rv3_txt_take_photo:
                // Both options share request code 257, so the receiver must tell camera and album
                // results apart by the returned data.
                getActivity().startActivityForResult(OperPictureActivity.createCameraIntent(getActivity()), 257);
                break;
            case R.id.rv3_txt_import_local_ablum:
                getActivity().startActivityForResult(OperPictureActivity.createAlbumIntent(getActivity()), 257);
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
