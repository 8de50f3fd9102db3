/*
 * RecyclerView adapter for the weekly sign-in reward strip. It always reports seven cells, and it
 * binds each reward to a holder that sets the day label, coin text, status icon and colors from
 * the reward status. A cell whose status is 3 can be tapped to claim its reward, through the click
 * listeners built in bind. It has two layouts, but getItemViewType returns 0 in every case, so
 * only the normal layout is created.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.welfare.entity.RewardInfo;
import com.ixneren.welfare.mvp.presenter.RewardIndexPresenter;
import com.xiadu.book.R;

import java.util.List;

public class SignAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int NORMAL = 0;
    public static final int TWOLINS = 1;
    private java.util.List<RewardInfo> listSign;
    private Context context;
    
    /**
     * Sign-in cycle number given at construction.
     */
    int mCycleNo;
    
    RewardIndexPresenter indexPresenter;

    public SignAdapter(Context context, List<RewardInfo> listSign, RewardIndexPresenter indexPresenter, int mCycleNo) {
        this.context =context;
        this.listSign =listSign;
        this.indexPresenter =indexPresenter;
        this.mCycleNo = mCycleNo;
    }

    /**
     * Out-of-range positions return null; with seven cells and a shorter list, the extra cells get
     * null.
     */
    public RewardInfo getItem(int position) {
        return position < 0 || position >= this.listSign.size() ? null : (RewardInfo)this.listSign.get(position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RewardInfo item = this.getItem(position);
        // Null items skip binding, so cells past the end of the list keep their inflated or
        // recycled content.
        if (item != null) {
            if (holder instanceof SignAdapter.SignNormalViewHolder) {
                ((SignNormalViewHolder)holder).bind(item, position);
            } else if (holder instanceof SignAdapter.SignTwolinsViewHolder) {
                ((SignTwolinsViewHolder)holder).bind(item, position);
            }
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(this.context);
        // View type 0 is the normal layout and 1 is the two-line layout; any other value falls
        // back to the normal layout.
        if (viewType == 0) {
            return new SignNormalViewHolder(inflater.inflate(R.layout.welfare_sign_normal_layout, parent, false));
        } else if (viewType == 1) {
            return new SignAdapter.SignTwolinsViewHolder(inflater.inflate(R.layout.welfare_sign_twolins_layout, parent, false));
        } else {
            SignNormalViewHolder viewHolder = new SignNormalViewHolder(inflater.inflate(R.layout.welfare_sign_normal_layout, parent, false));
            return viewHolder;
        }
    }

    @Override
    public int getItemCount() {
        // Always seven cells, one per day of the week, whatever the list size.
        return 7;
    }

    @Override
    public int getItemViewType(int position) {
        // Every cell uses type 0, so only SignNormalViewHolder is ever created.
        return 0;
    }
    /**
     * Two-line cell: a day label, a coin amount with "金币" appended, and a background that marks a
     * claimable reward.
     */
    class SignTwolinsViewHolder extends RecyclerView.ViewHolder {
        final SignAdapter adapter = SignAdapter.this;
        private final RelativeLayout groupLayout;
        private final ImageView tipIcon;
        private final TextView dayCountText;
        private final ImageView statusIcon;
        private final TextView coinsText;

        public SignTwolinsViewHolder(View view) {
            super(view);
            this.groupLayout = (RelativeLayout)view.findViewById(R.id.ll_item_sign_in_reward_group);
            this.tipIcon = (ImageView)view.findViewById(R.id.iv_item_sign_in_reward_tip);
            this.dayCountText = (TextView)view.findViewById(R.id.tv_item_sign_in_reward_day_count);
            this.statusIcon = (ImageView)view.findViewById(R.id.iv_item_sign_in_reward_status);
            this.coinsText = (TextView)view.findViewById(R.id.tv_item_sign_in_reward_gold_coins_count);
        }

        /**
         * Status 1 shows the completed coin icon, grey text and "已领取". Status 3 shows white text,
         * the tip icon, the selected background and a click listener. Any other status keeps the
         * grey default and the plain background.
         */
        public void bind(RewardInfo info, int position) {
            this.dayCountText.setText(SignAdapter.this.context.getString(R.string.txt_continuous_sign_in_day_count, new Object[]{info.getSignInDays()}));
            this.coinsText.setText(SignAdapter.this.context.getString(R.string.txt_continuous_sign_in_coins, new Object[]{info.getRewardCoin()}) + "金币");
            // Tip, colors and icon are reset before the status check so a recycled cell does not
            // keep the previous state.
            this.tipIcon.setVisibility(View.INVISIBLE);
            this.coinsText.setTextColor(Color.parseColor("#ff909599"));
            this.dayCountText.setTextColor(Color.parseColor("#24292F"));
            int status = info.getStatus();
            int background = R.drawable.welfare_sign_bg;
            int icon = R.mipmap.ic_big_gold_coins;
            if (status != 1) {
                if (status == 3) {
                    // -1 is the color int 0xFFFFFFFF, opaque white.
                    this.coinsText.setTextColor(-1);
                    this.dayCountText.setTextColor(-1);
                    this.tipIcon.setVisibility(View.VISIBLE);
                    background = R.drawable.welfare_sign_bg_select;
                    // A click listener is set only for status 3 and never cleared here, so a
                    // recycled cell may keep a listener from an earlier bind.
                    this.groupLayout.setOnClickListener(new SignRewardSecondClickListener(this, info, position));
                }
            } else {
                icon = R.mipmap.ic_reward_big_gold_coins_completed;
                this.coinsText.setTextColor(Color.parseColor("#ff909599"));
                this.dayCountText.setTextColor(Color.parseColor("#ff909599"));
                this.coinsText.setText("已领取");
            }

            this.statusIcon.setImageResource(icon);
            this.groupLayout.setBackgroundResource(background);
        }
    }

    /**
     * Single-line cell used for every position: a day label, a coin amount and a status icon
     * chosen from the reward status.
     */
    class SignNormalViewHolder extends RecyclerView.ViewHolder {
        final SignAdapter adapter = SignAdapter.this;
        private final RelativeLayout groupLayout;
        private final ImageView tipIcon;
        private final TextView dayCountText;
        private final ImageView statusIcon;
        private final TextView coinsText;

        public SignNormalViewHolder(View view) {
            super(view);
            this.groupLayout = (RelativeLayout)view.findViewById(R.id.ll_item_sign_in_reward_group);
            this.tipIcon = (ImageView)view.findViewById(R.id.iv_item_sign_in_reward_tip);
            this.dayCountText = (TextView)view.findViewById(R.id.tv_item_sign_in_reward_day_count);
            this.statusIcon = (ImageView)view.findViewById(R.id.iv_item_sign_in_reward_status);
            this.coinsText = (TextView)view.findViewById(R.id.tv_item_sign_in_reward_gold_coins_count);
        }

        public void bind(RewardInfo info, int position) {
            // Holds the reward status first, then the status icon resource.
            int status = info.getStatus();
            // Typeface, click listener, tip, colors and visibility are reset first because holders
            // are recycled between statuses.
            this.dayCountText.setTypeface(Typeface.defaultFromStyle(0));
            this.groupLayout.setOnClickListener(null);
            this.dayCountText.setText(SignAdapter.this.context.getString(R.string.txt_continuous_sign_in_day_count, new Object[]{info.getSignInDays()}));
            this.coinsText.setText(SignAdapter.this.context.getString(R.string.txt_continuous_sign_in_coins, new Object[]{info.getRewardCoin()}));
            this.tipIcon.setVisibility(View.INVISIBLE);
            this.coinsText.setTextColor(-1);
            this.dayCountText.setTextColor(Color.parseColor("#666666"));
            this.coinsText.setVisibility(View.VISIBLE);
            // Status 1 gives the completed icon with the coin text hidden. Status 2 or 4 gives the
            // cannot-get icon, and status 3 the can-get icon with a bold orange "可领取" label and a
            // claim listener. Any other status gives the plain completed icon.
            if (status != 1) {
                if (status != 2) {
                    if (status != 3) {
                        if (status != 4) {
                            status = R.mipmap.ic_reward_gold_coins_completed;
                        } else {
                            status = R.mipmap.ic_reward_cannot_get;
                        }
                    } else {
                        this.coinsText.setTextColor(-1);
                        // The day label is replaced by "可领取", so a claimable cell does not show
                        // its day count.
                        this.dayCountText.setText("可领取");
                        this.dayCountText.setTypeface(Typeface.defaultFromStyle(1));
                        this.dayCountText.setTextColor(SignAdapter.this.context.getResources().getColor(R.color.orange_9c00));
                        this.groupLayout.setOnClickListener(new SignRewardClickListener(this, info, position));
                        status = R.mipmap.ic_reward_can_get;
                    }
                } else {
                    status = R.mipmap.ic_reward_cannot_get;
                }
            } else {
                status = R.mipmap.ic_reward_gold_coins_completed_1;
                // The text is set and then hidden with GONE, so it only shows again if a later
                // bind makes the view visible.
                this.coinsText.setText("已领取");
                this.coinsText.setVisibility(View.GONE);
            }

            // At this point status holds a drawable resource id, not the reward status.
            this.statusIcon.setImageResource(status);
        }
    }
}
