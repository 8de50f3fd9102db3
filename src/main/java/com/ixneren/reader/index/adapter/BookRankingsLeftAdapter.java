/*
 * Drives a vertical list of category names in which one row is marked as the current choice. Rows
 * can hold either ranking items or book-stack category entries, since the list is typed as Object
 * and each row's title is read from whichever of the two bean types it holds. The selection is a
 * single row index shared by all rows: getItemIndex and selectIndex set it, and each row compares
 * it with its own position when bound. Row taps are passed to the registered listener as a
 * position, and the caller decides whether to call selectIndex.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookRankingsClassificationBean;
import com.ixneren.reader.index.entity.BookStackClassificationBean;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class BookRankingsLeftAdapter extends RecyclerView.Adapter<BookRankingsLeftAdapter.ItemViewHolder> {

    private LayoutInflater mLayoutInflater;

    /**
     * Holds references copied from the list given to replaceAll, so later changes to the caller's
     * list do not reach the adapter.
     */
    private List<Object> mItems;
    /**
     * Starts at row 0; replaceAll leaves it unchanged, so the same row number stays marked after
     * new data arrives.
     */
    private int mCurrentIndex = 0;
    private int mCurrentTextColor;
    private int mNormalTextColor;
    /**
     * Passed to TextView.setTextSize(float), which reads the value as sp, so the chosen row is
     * drawn at 15sp against 14sp for the others.
     */
    private float mCurrentTextSize;
    private float mNormalTextSize;
    public interface OnItemClickListener{
        void onItemClick(int position);
    }

    OnItemClickListener mOnItemClickListener;

    public BookRankingsLeftAdapter(Context context){
        mLayoutInflater = LayoutInflater.from(context);
        mItems = new ArrayList<>();
        mCurrentTextColor = context.getResources().getColor(R.color.orange_font);
        mNormalTextColor = Color.parseColor("#666666");
        mCurrentTextSize = 15f;
        mNormalTextSize = 14f;
    }

    public Object getItem(int position) {
        return mItems.get(position);
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    /**
     * Scans from the top and stops at the first row whose name matches, so with duplicate names
     * the earliest row wins. Null rows and rows of any other type are skipped. If nothing matches,
     * the stored index is returned unchanged. A match changes the stored index but does not
     * notify, so visible rows keep their old marking until they are bound again or selectIndex is
     * called.
     */
    public int getItemIndex(String name) {
        for (int i = 0; i < mItems.size(); i++) {
            Object it = mItems.get(i);
            if (it==null) continue;
            if (it instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
                if (((BookRankingsClassificationBean.DataBean.ListBean.ItemBean)it).getName().equals(name)) {
                    mCurrentIndex = i;
                    break;
                }
            } else if (it instanceof BookStackClassificationBean.DataDTO) {
                if (((BookStackClassificationBean.DataDTO)it).getName().equals(name)) {
                    mCurrentIndex = i;
                    break;
                }
            }
        }
        return mCurrentIndex;
    }

    public void replaceAll(List<Object> items){
        mItems.clear();
        mItems.addAll(items);
        this.notifyDataSetChanged();
    }

    /**
     * Redraws every row, because both the row that lost the mark and the row that gained it need
     * rebinding.
     */
    public void selectIndex(int index){
        mCurrentIndex = index;
        this.notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener){
        mOnItemClickListener = onItemClickListener;
    }


    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        holder.bind(mItems.get(position));
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(mLayoutInflater.inflate(R.layout.item_rankings_left_layout, parent, false));
    }

    public final class ItemViewHolder extends RecyclerView.ViewHolder {

        TextView title;
        ImageView checkIcon;

        public ItemViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.tv_rankings_left_title);
            checkIcon = itemView.findViewById(R.id.iv_ranking_check);
        }

        /**
         * Any type other than the two beans sets no title text.
         */
        public void bind(Object item){

            // The listener field is read when the tap happens, so a listener registered after
            // binding still receives taps. The position reported is the row's layout position at
            // that moment.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null){
                        mOnItemClickListener.onItemClick(getLayoutPosition());
                    }
                }
            });
            
            if(item instanceof BookRankingsClassificationBean.DataBean.ListBean.ItemBean) {
                title.setText(((BookRankingsClassificationBean.DataBean.ListBean.ItemBean)item).getName());
            } else if (item instanceof BookStackClassificationBean.DataDTO) {
                title.setText(((BookStackClassificationBean.DataDTO)item).getName());
            }

            // The row whose position equals the shared index gets the orange color, the larger
            // size, a white background and a visible check icon. Every other row is reset to grey,
            // the smaller size, a transparent background and a hidden icon, which clears the
            // marking left by a recycled view.
            if (mCurrentIndex == getLayoutPosition()){
                title.setTextColor(mCurrentTextColor);
                title.setTextSize(mCurrentTextSize);
                checkIcon.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
            }else{
                checkIcon.setVisibility(View.GONE);
                title.setTextColor(mNormalTextColor);
                title.setTextSize(mNormalTextSize);
                itemView.setBackgroundColor(Color.parseColor("#00000000"));
            }
        }
    }
}
