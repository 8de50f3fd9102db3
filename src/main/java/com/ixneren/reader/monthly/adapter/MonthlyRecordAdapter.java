/*
 * Shows one list row per monthly-pass purchase record. Each row holds a title built from the
 * record's day count, the record time, and the price or a free label. getView inflates a row only
 * when no recycled view is passed in, and keeps its views in a ViewHolder stored as the view's
 * tag. It then sets the divider margin for the position and lets the holder fill the text.
 */
package com.ixneren.reader.monthly.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ixneren.reader.monthly.bean.MonthlyRecord;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.text.DecimalFormat;

public class MonthlyRecordAdapter extends BaseListAdapter<MonthlyRecord> {

    /**
     * Prints at most two decimals and drops trailing zeros: a price of 1500 becomes "15" and 1250
     * becomes "12.5".
     */
    private static final DecimalFormat MONEY_FORMAT = new DecimalFormat("##.##");

    public MonthlyRecordAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
        // Inflates with a null parent and stores the holder in the tag, so later recycled views
        // skip the findViewById lookups.
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_monthly_record_layout, null);
            holder = new ViewHolder();
            holder.priceView = convertView.findViewById(R.id.item_monthly_price_view);
            holder.timeView = convertView.findViewById(R.id.item_monthly_time_view);
            holder.titleView = convertView.findViewById(R.id.item_monthly_title_view);
            holder.lineView = convertView.findViewById(R.id.item_monthly_line_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Both branches set the margin because rows are recycled: without the reset, a row reused
        // at another position would keep the old margin. The first row's divider starts at the
        // left edge; every other row is inset by 18 dp.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.lineView.getLayoutParams();
        if (position == 0) {
            layoutParams.leftMargin = 0;
        } else {
            layoutParams.leftMargin = NetworkUtils.dip2px(18);
        }
        holder.bind(getItem(position));

        return convertView;
    }

    private class ViewHolder {

        TextView priceView;
        TextView timeView;
        TextView titleView;
        View lineView;

        @SuppressLint("SetTextI18n")
        void bind(MonthlyRecord record) {

            // When the record has no start or end time, getDayCount returns 0 and the title starts
            // with 0.
            titleView.setText(record.getDayCount() + "天包月特权");
            timeView.setText(record.getRecordTime());
            // A zero or negative price shows the free label. Otherwise the price is read as
            // hundredths of a yuan: 1999 is shown as "19.99元".
            if (record.getPrice() <= 0) {
                priceView.setText("免费");
            } else {
                priceView.setText(MONEY_FORMAT.format(record.getPrice() * 1.00 / 100) + "元");
            }
        }
    }
}
