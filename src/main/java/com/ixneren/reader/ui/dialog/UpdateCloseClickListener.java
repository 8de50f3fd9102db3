package com.ixneren.reader.ui.dialog;

import android.view.View;

/** The close button: a forced update (type 2) cannot be closed. */
class UpdateCloseClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;

    UpdateCloseClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.versionInfo != null && dialog.versionInfo.getType() == 2) {
            return;
        }
        dialog.trackEvent("2509", "1-4", "");
        dialog.dismissDialog();
    }
}
