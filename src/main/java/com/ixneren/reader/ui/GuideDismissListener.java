package com.ixneren.reader.ui;

import com.ixneren.reader.index.view.IndexGuideView;

/** When the first-run guide over the main frame is dismissed, any pending template dialog may show. */
class GuideDismissListener implements IndexGuideView.OnDismissListener {
    final FrameActivity activity;

    GuideDismissListener(FrameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss() {
        activity.showTemplateDialog();
    }
}
