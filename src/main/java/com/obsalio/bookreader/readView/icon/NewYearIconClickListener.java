package com.obsalio.bookreader.readView.icon;

import android.view.View;

import com.obsalio.bookreader.activity.ReaderActivity;
import com.obsalio.bookreader.bean.AdapterCommonBean;
import app.reader.listener.ClickListener;

class NewYearIconClickListener extends ClickListener {
    final PagerController.PageHolder outerHolder;
    final AdapterCommonBean bean;

    NewYearIconClickListener(PagerController.PageHolder holder, AdapterCommonBean bean) {
        super();
        this.outerHolder = holder;
        this.bean = bean;
    }

    /**
     * bean.linkUrl is read at click time, so changes to the same bean object are seen. The context
     * must be a ReaderActivity.
     */
    @Override
    public void onClick(View view) {
        ((ReaderActivity) outerHolder.pagerController.context).onClickNewYaerIcon(bean.linkUrl);
    }
}
