/*
 * RecyclerView adapter for free-buy goods. Each row shows a cover image, a name, a progress bar of
 * claimed places and a count of places left. Row clicks go to FreeBuyGoodsItemClickListener with
 * the row position. The OnFreeBuyListener set through setOnFreeBuyListener is held by the adapter
 * for those clicks.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.welfare.entity.FreeBuyInfo;
import com.xiadu.book.R;

import java.util.List;

public class FreeBuyGoodsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    private java.util.List<FreeBuyInfo> mList;
    
    /**
     * Stays null until setOnFreeBuyListener is called.
     */
    OnFreeBuyListener mListener;

    public FreeBuyGoodsAdapter(Context mContext, List<FreeBuyInfo> mList) {
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getItemCount() {
        // The size follows the live list passed in, so a null list would fail here.
        return this.mList.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Positions come from getItemCount, so get stays within range while the list is unchanged
        // between count and bind.
        FreeBuyInfo info = (FreeBuyInfo)this.mList.get(position);
        // onCreateViewHolder only ever returns FreeBuyViewHolder, so this cast always holds.
        FreeBuyGoodsAdapter.FreeBuyViewHolder viewHolder = (FreeBuyGoodsAdapter.FreeBuyViewHolder) holder;
        viewHolder.bind(info, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // View.inflate is given no parent here, unlike the other adapters, which inflate against
        // the RecyclerView.
        return new FreeBuyGoodsAdapter.FreeBuyViewHolder(View.inflate(this.mContext, R.layout.item_free_buy_layout, null));
    }

    public void setOnFreeBuyListener(OnFreeBuyListener mListener) {
        this.mListener = mListener;
    }

    /**
     * Callback with the clicked row's adapter position.
     */
    public interface OnFreeBuyListener {
        void onItemClick(int position);
    }

    /**
     * Caches the five row views once so bind only sets values.
     */
    class FreeBuyViewHolder extends RecyclerView.ViewHolder {
        final FreeBuyGoodsAdapter adapter = FreeBuyGoodsAdapter.this;
        private Button button;
        private ImageView cover;
        private TextView nameText;
        private ProgressBar progressBar;
        private TextView peopleCountText;

        public FreeBuyViewHolder(View view) {
            super(view);
            this.cover = (ImageView)view.findViewById(R.id.iv_item_free_buy_goods_cover);
            this.nameText = (TextView)view.findViewById(R.id.tv_item_free_buy_goods_name);
            this.progressBar = (ProgressBar)view.findViewById(R.id.pb_item_free_buy_percentage);
            this.peopleCountText = (TextView)view.findViewById(R.id.tv_item_free_buy_people_count);
            this.button = (Button)view.findViewById(R.id.btn_item_free_buy);
        }

        public void bind(FreeBuyInfo info, int position) {
            com.common.util.image.ImageLoader.with(this.cover).load(info.getHomeImage());
            this.nameText.setText(info.getGoodsName());
            // The bar's maximum is the total limit and its progress is the used places; for
            // example, limit 100 and left 30 fills 70 of 100.
            this.progressBar.setMax(info.getLimitTimes());
            this.progressBar.setProgress(info.getLimitTimes() - info.getLeftTimes());
            // The string resource is formatted with the places left; for example, 30 is
            // substituted into txt_get_reward_people_count.
            this.peopleCountText.setText(FreeBuyGoodsAdapter.this.mContext.getResources().getString(R.string.txt_get_reward_people_count, new Object[]{info.getLeftTimes()}));
            // The listener is attached on every bind so a recycled row reports its current
            // position.
            this.itemView.setOnClickListener(new FreeBuyGoodsItemClickListener(this, position));
        }
    }
}
