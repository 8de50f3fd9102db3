package com.ixneren.reader.index.newboard.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixneren.reader.index.entity.BoardBannerInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.view.NewBoardCarouselBannerView;
import com.widget.multitype.ItemViewBinder;
import com.xiadu.book.R;

import java.util.List;

/** The top banner carousel of the new store page; it stops turning while the page is hidden. */
public class BoardCarouselViewBinder extends ItemViewBinder<NewBoardBaseInfo, BoardCarouselViewBinder.CarouselHolder> {
    Context mContext;
    private final int mChannel;
    String pageNamme;
    private CarouselHolder current;

    public BoardCarouselViewBinder(Context context, int channel, String pageName) {
        this.mContext = context;
        this.mChannel = channel;
        this.pageNamme = pageName;
    }

    @NonNull
    @Override
    protected CarouselHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new CarouselHolder(inflater.inflate(R.layout.newboard_carousel_item, parent, false));
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onBindViewHolder(@NonNull CarouselHolder holder, @NonNull NewBoardBaseInfo item) {
        current = holder;
        List<BoardBannerInfo> banners = (List<BoardBannerInfo>) item.getData();
        if (banners == null || banners.isEmpty()) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.itemView.setVisibility(View.VISIBLE);
        holder.carousel.setTitleTabIndex(mChannel);
        holder.carousel.setBanners(banners, mChannel, pageNamme);
    }

    public void onPause() {
        if (current != null) {
            current.carousel.pause();
        }
    }

    public void onResume() {
        if (current != null) {
            current.carousel.resume();
        }
    }

    static class CarouselHolder extends RecyclerView.ViewHolder {
        final NewBoardCarouselBannerView carousel;

        CarouselHolder(View itemView) {
            super(itemView);
            carousel = itemView.findViewById(R.id.newboard_carousel_view);
        }
    }
}
