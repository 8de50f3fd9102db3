package com.ixneren.reader.ui.dialog;

import com.ixneren.reader.ui.view.WebViewJsBridgeBase;

/** A web page shown in a dialog: the page's close request closes the dialog. */
class WebDialogCallback extends WebViewJsBridgeBase {
    final WebDialog dialog;

    WebDialogCallback(WebDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClose() {
        dialog.dismissDialog();
    }
}
