/*
 * Builds list rows for exchanged-book records: getView inflates or reuses a row, keeps its child
 * views in a BookRecordViewHolder stored as the row's tag, sets the row's top padding by position
 * and then hands the item to bind. bind fills the name, the time and a negative point cost. It
 * takes the cover from a memory cache, or shows a default while an ImageLoader request runs, and
 * writes a price line that reads as free with the original price struck through in gray.
 */
package com.ixneren.reader.integral.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.integral.model.BookRecordItem;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

public class IntegralBookRecordAdapter extends BaseListAdapter<BookRecordItem> {
    /**
     * Top padding read from a newly inflated row, and only position 0 keeps it, so the list gets
     * one gap above its first row. While the value is still 0 it is read again on each new
     * inflation.
     */
    private int mPaddingTop = 0;
    private ViewGroup mRootView;

    public IntegralBookRecordAdapter(Context context) {
        super(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup viewGroup) {
        if (mRootView == null) {
            mRootView = viewGroup;
        }
        BookRecordViewHolder holder;
        if (convertView == null) {
            // Inflated without a parent, so the padding captured below is the row's own padding
            // from the layout.
            convertView = mInflater.inflate(R.layout.item_integral_book_layout, null);
            holder = new BookRecordViewHolder();
            convertView.setTag(holder);
            holder.cost = (TextView) convertView.findViewById(R.id.integral_book_cost_view);
            holder.time = (TextView) convertView.findViewById(R.id.integral_book_time_view);
            holder.name = (TextView) convertView.findViewById(R.id.integral_book_name_view);
            holder.cover = (ImageView) convertView.findViewById(R.id.integral_book_cover_view);
            holder.price = (TextView) convertView.findViewById(R.id.integral_book_price_view);
            if (mPaddingTop == 0) {
                mPaddingTop = convertView.getPaddingTop();
            }
        } else {
            holder = (BookRecordViewHolder) convertView.getTag();
        }

        // Padding is set on every call because a recycled row may move between position 0 and
        // other positions. Without the else branch, a reused first row would keep its gap further
        // down the list.
        if (position == 0) {
            convertView.setPadding(convertView.getPaddingLeft(), mPaddingTop,
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
        } else {
            convertView.setPadding(convertView.getPaddingLeft(), 0,
                    convertView.getPaddingRight(), convertView.getPaddingBottom());
        }

        holder.bind(getItem(position));
        return convertView;
    }

    private class BookRecordViewHolder {
        ImageView cover;
        TextView name;
        TextView time;
        TextView cost;
        TextView price;

        void bind(BookRecordItem item) {
            name.setText(item.getBookName());
            time.setText(item.getCreateTime());
            // Shows points spent as a negative number, e.g. integral 30 gives "-30".
            cost.setText("-" + item.getIntegral());
            // The cover URL is stored as the image view's tag and is also passed, with the view,
            // to the load target below.
            cover.setTag(item.getBookCover());
            //封面
            if (TextUtils.isEmpty(item.getBookCover())) {
                cover.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
            } else {
                Bitmap bitmapCache = ShelfCoverBitmaps.getCachedCover(item.getBookCover());
                if (bitmapCache != null) {
                    cover.setImageBitmap(bitmapCache);
                } else {
                    // 网络加载
                    cover.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());
                    ImageLoader.with(cover).load(item.getBookCover(), new GlideSimpleTarget<Bitmap>(cover, item.getBookCover()) {
                        @Override
                        public void onGlideResourceReady(ImageView imageView, String tag, Bitmap resource, Transition transition) {
                            // Draws only when the tag is non-empty and the bitmap exists and has
                            // not been recycled. The shown bitmap is built by
                            // ShelfCoverBitmaps.createBookCover from the tag and the loaded image.
                            if (!TextUtils.isEmpty(tag) && resource != null && !resource.isRecycled()) {
                                imageView.setImageBitmap(ShelfCoverBitmaps.createBookCover(tag, resource));
                            }
                        }
                    });
                }
            }

            // The whole "￥" + price text gets a gray color and a strikethrough, both spanning
            // index 0 to its length. Both spans are exclusive, so text appended later does not
            // inherit them.
            SpannableString priceString = new SpannableString("￥" + item.getPrice());
            priceString.setSpan(new ForegroundColorSpan(mContext.getResources()
                            .getColor(com.cysanor.mt.R.color.gray_999)),
                    0, priceString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            priceString.setSpan(new StrikethroughSpan(), 0, priceString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Label text reading amount: free, then a space, with the struck-through price span
            // appended after it.
            SpannableStringBuilder builder = new SpannableStringBuilder("金额：" + "免费" + " ");
            builder.append(priceString);
            price.setText(builder);
        }
    }
}
