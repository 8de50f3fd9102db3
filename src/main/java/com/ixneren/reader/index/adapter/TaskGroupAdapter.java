package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.index.entity.TaskGroupInfo;
import com.ixneren.reader.index.entity.TaskInfoBean;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/**
 * The welfare task groups, each with its title: a group of reading-time tasks shows them as
 * TaskReadAdapter tiles, any other group as TaskDefaultAdapter rows.
 */
public class TaskGroupAdapter extends RecyclerView.Adapter<TaskGroupAdapter.GroupHolder> {
    private final Context mContext;
    private final List<TaskGroupInfo> mDatas = new ArrayList<>();
    private TaskCompletionListener mListener;

    public TaskGroupAdapter(Context context) {
        this.mContext = context;
    }

    public void setListener(TaskCompletionListener listener) {
        this.mListener = listener;
    }

    public void setDatas(List<TaskGroupInfo> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        notifyDataSetChanged();
    }

    static boolean isReadGroup(TaskGroupInfo group) {
        List<TaskInfoBean.DataBean> tasks = group.getTaskList();
        if (tasks == null || tasks.isEmpty()) {
            return false;
        }
        for (TaskInfoBean.DataBean task : tasks) {
            if (!task.isReadTask()) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return isReadGroup(mDatas.get(position)) ? 1 : 0;
    }

    @Override
    public GroupHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_task_group_layout, parent, false);
        return new GroupHolder(view, viewType == 1);
    }

    @Override
    public void onBindViewHolder(GroupHolder holder, int position) {
        TaskGroupInfo group = mDatas.get(position);
        holder.titleView.setText(group.getGroupName());
        List<TaskInfoBean.DataBean> tasks = group.getTaskList() == null
                ? new ArrayList<TaskInfoBean.DataBean>() : group.getTaskList();
        if (holder.readAdapter != null) {
            holder.readAdapter.setListener(mListener);
            holder.readAdapter.setDatas(tasks);
        } else {
            holder.defaultAdapter.setListener(mListener);
            holder.defaultAdapter.setDatas(tasks);
        }
    }

    class GroupHolder extends RecyclerView.ViewHolder {
        final TextView titleView;
        final RecyclerView listView;
        TaskReadAdapter readAdapter;
        TaskDefaultAdapter defaultAdapter;

        GroupHolder(View itemView, boolean read) {
            super(itemView);
            titleView = (TextView) itemView.findViewById(R.id.tv_item_task_group_title);
            listView = (RecyclerView) itemView.findViewById(R.id.rv_item_task_group_list);
            if (read) {
                readAdapter = new TaskReadAdapter(mContext);
                listView.setLayoutManager(new GridLayoutManager(mContext, 3));
                listView.setAdapter(readAdapter);
            } else {
                defaultAdapter = new TaskDefaultAdapter(mContext);
                listView.setLayoutManager(new LinearLayoutManager(mContext));
                listView.setAdapter(defaultAdapter);
            }
        }
    }
}
