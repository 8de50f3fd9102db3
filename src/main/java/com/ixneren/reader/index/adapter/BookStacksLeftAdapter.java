/*
 * Binds a simple list of category names in which the single entry equal to the selected string is
 * highlighted. getView reuses row views through a tag-stored holder, and setSelected changes the
 * marked name and redraws the list.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.xiadu.book.R;

public class BookStacksLeftAdapter extends BaseListAdapter<String> {

    private String mSelected;

    public BookStacksLeftAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LeftItemHolder holder;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_book_stacks_left_layout, null);
            holder = new LeftItemHolder();
            holder.textView = convertView.findViewById(R.id.item_stacks_left_tv);
            holder.selectedIcon = convertView.findViewById(R.id.item_stacks_left_iv);
            convertView.setTag(holder);
        } else {
            holder = (LeftItemHolder) convertView.getTag();
        }
        String value = getItem(position);
        holder.textView.setText(getItem(position));
        // Selection is by string equality, so two entries with the same text are both highlighted.
        // Unselected rows use INVISIBLE rather than GONE, so the icon's space is kept and the text
        // does not shift when the selection moves.
        if (value.equals(mSelected)) {
            convertView.setBackgroundColor(Color.WHITE);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.orange_font));
            holder.selectedIcon.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(Color.TRANSPARENT);
            holder.textView.setTextColor(mContext.getResources().getColor(R.color.black_main));
            holder.selectedIcon.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * A value that matches no entry leaves every row unhighlighted.
     */
    public void setSelected(String selected) {
        this.mSelected = selected;
        notifyDataSetChanged();
    }

    class LeftItemHolder {
        TextView textView;
        View selectedIcon;
    }

}
