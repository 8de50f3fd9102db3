/*
 * Shows a ranked list of board books, each row with its rank, name, popularity and cover. Binding
 * reports an exposure for the row and attaches a BoardBookClickListener, which reads mContext and
 * pageName from this adapter. The cover comes from the in-memory cover cache when a usable bitmap
 * is there; otherwise the default cover is shown while the image loads.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.request.transition.Transition;
import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.util.RecReporter;
import com.ixneren.reader.util.ShelfCoverBitmaps;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.ixneren.readerapi.utils.DensityUtils;
import com.common.util.image.GlideSimpleTarget;
import com.common.util.image.ImageLoader;
import com.xiadu.book.R;

import java.util.List;

public class TwoLinesBookAdapter extends RecyclerView.Adapter<TwoLinesBookAdapter.BookViewHolder> {

    /**
     * Package-visible so BoardBookClickListener can open the detail page with it.
     */
    final Context mContext;
    /**
     * The caller's list is held by reference, not copied. setList swaps the reference, and a null
     * list counts as zero items.
     */
    private List<BoardBookInfo> datas;
    private final LayoutInflater from;
    /**
     * Read once at construction. Each holder sizes its cover from this value.
     */
    private int mScreenWidth;

    /**
     * Sent with exposure and click reports. It stays null until setPageName is called.
     */
    String pageName;

    public TwoLinesBookAdapter(Context context, List<BoardBookInfo> datas) {
        this.mContext = context;
        from = LayoutInflater.from(context);
        this.datas = datas;
        mScreenWidth = NetworkUtils.getScreenSize().first;
    }

    @Override
    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public void setList(List<BoardBookInfo> list) {
        datas = list;
        notifyDataSetChanged();
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    @Override
    public void onBindViewHolder(BookViewHolder holder, final int position) {
        final BoardBookInfo data = datas.get(position);

        // Reported on every bind, so a row that scrolls back into view is reported again.
        RecReporter.getInstance().reportExposure(
                data.getTraceInfo(), data.getBookId(), 101, pageName, data.getBoardName());

        // The rank is the one-based position; for example, position 0 shows 1.
        holder.mRankingView.setText((position + 1) + "");

        holder.mNameView.setText(data.getName());
        holder.mPopularityView.setText(data.getPopularity() + "万人气");

        Bitmap coverRounded = ShelfCoverBitmaps.getCachedCover(data.getCover());
        // A recycled cached bitmap can't be drawn, so it is handled the same as a missing one.
        if (coverRounded == null || coverRounded.isRecycled()) {
            //找不到内存缩略图
            holder.mCoverView.setTag(data.getCover());
            holder.mCoverView.setImageBitmap(ShelfCoverBitmaps.getDefaultCover());

            // An empty cover URL leaves the default cover in place.
            if (!TextUtils.isEmpty(data.getCover())) {
                ImageLoader.with(holder.mCoverView).load(data.getCover(), new GlideSimpleTarget<Bitmap>(holder.mCoverView, data.getCover()) {
                    @Override
                    public void onGlideResourceReady(ImageView targetView, String key, Bitmap coverBmp, Transition<? super Bitmap> transition) {
                        // A result with no key or an unusable bitmap is ignored. Otherwise the
                        // bitmap goes through createCover before it is shown.
                        if (TextUtils.isEmpty(key) || coverBmp == null || coverBmp.isRecycled())
                            return;
                        Bitmap coverScaled = ShelfCoverBitmaps.createCover(key, coverBmp);
                        targetView.setImageBitmap(coverScaled);
                    }
                });
            }
        } else {
            holder.mCoverView.setImageBitmap(coverRounded);
        }


        holder.itemView.setOnClickListener(new BoardBookClickListener(this, data));
    }

    @Override
    public BookViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the row root's layout attributes are not resolved
        // against the RecyclerView.
        return new BookViewHolder(from.inflate(R.layout.hot_book_item, null, false));
    }

    class BookViewHolder extends RecyclerView.ViewHolder {
        private final TextView mRankingView;
        private final ImageView mCoverView;
        private final TextView mNameView;
        private final TextView mPopularityView;

        public BookViewHolder(View view) {
            super(view);
            mRankingView = (TextView) view.findViewById(R.id.book_ranking);
            mCoverView = (ImageView) view.findViewById(R.id.book_cover);
            mNameView = (TextView) view.findViewById(R.id.book_name);
            mPopularityView = (TextView) view.findViewById(R.id.book_popularty_number);

            // The cover width is one eighth of the screen width minus 6dp, and the height is 1.6
            // times that width, truncated. Example: on a 1080px screen where 6dp is 18px, the
            // width is 135 - 18 = 117 and the height is (int) 187.2 = 187.
            int width = (mScreenWidth / 8) - DensityUtils.dip2px(mContext, 6.0f);
            // The cast requires the cover's parent in the row layout to be a RelativeLayout;
            // otherwise it throws.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mCoverView.getLayoutParams();

            layoutParams.width = width;
            layoutParams.height = (int) (layoutParams.width * 1.6);

            mCoverView.setLayoutParams(layoutParams);
        }
    }

}
