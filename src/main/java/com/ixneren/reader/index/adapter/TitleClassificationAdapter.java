/*
 * Lists title strings as tabs and highlights the one equal to the current selection with a larger
 * size, a highlight colour and a visible underline. The selection is kept as item text, not a
 * position, and both setSelected overloads redraw the whole list. Clicks go through
 * TitleClickListener to the optional OnItemClickListener, which receives the item text.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ixneren.reader.ui.util.FontUtils;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class TitleClassificationAdapter extends RecyclerView.Adapter<TitleClassificationAdapter.ItemViewHolder> {
    private List<String> mItems;
    /**
     * bind compares against it by text. Duplicate titles all show as selected, and a value that is
     * not in the list highlights none.
     */
    private String mCurrentSelected;
    private LayoutInflater mLayoutInflater;
    private int mCurrentTextColor;
    private int mNormalTextColor;
    private float mCurrentTextSize;
    private float mNormalTextSize;

    public TitleClassificationAdapter(Context mContext) {
        mLayoutInflater = LayoutInflater.from(mContext);
        mItems = new ArrayList<>();

        mCurrentTextColor = mContext.getResources().getColor(R.color.orange_font);
        mNormalTextColor = mContext.getResources().getColor(R.color.black_33);
        // These values go to TextView.setTextSize, which reads them as scaled pixels: 18 for the
        // selected tab and 13 for the others.
        mCurrentTextSize = 18;
        mNormalTextSize = 13;
    }

    public interface OnItemClickListener {
        void onItemClick(String item);
    }

    public String getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Returns -1 for text that is not in the list, as List.indexOf does.
     */
    public int getSelectedPosition(String item) {
        return mItems.indexOf(item);
    }

    /**
     * Leaves mCurrentSelected unchanged, so a title still present after the swap stays
     * highlighted.
     */
    public void replaceAll(List<String> list) {
        mItems.clear();
        mItems.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Package-visible so TitleClickListener can read it through the holder. When it is null, a
     * click only reaches the tracking helper.
     */
    OnItemClickListener mOnItemClickListener;

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mOnItemClickListener = listener;
    }

    public void setSelected(int position) {
        // Reads the item before storing it, so a position outside the list throws and the
        // selection is left unchanged.
        mCurrentSelected = mItems.get(position);
        notifyDataSetChanged();
    }

    public void setSelected(String text) {
        this.mCurrentSelected = text;
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        String item = mItems.get(position);
        holder.bind(item);
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_title_classification_layout, parent, false));
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {
        // 所属 adapter，供点击监听访问
        final TitleClassificationAdapter mAdapter = TitleClassificationAdapter.this;
        TextView mTitleView;
        View mLineView;

        public ItemViewHolder(View itemView) {
            super(itemView);

            mTitleView = (TextView) itemView.findViewById(R.id.tv_board_title);
            mLineView = itemView.findViewById(R.id.line_board_title);

            FontUtils.setTypeface(mTitleView);
        }

        public void bind(final String item) {
            // The listener is replaced on every bind so it carries this row's item text.
            itemView.setOnClickListener(new TitleClickListener(this, item));
            mTitleView.setText(item);
            if (TextUtils.equals(mCurrentSelected, item)) {
                //已选中
                mTitleView.setTextColor(mCurrentTextColor);
                mTitleView.setTextSize(mCurrentTextSize);
                mLineView.setVisibility(View.VISIBLE);
            } else {
                mTitleView.setTextColor(mNormalTextColor);
                mTitleView.setTextSize(mNormalTextSize);
                // INVISIBLE keeps the underline's space in the layout, unlike GONE, so a row's
                // size does not depend on whether it is selected.
                mLineView.setVisibility(View.INVISIBLE);
            }
        }
    }

}
