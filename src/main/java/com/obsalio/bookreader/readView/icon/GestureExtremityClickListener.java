/*
 * A click handler that calls gestureExtremity on the BookReaderOuputManmage singleton with code 3
 * and an empty string; the click does not read the holder or the controller.
 */
package com.obsalio.bookreader.readView.icon;

import android.view.View;

import com.obsalio.bookreader.manager.external.BookReaderOuputManmage;
import app.reader.listener.ClickListener;

class GestureExtremityClickListener extends ClickListener {
    final PagerController.PageHolder outerHolder;
    final PagerController outer;

    GestureExtremityClickListener(PagerController.PageHolder holder, PagerController controler) {
        super();
        this.outerHolder = holder;
        this.outer = controler;
    }

    @Override
    public void onClick(View view) {
        BookReaderOuputManmage.instance().gestureExtremity(3, "");
    }
}
