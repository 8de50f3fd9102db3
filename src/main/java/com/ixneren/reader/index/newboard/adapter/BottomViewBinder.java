package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

/** The closing line under the last board (and any board kind without its own binder). */
public class BottomViewBinder extends ItemViewBinder<NewBoardBaseInfo, BottomViewBinder.BottomHolder> {
    Context mContext;
    private final int mChannel;
    String pageNamme;

    public BottomViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    @NonNull
    @Override
    protected BottomHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new BottomHolder(inflater.inflate(R.layout.newboard_bottom_item, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull BottomHolder holder, @NonNull NewBoardBaseInfo item) {
        holder.itemView.setVisibility(View.VISIBLE);
    }

    static class BottomHolder extends RecyclerView.ViewHolder {
        BottomHolder(View itemView) {
            super(itemView);
        }
    }
}
