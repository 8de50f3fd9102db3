package com.ixneren.reader.ui.dialog;

import android.view.View;

/** "Update now": logs the click, closes the dialog unless the update is forced, and starts the update. */
class UpdateButtonClickListener implements View.OnClickListener {
    final VersionUpdateDialog dialog;

    UpdateButtonClickListener(VersionUpdateDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.trackEvent("2509", "1-3", "");
        if (dialog.versionInfo == null || dialog.versionInfo.getType() != 2) {
            dialog.dismissDialog();
        }
        if (dialog.listener != null) {
            dialog.listener.onUpdateClick();
        }
    }
}
