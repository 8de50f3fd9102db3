package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.common.util.image.ImageLoader;
import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.readerapi.entity.VersionInfo;
import com.xiadu.book.R;

import java.util.List;

/**
 * The my-center entries: icon, name, tips and a red dot for news. The phone entry shows the bound
 * number; the version entry marks an available update.
 */
public class MyCenterAdapter extends RecyclerView.Adapter<MyCenterAdapter.ItemHolder> {
    /** Entry ids the server uses for the phone binding and the version check. */
    static final String ID_PHONE = "101";
    static final String ID_VERSION = "105";

    private final Context mContext;
    private final List<SidebarData> mDatas;
    private OnItemClickListener listener;
    private String phoneNumber;
    private VersionInfo versionInfo;
    private boolean updating;

    public interface OnItemClickListener {
        void onItemClick(int position, SidebarData data);
    }

    public MyCenterAdapter(Context context, List<SidebarData> datas) {
        this.mContext = context;
        this.mDatas = datas;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
        notifyDataSetChanged();
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
        notifyDataSetChanged();
    }

    /** True while an update is being fetched. */
    public void setUpdateStatus(boolean updating) {
        this.updating = updating;
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public ItemHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemHolder(LayoutInflater.from(mContext).inflate(R.layout.item_my_center_layout, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemHolder holder, final int position) {
        final SidebarData data = mDatas.get(position);
        holder.titleView.setText(data.getName());
        String tips = data.getTips();
        if (ID_PHONE.equals(data.getId()) && !TextUtils.isEmpty(phoneNumber)) {
            tips = phoneNumber;
        } else if (ID_VERSION.equals(data.getId()) && versionInfo != null && versionInfo.getIsUpdate() == 1) {
            tips = updating ? "..." : "有新版本";
        }
        holder.tipsView.setText(TextUtils.isEmpty(tips) ? "" : tips);
        holder.redView.setVisibility(data.getIsNotice() == 1 ? View.VISIBLE : View.GONE);
        if (!TextUtils.isEmpty(data.getIcon())) {
            ImageLoader.with(holder.iconView).loadImage(data.getIcon(), 0);
        } else {
            holder.iconView.setImageDrawable(null);
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(position, data);
                }
            }
        });
    }

    static class ItemHolder extends RecyclerView.ViewHolder {
        final ImageView iconView;
        final TextView titleView;
        final TextView tipsView;
        final View redView;

        ItemHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(R.id.my_center_item_icon);
            titleView = (TextView) itemView.findViewById(R.id.my_center_item_title);
            tipsView = (TextView) itemView.findViewById(R.id.my_center_item_tips);
            redView = itemView.findViewById(R.id.my_center_item_red);
        }
    }
}
