/*
 * A click handler that casts the holder's pagerController context to ReaderActivity and calls
 * topIconClick; any other context type throws ClassCastException.
 */
package com.obsalio.bookreader.readView.icon;

import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import app.reader.listener.ClickListener;

class TopIconClickListener extends ClickListener {
    final PagerController.PageHolder outerHolder;


    TopIconClickListener(PagerController.PageHolder holder) {
        super();
        this.outerHolder = holder;
    }

    @Override
    public void onClick(View view) {
        ((ReaderActivity) outerHolder.pagerController.context).topIconClick();
    }
}
