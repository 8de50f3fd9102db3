/*
 * A click handler that reads the holder's pagerController taskStatus at click time and, when it is
 * non-empty, passes it to the statistics service's openUrl; a null or empty value does nothing.
 */
package com.obsalio.bookreader.readView.icon;

import android.text.TextUtils;
import android.view.View;

import app.reader.listener.ClickListener;
import app.reader.manager.ReaderServices;

class CopyTextClickListener extends ClickListener {
    final PagerController.PageHolder outerHolder;
    final PagerController outer;

    CopyTextClickListener(PagerController.PageHolder holder, PagerController controler) {
        super();
        this.outerHolder = holder;
        this.outer = controler;
    }

    @Override
    public void onClick(View view) {
        if (!TextUtils.isEmpty(outerHolder.pagerController.taskStatus)) {
            ReaderServices.getStatistics().openUrl(outerHolder.pagerController.taskStatus);
        }
    }
}
