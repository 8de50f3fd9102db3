package com.ixneren.reader.ui.dialog;

import android.view.View;

/** A tap on the dim area around the content closes the dialog, unless the update is forced. */
class UpdateLayoutClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;

    UpdateLayoutClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.versionInfo != null && dialog.versionInfo.getType() == 2) {
            return;
        }
        dialog.dismissDialog();
    }
}
