/*
 * Click handler for a reading-task tile. A tile with status 1 and a task condition other than 11
 * claims its reward through the adapter, using the current user id as the token. Every click is
 * then passed to the auto-track helper.
 */
package com.ixneren.reader.index.adapter;

import android.view.View;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class TaskReadClickListener implements View.OnClickListener {
    final TaskReadAdapter mAdapter;
    final TaskInfoBean.DataBean mBean;
    final int mPosition;

    TaskReadClickListener(TaskReadAdapter adapter, TaskInfoBean.DataBean bean, int position) {
        this.mAdapter = adapter;
        this.mBean = bean;
        this.mPosition = position;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Tiles with status 0 or 2, and tasks with condition 11, only get tracked on click.
        if (mBean.getStatus() == 1 && mBean.getTaskCondition() != 11) {
            mAdapter.finishTask(mPosition, "" + GlobalApp.getInstance().getUserId(), mBean);
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
