/*
 * Binds each day cell of a sign-in calendar, numbering the cells 1, 2, 3 and so on by list
 * position. Every cell shows the same coin amount. The status from SignInDateInfo picks the text
 * colour, the background, the status icon and whether the coin row is visible. Calling
 * setSignInCoins changes the amount and rebinds all cells.
 */
package com.ixneren.welfare.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.common.CommonAdapter;
import com.ixneren.reader.common.CommonViewHolder;
import com.ixneren.welfare.entity.SignInDateInfo;
import com.xiadu.book.R;

import java.util.List;

public class SignDateAdapter extends CommonAdapter<SignInDateInfo> {

    /**
     * Coin amount shared by every cell. It stays zero until setSignInCoins is called.
     */
    private int mSignInCoins;

    public SignDateAdapter(Context context, List<SignInDateInfo> list) {
        super(context, list);
    }

    public void setSignInCoins(int coins) {
        mSignInCoins = coins;
        // A full refresh is needed because every visible cell displays this value.
        notifyDataSetChanged();
    }

    @Override
    protected int getResId() {
        return R.layout.item_sign_in_date_layout;
    }

    @Override
    public void convert(CommonViewHolder holder, final SignInDateInfo data, int position) {
        LinearLayout ll_group = (LinearLayout) holder.itemView.findViewById(R.id.ll_item_sign_in_group);
        TextView tv_date = (TextView) holder.itemView.findViewById(R.id.tv_item_sign_in_date);
        ImageView iv_status = (ImageView) holder.itemView.findViewById(R.id.tv_item_sign_in_status);
        LinearLayout ll_gold = (LinearLayout) holder.itemView.findViewById(R.id.ll_item_sign_in_gold_coins);
        TextView tv_gold = (TextView) holder.itemView.findViewById(R.id.tv_item_sign_in_gold_coins);

        // The label is the position plus one, so the first item reads 1. Status 3 later replaces
        // it with today's text.
        tv_date.setText(String.valueOf(position + 1));
        tv_gold.setText(String.valueOf(mSignInCoins));
        // Statuses 1 and 2 show an icon, status 3 shows only the coin row, and status 4 shows
        // neither. Any other status changes nothing, so the cell keeps whatever the reused holder
        // last displayed.
        switch (data.getStatus()) {
            case 1: // 已完成
                tv_date.setTextColor(mContext.getResources().getColor(R.color.color_B76000));
                iv_status.setVisibility(View.VISIBLE);
                ll_gold.setVisibility(View.GONE);
                ll_group.setBackgroundResource(R.drawable.bg_sign_in_complete);
                iv_status.setImageResource(R.mipmap.ic_sign_in_status_complete);
                break;
            case 2: // 可以补签
                tv_date.setTextColor(mContext.getResources().getColor(R.color.color_24292F));
                iv_status.setVisibility(View.VISIBLE);
                ll_gold.setVisibility(View.GONE);
                ll_group.setBackgroundResource(R.drawable.bg_sign_in_gray);
                iv_status.setImageResource(R.mipmap.ic_sign_in_retroactive);
                break;
            case 3: // 当前日期
                // This white comes from a different R class than the other colours here.
                tv_date.setTextColor(mContext.getResources().getColor(com.cysanor.mt.R.color.white));
                iv_status.setVisibility(View.GONE);
                ll_gold.setVisibility(View.VISIBLE);
                ll_group.setBackgroundResource(R.drawable.bg_sign_in_sign);
                tv_date.setText(mContext.getString(R.string.txt_today));
                break;
            case 4:
                tv_date.setTextColor(mContext.getResources().getColor(R.color.color_24292F));
                iv_status.setVisibility(View.GONE);
                ll_gold.setVisibility(View.GONE);
                ll_group.setBackgroundResource(R.drawable.bg_sign_in_gray);
                break;
            default:
                break;
        }
    }

}
