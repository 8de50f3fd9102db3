package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.common.libraries.log.NotificationUtils;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.library.dialog.XPopup;
import com.ixneren.welfare.dialog.NotificationSetPopup;
import com.cysanor.base.okutil.request.PostRequest;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

import ad.internal.HttpRequests;
import client.ext.board.common.UrlRouter;

/**
 * The welfare tasks other than reading time: name, award and a button whose text follows the
 * status (0 go, 1 claim, 2 claimed). Claiming asks the server, which answers through
 * TaskDefaultCallback.
 */
public class TaskDefaultAdapter extends RecyclerView.Adapter<TaskDefaultAdapter.TaskHolder> {
    static final String TAG = "TaskDefaultAdapter";
    /** The notification-permission task. */
    private static final int CONDITION_NOTIFICATION = 13;

    TaskCompletionListener mListener;
    List<TaskInfoBean.DataBean> mDatas = new ArrayList<>();
    private final Context mContext;

    public TaskDefaultAdapter(Context context) {
        this.mContext = context;
    }

    public void setDatas(List<TaskInfoBean.DataBean> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    public void setListener(TaskCompletionListener listener) {
        this.mListener = listener;
    }

    /** Claims the reward of a done task; offline nothing is sent. */
    public void finishTask(int pos, String uid, TaskInfoBean.DataBean dataBean) {
        if (!NetworkUtils.isNetworkAvailable()) {
            return;
        }
        HttpParams params = new HttpParams();
        params.put("appName", "xiadu", new boolean[0]);
        params.put("cnid", GlobalApp.getInstance().getChannelId(), new boolean[0]);
        params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
        params.put("platform", "android", new boolean[0]);
        params.put("uid", String.valueOf(uid), new boolean[0]);
        params.put("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0]);
        params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
        params.put("taskId", dataBean.getId() + "", new boolean[0]);
        ((PostRequest) HttpRequests.post(UrlManager.ApiEndpoints.finishTaskUrl().toString())
                .params(params))
                .execute(new TaskDefaultCallback(this, pos, dataBean));
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public TaskHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new TaskHolder(LayoutInflater.from(mContext).inflate(R.layout.item_task_default_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(TaskHolder holder, final int position) {
        final TaskInfoBean.DataBean data = mDatas.get(position);
        holder.nameView.setText(data.getTaskName());
        holder.awardView.setText("+" + data.getTaskAward());
        switch (data.getStatus()) {
            case 1:
                holder.actionView.setText("领取");
                break;
            case 2:
                holder.actionView.setText("已领取");
                break;
            default:
                holder.actionView.setText("去完成");
                break;
        }
        holder.actionView.setEnabled(data.getStatus() != 2);
        holder.actionView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (data.getStatus() == 1) {
                    finishTask(position, "" + GlobalApp.getInstance().getUserId(), data);
                } else if (data.getStatus() == 0) {
                    if (data.getTaskCondition() == CONDITION_NOTIFICATION) {
                        askForNotifications(data);
                    } else if (!TextUtils.isEmpty(data.getUrl())) {
                        UrlRouter.open(mContext, data.getUrl(), "welfare");
                    }
                    if (mListener != null) {
                        mListener.clickReward("task_" + data.getId());
                    }
                }
            }
        });
    }

    /**
     * The notification task: a popup leads to the app's notification setting; going there makes
     * the task pending, and the welfare page finishes it once notifications are on.
     */
    private void askForNotifications(final TaskInfoBean.DataBean data) {
        NotificationSetPopup popup = new NotificationSetPopup(mContext);
        popup.setOnNotificationSetListener(new NotificationSetPopup.OnNotificationSetListener() {
            @Override
            public void onConfirm() {
                if (mListener != null) {
                    mListener.preNotificationTask(data);
                }
                NotificationUtils.openNotificationSettings(mContext);
            }

            @Override
            public void onDismiss() {
            }
        });
        new XPopup.Builder(mContext).asCustom(popup).show();
    }

    static class TaskHolder extends RecyclerView.ViewHolder {
        final TextView nameView;
        final TextView awardView;
        final TextView actionView;

        TaskHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_item_task_default_name);
            awardView = (TextView) itemView.findViewById(R.id.tv_item_task_default_award);
            actionView = (TextView) itemView.findViewById(R.id.tv_item_task_default_action);
        }
    }
}
