/*
 * Handles the reply to a reading-task reward claim sent by TaskReadAdapter.finishTask. An error is
 * passed to the base class. A non-empty body is parsed as JSON, and a zero code updates the
 * claimed row, the task cache for read tasks, and the adapter's listener.
 */
package com.ixneren.reader.index.adapter;

import android.text.TextUtils;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.util.EarnMoneyUtil.TaskCacheUtils;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.StringEncryptCallback;

import org.json.JSONObject;

class TaskReadCallback extends StringEncryptCallback {

    final TaskReadAdapter mAdapter;
    /**
     * Index captured at request time. The status is written to whatever row holds that index when
     * the reply arrives.
     */
    final int mPosition;
    final TaskInfoBean.DataBean mBean;

    TaskReadCallback(TaskReadAdapter adapter, int position, TaskInfoBean.DataBean bean) {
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
        if (!TextUtils.isEmpty(body)) {
            // A body that fails to parse leaves the row's status as it was, caches nothing and
            // does not call the listener.
            try {
                JSONObject object = new JSONObject(body);
                // optInt gives 0 for a missing or non-numeric code, so such a body is treated as
                // success.
                int code = object.optInt("code");
                // Only code 0 marks the row status 2 and redraws it.
                if (code == 0) {
                    mAdapter.mDatas.get(mPosition).setStatus(2);
                    mAdapter.notifyItemChanged(mPosition);

                    // Read tasks also record status 2 by task id in the shared task cache.
                    if (mBean.isReadTask()) {
                        TaskCacheUtils.updateTaskStatus(2, mBean.getId());
                    }

                    // The listener may be unset. When it is set, it gets the bean and an empty
                    // string.
                    if (mAdapter.mListener != null)
                        mAdapter.mListener.getTaskSuccess(mBean, "");
                }
            } catch (Exception e) {
            }
        }
    }
}
