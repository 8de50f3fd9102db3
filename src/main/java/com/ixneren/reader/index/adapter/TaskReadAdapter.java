/*
 * Shows reading tasks as reward tiles, each drawn from a task bean's award, time limit and status.
 * Binding picks a tile background and text colour by status and attaches a TaskReadClickListener
 * that holds the bean and its position. A click on a claimable tile calls finishTask, which posts
 * the claim so TaskReadCallback can mark the row status 2, redraw it and notify mListener.
 * setDatas replaces the whole list at once.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.annotation.ColorInt;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.TaskInfoBean;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.readerapi.network.UrlManager;
import com.ixneren.readerapi.utils.NetworkUtils;
import ad.internal.HttpRequests;
import com.cysanor.base.okutil.model.HttpParams;
import com.cysanor.base.okutil.request.PostRequest;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class TaskReadAdapter extends RecyclerView.Adapter<TaskReadAdapter.TaskViewHolder> {

    /**
     * Package-visible so TaskReadCallback can notify it after a successful claim. It may be null.
     */
    TaskCompletionListener mListener;
    private Context mContext;
    /**
     * Package-visible so TaskReadCallback can set the claimed row's status by position.
     */
    List<TaskInfoBean.DataBean> mDatas;

    public TaskReadAdapter(Context context) {
        this.mContext = context;
        mDatas = new ArrayList<>();
    }

    private void setBtnTextColor(TextView coinView, TextView timeView, @ColorInt int colorId) {
        coinView.setTextColor(colorId);
        timeView.setTextColor(colorId);
    }

    /**
     * 领取阅读任务奖励
     *
     * @param dataBean 任务实体
     */
    public void finishTask(int pos, final String token, final TaskInfoBean.DataBean dataBean) {
        // Without a network connection the claim is dropped silently: no request is sent, no
        // callback runs and the listener is not called.
        if (NetworkUtils.isNetworkAvailable()) {
            HttpParams params = new HttpParams();
            params.put("appName", "xiadu", new boolean[0]);
            params.put("cnid", GlobalApp.getInstance().getChannelId(), new boolean[0]);
            params.put("packname", GlobalApp.getInstance().getPackageName(), new boolean[0]);
            params.put("platform", "android", new boolean[0]);
            // token goes through String.valueOf, so a null token is sent as the text "null"
            // instead of failing here.
            params.put("uid", String.valueOf(token), new boolean[0]);
            params.put("vcode", GlobalApp.getInstance().getVersionCode(), new boolean[0]);
            params.put("version", GlobalApp.getInstance().getVersionName(), new boolean[0]);
            // The position is the one captured when the row was bound. The callback uses it to
            // mark that row as status 2 once the server accepts the claim.
            params.put("taskId", dataBean.getId() + "", new boolean[0]);
            ((PostRequest) HttpRequests.post(UrlManager.ApiEndpoints.finishTaskUrl().toString())
                    .params(params))
                    .execute(new TaskReadCallback(this, pos, dataBean));
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to the caller's list are not
     * seen. A null argument makes addAll throw after the old items have already been cleared.
     */
    public void setDatas(List<TaskInfoBean.DataBean> datas) {
        mDatas.clear();
        mDatas.addAll(datas);
        notifyDataSetChanged();
    }

    public void setListener(TaskCompletionListener listener) {
        this.mListener = listener;
    }

    @Override
    public void onBindViewHolder(TaskViewHolder holder, final int position) {
        final TaskInfoBean.DataBean data = mDatas.get(position);
        holder.mCoinView.setText(String.valueOf(data.getTaskAward()));
        holder.mTimeView.setText(data.getTaskAstrictCount() + "分钟");
        // The icon is hidden first because holders are reused; only status 2 makes it visible
        // again.
        holder.mIconView.setVisibility(View.GONE);
        // Statuses 0, 1 and 2 each set a background and text colour. Any other status keeps the
        // background and colours the recycled holder last had.
        switch (data.getStatus()) {
            case 0:
                holder.mItemLayout.setBackgroundResource(R.mipmap.ic_task_read_undone);
                setBtnTextColor(holder.mCoinView, holder.mUnitView, mContext.getResources().getColor(R.color.gray_666));
                break;
            case 1:
                holder.mItemLayout.setBackgroundResource(R.mipmap.ic_task_read_complete);
                setBtnTextColor(holder.mCoinView, holder.mUnitView, mContext.getResources().getColor(com.cysanor.mt.R.color.white));
                break;
            case 2:
                holder.mItemLayout.setBackgroundResource(R.mipmap.ic_task_read_completed);
                setBtnTextColor(holder.mCoinView, holder.mUnitView, mContext.getResources().getColor(R.color.color_FABC62));
                holder.mIconView.setVisibility(View.VISIBLE);
                break;
        }
        // A new listener is attached on every bind so its captured bean and position match the
        // current row.
        holder.mItemLayout.setOnClickListener(new TaskReadClickListener(this, data, position));
    }

    @Override
    public TaskViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_read_layout, parent, false);
        return new TaskViewHolder(view);
    }

    class TaskViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout mItemLayout;
        public TextView mCoinView;
        public TextView mUnitView;
        public TextView mTimeView;
        public ImageView mIconView;

        public TaskViewHolder(View itemView) {
            super(itemView);
            mItemLayout = (LinearLayout) itemView.findViewById(R.id.ll_item_task_read_bg);
            mCoinView = (TextView) itemView.findViewById(R.id.tv_item_task_read_coin);
            mUnitView = (TextView) itemView.findViewById(R.id.tv_item_task_read_unit);
            mTimeView = (TextView) itemView.findViewById(R.id.tv_item_task_read_time);
            mIconView = (ImageView) itemView.findViewById(R.id.iv_item_task_read_icon);
        }
    }
}
