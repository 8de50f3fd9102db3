/*
 * RecyclerView adapter for welfare activity tiles. It binds each item to an ActViewHolder that
 * shows a usage counter for type-1 activities and loads an image picked by the current row count.
 * It also starts reward videos for an item. rowCount is shared with ActSpanSizeLookup, which turns
 * it into grid spans, so both must read the same value for tile images and spans to match.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.ixneren.ads.view.RewardVideoView;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.welfare.entity.WelfAreActBean;
import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;
import com.xiadu.book.R;

import java.util.List;

public class ActAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int NORMAL = 0;
    Context context;
    int number;
    List<WelfAreActBean.DataBean.WelfareActivitiesBean> listAct;
    
    RewardIndexPresenter rewardIndexPresente;
    /**
     * Number of tiles per row. It starts at 2, selects the image variant in bind, and is mapped to
     * a span size by ActSpanSizeLookup (1→6, 2→3, 3→2).
     */
    private int rowCount;

    public ActAdapter(Context context, List<WelfAreActBean.DataBean.WelfareActivitiesBean> listAct, RewardIndexPresenter rewardIndexPresente) {
        this.rowCount = 2;
        this.context = context;
        this.listAct = listAct;
        this.rewardIndexPresente = rewardIndexPresente;
    }

    /**
     * Appends the device id as a query parameter. "&" is used when the URL already contains "?",
     * and "?" otherwise; for example, "a/b" becomes "a/b?deviceId=" followed by the id.
     */
    public String getDeviceID(String url) {
        StringBuffer buffer = new StringBuffer(url);

        try {
            if (url.contains("?")) {
                buffer.append("&");
            } else {
                buffer.append("?");
            }

            buffer.append("deviceId=");
            buffer.append(GlobalApp.getInstance().getDeviceId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return buffer.toString();
    }

    /**
     * Positions outside the list return null instead of throwing, so callers must check for null.
     */
    public WelfAreActBean.DataBean.WelfareActivitiesBean getItem(int position) {
        return position < 0 || position >= this.listAct.size() ? null : (WelfAreActBean.DataBean.WelfareActivitiesBean)this.listAct.get(position);
    }

    @Override
    public int getItemCount() {
        // The count follows the live list, so changes to it must be followed by a notify call.
        return this.listAct.size();
    }

    public int getRowCount() {
        return this.rowCount;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        WelfAreActBean.DataBean.WelfareActivitiesBean item = this.getItem(position);
        // A null item leaves the holder showing whatever it was last bound to.
        if (item != null) {
            ((ActViewHolder) holder).bind(item, position);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // Every view type is given an ActViewHolder, which is why onBindViewHolder can cast
        // without a check.
        return new ActAdapter.ActViewHolder(inflater.inflate(R.layout.welfare_act_normal_layout, parent, false));
    }

    /**
     * Changing this after binding does not re-bind visible tiles; callers must refresh the adapter
     * and grid themselves.
     */
    public void setRowCount(int rowCount) {
        this.rowCount = rowCount;
    }

    /**
     * A null or empty adId falls back to "GG-93". The video always uses the send-gold reward type,
     * and an ActVideoCallback receives the tile position.
     */
    public void startRewardVideo(int position, int num, String adId) {
        if (TextUtils.isEmpty(adId)) {
            adId = "GG-93";
        }

        RewardVideoView.RewardTypeEnum rewardType = RewardVideoView.RewardTypeEnum.SEND_GOLD;

        RewardVideoView.getInstance(this.context).showRewardVideo(adId, rewardType, new ActVideoCallback(this, position), "福利中心-活动");
    }

    /**
     * Binds one activity tile: the usage counter, the image for the current row count, and a click
     * listener for the item.
     */
    class ActViewHolder extends RecyclerView.ViewHolder {
        final ActAdapter adapter = ActAdapter.this;
        private ImageView imageView;
        private TextView rewardNumText;

        public ActViewHolder(View view) {
            super(view);
            this.imageView = (ImageView)view.findViewById(R.id.img_task);
            this.rewardNumText = (TextView)view.findViewById(R.id.tv_reward_num);
        }

        public void bind(WelfAreActBean.DataBean.WelfareActivitiesBean bean, int position) {
            if (bean != null) {
                int residueNum;
                // Only type-1 activities show the counter; other types hide it with GONE so no
                // stale text from a recycled holder remains.
                if (bean.getType() == 1) {
                    TextView numText = this.rewardNumText;
                    int visibility;
                    if (bean.getType() == 1) {
                        visibility = 0;
                    } else {
                        visibility = 8;
                    }

                    numText.setVisibility(visibility);
                    residueNum = bean.getResidueNum();
                    // The used count is required minus remaining; for example, reqNum 5 and
                    // residueNum 2 gives "今日次数3/5".
                    int usedNum = bean.getReqNum() - residueNum;
                    this.rewardNumText.setText("今日次数" + usedNum + "/" + bean.getReqNum());
                } else {
                    this.rewardNumText.setVisibility(View.GONE);
                }

                String imageUrl = bean.getImageUrl();
                // Two per row uses imageUrl1, three per row uses imageUrl2, and any other count
                // keeps the default imageUrl.
                if (ActAdapter.this.rowCount == 2) {
                    imageUrl = bean.getImageUrl1();
                } else if (ActAdapter.this.rowCount == 3) {
                    imageUrl = bean.getImageUrl2();
                }

                RequestOptions options = new RequestOptions();
                com.common.util.image.ImageLoader.with(this.imageView).load(imageUrl, options);
                // A new listener is attached on every bind so a recycled holder acts on its
                // current bean and position.
                this.itemView.setOnClickListener(new ActItemClickListener(this, bean, position));
            }

        }
    }
}
