/*
 * Builds list rows for earned points: getView inflates or reuses a row with a GotRecordViewHolder
 * in its tag, and bind writes the comment, the time and a signed point count. An extra count color
 * is applied only when the app_name string resource equals one fixed title.
 */
package com.ixneren.reader.integral.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.integral.model.IntegralGotItem;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.xiadu.book.R;

public class IntegralGotRecordAdapter extends BaseListAdapter<IntegralGotItem> {
    public IntegralGotRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        GotRecordViewHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_integral_got_record_layout, null);
            holder = new GotRecordViewHolder();
            convertView.setTag(holder);
            holder.countView = (TextView) convertView.findViewById(R.id.got_integral_count_view);
            holder.timeView = (TextView) convertView.findViewById(R.id.got_integral_time_view);
            holder.titleView = (TextView) convertView.findViewById(R.id.got_integral_comment_view);
        }
        else {
            holder = (GotRecordViewHolder) convertView.getTag();
        }

        holder.bind(getItem(position));
        return convertView;
    }

    private class GotRecordViewHolder {
        TextView timeView;
        TextView countView;
        TextView titleView;

        void bind(IntegralGotItem item) {
            // The color is set only in this branch and never reset, so under any other app name
            // the count keeps its layout color.
            if (mContext.getResources().getString(com.cysanor.mt.R.string.app_name).equals("免费追书")){
                countView.setTextColor(Color.parseColor("#FF980A"));
            }
            titleView.setText(item.getComment());
            timeView.setText(item.getTime());
            int count = item.getIntegral();
            // Positive counts get an explicit plus sign, e.g. 5 -> "+5". A count of 0 gives "0",
            // and -3 gives "-3" from the number's own sign.
            countView.setText((count > 0 ? "+" + count : (count + "")));
        }
    }
}
