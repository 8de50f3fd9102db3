/*
 * Handles the server reply to a task reward claim made from the default task adapter, for one row
 * position and its task bean. An error goes to the base class unchanged. A non-empty body is
 * logged and parsed as JSON, and its code decides whether the adapter's row, the task cache and
 * the listener are updated.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.util.EarnMoneyUtil.TaskCacheUtils;
import com.common.util.Logger;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONObject;

class TaskDefaultCallback extends StringEncryptCallback {

    final TaskDefaultAdapter mAdapter;
    /**
     * Row index captured when the request was made. The reply writes to whatever row sits at that
     * index when it arrives.
     */
    final int mPosition;
    final TaskInfoBean.DataBean mBean;

    TaskDefaultCallback(TaskDefaultAdapter adapter, int position, TaskInfoBean.DataBean bean) {
        this.mAdapter = adapter;
        this.mPosition = position;
        this.mBean = bean;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);
    }

    @Override
    public void onSuccess(Response<String> response) {
        String body = response.body();
        // The raw body is logged before any check, including when it is empty.
        Logger.d(TaskDefaultAdapter.TAG, body);
        if (!TextUtils.isEmpty(body)) {
            // If parsing fails, the row keeps its status, nothing is cached and the listener is
            // not called.
            try {
                JSONObject object = new JSONObject(body);
                // optInt returns 0 when the key is missing or not numeric, so a body without a
                // code field takes the success branch.
                int code = object.optInt("code");
                // Only code 0 marks the row status 2 and redraws it, caches read-task status and
                // notifies the listener.
                if (code == 0) {
                    mAdapter.mDatas.get(mPosition).setStatus(2);
                    mAdapter.notifyItemChanged(mPosition);

                    if (mBean.isReadTask()) {
                        TaskCacheUtils.updateTaskStatus(2, mBean.getId());
                    }

                    // The listener is optional. When it is set, it receives the bean and an empty
                    // string.
                    if (mAdapter.mListener != null)
                        mAdapter.mListener.getTaskSuccess(mBean, "");
                }
            } catch (Exception e) {
            }
        }
    }
}
