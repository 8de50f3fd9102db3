/*
 * Builds list rows for withdrawal records: getView inflates or reuses a row, stores a
 * ChangeRecordViewHolder in its tag, gives only the first row its layout top padding and then
 * calls bind. bind writes the title and time and shows the amount converted from hundredths to
 * yuan. It picks the state text, the colors and the visibility of noAmountView from status and,
 * for any other status, from orderStatus.
 */
package com.ixneren.reader.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.integral.model.IntegralChangeItem;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.xiadu.book.R;

public class IntegralChangeRecordAdapter extends BaseListAdapter<IntegralChangeItem> {
    /**
     * Same first-row padding rule as the book record adapter: captured from a newly inflated row
     * while still 0, and applied only at position 0.
     */
    private int mPaddingTop = 0;

    public IntegralChangeRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        ChangeRecordViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral_change_record_layout, null);
            holder = new ChangeRecordViewHolder();
            convertView.setTag(holder);
            holder.timeView = (TextView) convertView.findViewById(R.id.integral_change_time_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.integral_change_comment_view);
            holder.amountView = (TextView) convertView.findViewById(R.id.tv_wi_amounf);
            holder.stateView = (TextView) convertView.findViewById(R.id.tv_wi_state);
            holder.noAmountView  = convertView.findViewById(R.id.view_wi_no_amounf);
            if (mPaddingTop == 0) {
                mPaddingTop = convertView.getPaddingTop();
            }
        }
        else {
            holder = (ChangeRecordViewHolder) convertView.getTag();
        }

        // Reset on every call, since recycled rows change position.
        if (position == 0) {
            convertView.setPadding(convertView.getPaddingLeft(), mPaddingTop,
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
        }
        else {
            convertView.setPadding(convertView.getPaddingLeft(), 0,
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
        }

        holder.bind(getItem(position));
        return convertView;
    }

    private class ChangeRecordViewHolder {
        TextView timeView;
        TextView titleView;
        TextView amountView;
        TextView stateView;
        View noAmountView;

        void bind(IntegralChangeItem item) {
            titleView.setText(item.getTilte());
            timeView.setText(item.getSuccessTime());

            final int status = item.getStatus();
            float amount = item.getAmount();
            // The amount is held in hundredths, and dividing by 100f before concatenating the
            // float gives e.g. 1250 -> "12.5元" and 100 -> "1.0元".
            amountView.setText((amount/100f) + "元");
            // Status -1 shows withdrawal failed, with a dimmed amount and noAmountView shown.
            // Status 0 shows under review, and any other value falls to the orderStatus check.
            if (status == -1) {
                //失败
                stateView.setTextColor(Color.parseColor("#909599"));
                stateView.setText("提现失败");
                noAmountView.setVisibility(View.VISIBLE);
                amountView.setTextColor(Color.parseColor("#999999"));
            } else if (status == 0) {
                //待审核
                stateView.setTextColor(Color.parseColor("#F89F20"));
                stateView.setText("提现审核中");
                amountView.setTextColor(Color.parseColor("#000000"));
                noAmountView.setVisibility(View.GONE);
            } else {
                // Only orderStatus 1 counts as credited, and every other value renders the same
                // failed state as status -1. Each branch sets all four properties, so a recycled
                // row carries nothing over.
                boolean isSuccess = item.getOrderStatus() == 1;
                if (isSuccess) {
                    stateView.setTextColor(Color.parseColor("#909599"));
                    stateView.setText("已到账");
                    amountView.setTextColor(Color.parseColor("#000000"));
                    noAmountView.setVisibility(View.GONE);
                } else {
                    stateView.setTextColor(Color.parseColor("#909599"));
                    stateView.setText("提现失败");
                    amountView.setTextColor(Color.parseColor("#999999"));
                    noAmountView.setVisibility(View.VISIBLE);
                }
            }
        }
    }
}
