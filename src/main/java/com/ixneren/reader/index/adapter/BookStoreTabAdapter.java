/*
 * Feeds a book-store tab list that mixes three kinds of rows in one Object list: book items, a
 * single trailing load-more footer and an empty-state placeholder. getItemViewType maps each
 * item's class to a view type, onCreateViewHolder builds the matching holder, and onBindViewHolder
 * binds only when holder and item agree. addItems keeps the footer as the last row and resets it
 * for each page. The footer's numeric state, changed through the setLoad* methods, drives both the
 * footer view and the query methods. showEmpty replaces everything with one placeholder. Clicks
 * use the keyword and empty-state listener that callers set.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ixneren.reader.index.entity.BookStoreClassificationBean;
import com.ixneren.reader.index.entity.EmptyStateEntity;
import com.ixneren.reader.index.entity.LoadMoreFooterEntity;
import com.ixneren.reader.ui.BookNavigator;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class BookStoreTabAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * View type codes; TYPE_INVALID is returned for out-of-range positions and unknown item
     * classes, and onCreateViewHolder builds no holder for it.
     */
    public static final int TYPE_INVALID = -1;
    public static final int TYPE_BOOK = 0;
    public static final int TYPE_LOAD_MORE = 1;
    public static final int TYPE_EMPTY = 2;

    private LayoutInflater inflater;
    /**
     * Also serves as the lock for clearItems, addItems and showEmpty; the footer query and state
     * methods read it without that lock.
     */
    private final List<Object> items;
    private EmptyView.EmptyViewListener emptyListener;
    private Context context;

    private int coverWidth;
    private int coverHeight;
    private String keyword;

    public BookStoreTabAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        items = new ArrayList<>();
        // Cover size is fixed once per adapter: 33dp in pixels, with the height at 1.4 times the
        // width; e.g. 99px wide gives (int)138.6 = 138px high.
        coverWidth = NetworkUtils.dpToPx(33);
        coverHeight = (int) (coverWidth * 1.4);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The checks are independent ifs, so a type matching none of them returns null.
        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == TYPE_LOAD_MORE) {
            viewHolder = new LoadMoreViewHolder(inflater.inflate(R.layout.item_loading_more_layout, parent, false));
        }
        if (viewType == TYPE_BOOK) {
            viewHolder = new BookItemViewHolder(inflater.inflate(R.layout.item_book_store_tab_content, parent, false));
        }
        if (viewType == TYPE_EMPTY) {
            viewHolder = new EmptyViewHolder(inflater.inflate(R.layout.item_no_result_rankings_layout, parent, false));
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Object item = items.get(position);
        // A holder and item of mismatched kinds are skipped, leaving the recycled view showing its
        // old content.
        if (holder instanceof LoadMoreViewHolder && item instanceof LoadMoreFooterEntity) {
            LoadMoreFooterEntity footerEntity = (LoadMoreFooterEntity) item;
            ((LoadMoreViewHolder) holder).bind(footerEntity);
        } else if (holder instanceof BookItemViewHolder && item instanceof BookStoreClassificationBean.DataBean.ListBean.ItemBean) {
            BookStoreClassificationBean.DataBean.ListBean.ItemBean bean = (BookStoreClassificationBean.DataBean.ListBean.ItemBean) item;
            ((BookItemViewHolder) holder).bind(bean);
        } else if (holder instanceof EmptyViewHolder && item instanceof EmptyStateEntity) {
            ((EmptyViewHolder) holder).bind((EmptyStateEntity) item);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Guards items.get against positions outside the list.
        if (position < 0 || position >= getItemCount()) {
            return TYPE_INVALID;
        }
        Object item = items.get(position);
        if (item instanceof BookStoreClassificationBean.DataBean.ListBean.ItemBean) {
            return TYPE_BOOK;
        } else if (item instanceof LoadMoreFooterEntity) {
            return TYPE_LOAD_MORE;
        } else if (item instanceof EmptyStateEntity) {
            return TYPE_EMPTY;

        }
        return TYPE_INVALID;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    public void clearItems() {
        synchronized (items) {
            items.clear();
            notifyDataSetChanged();
        }
    }

    public void addItems(List<Object> curShownItems) {
        synchronized (items) {
            LoadMoreFooterEntity footerEntity = null;
            // A trailing footer is taken off first so the new rows go before it, and the same
            // footer object is kept for reuse.
            if (getItemCount() > 0) {
                Object item = items.get(getItemCount() - 1);
                if (item instanceof LoadMoreFooterEntity) {
                    footerEntity = (LoadMoreFooterEntity) item;
                    items.remove(item);
                }
            }

            items.addAll(curShownItems);
            // A footer is appended only when the list ends in a real row. It gets 0 and that row
            // as data, as in the constructor call. E.g. [A, B, footer] plus [C] becomes [A, B, C]
            // and then [A, B, C, footer(0, C)]. When the list ends up empty, no footer is added.
            Object lastItem = items.isEmpty() ? null : items.get(getItemCount() - 1);
            if(lastItem != null && !(lastItem instanceof LoadMoreFooterEntity)) {
                if (footerEntity != null) {
                    footerEntity.update(0, lastItem);
                } else {
                    footerEntity = new LoadMoreFooterEntity(0, lastItem);
                }
                items.add(footerEntity);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Removes the footer too, so afterwards the footer queries return false or null until addItems
     * runs.
     */
    public void showEmpty(EmptyView.EmptyViewType emptyViewType) {
        synchronized (items) {
            items.clear();
            EmptyStateEntity emptyStateEntity = new EmptyStateEntity(emptyViewType);
            items.add(emptyStateEntity);
            notifyDataSetChanged();
        }
    }

    /**
     * True only when the last row is a placeholder of type NO_DATA or NO_NET.
     */
    public boolean isEmptyStateShown() {
        if (getItemCount() > 0) {
            Object item = items.get(getItemCount() - 1);
            if (item instanceof EmptyStateEntity) {
                return ((EmptyStateEntity) item).getType() == EmptyView.EmptyViewType.NO_DATA
                        || ((EmptyStateEntity) item).getType() == EmptyView.EmptyViewType.NO_NET;
            }
        }
        return false;
    }

    /**
     * Retry is allowed from idle (0) or failed (2), and refused while loading (1) or after the end
     * (3).
     */
    public boolean canRetryLoadMore() {
        if (getItemCount() > 0) {
            Object item = items.get(getItemCount() - 1);
            if (item instanceof LoadMoreFooterEntity) {
                return ((LoadMoreFooterEntity) item).state == 0 || ((LoadMoreFooterEntity) item).state == 2;
            }
        }
        return false;
    }

    public boolean isLoadingMore() {
        if (getItemCount() > 0) {
            Object item = items.get(getItemCount() - 1);
            if (item instanceof LoadMoreFooterEntity) {
                return ((LoadMoreFooterEntity) item).state == 1;
            }
        }
        return false;
    }

    /**
     * This method and the two below change the footer's state in place and refresh only the last
     * position; they do nothing when the last row is not a footer.
     */
    public void setLoadingMore() {
        if (getItemCount() > 0) {
            Object item = items.get(getItemCount() - 1);
            if (item instanceof LoadMoreFooterEntity) {
                ((LoadMoreFooterEntity) item).state = 1;
                int position = getItemCount() - 1;
                notifyItemChanged(position);
            }
        }
    }

    public void setLoadMoreFailed() {
        if (getItemCount() > 0) {
            Object item = items.get(getItemCount() - 1);
            if (item instanceof LoadMoreFooterEntity) {
                ((LoadMoreFooterEntity) item).state = 2;
                int position = getItemCount() - 1;
                notifyItemChanged(position);
            }
        }
    }

    public void setLoadMoreEnd() {
        if (getItemCount() > 0) {
            Object item = items.get(getItemCount() - 1);
            if (item instanceof LoadMoreFooterEntity) {
                ((LoadMoreFooterEntity) item).state = 3;
                int position = getItemCount() - 1;
                notifyItemChanged(position);
            }
        }
    }

    /**
     * Returns the data the footer holds, which is the last real row whenever addItems created or
     * updated it.
     */
    public Object getFooterData() {
        if (getItemCount() > 0) {
            Object item = items.get(getItemCount() - 1);
            if (item instanceof LoadMoreFooterEntity) {
                return ((LoadMoreFooterEntity) item).getData();
            }
        }
        return null;
    }

    public void setEmptyListener(EmptyView.EmptyViewListener emptyListener) {
        this.emptyListener = emptyListener;

    }

    public final class EmptyViewHolder extends RecyclerView.ViewHolder {
        EmptyView emptyView;

        public EmptyViewHolder(View itemView) {
            super(itemView);
            emptyView = (EmptyView) itemView;
        }

        /**
         * Any type other than NO_DATA and NO_NET hides the view. The click forwards to the
         * adapter's emptyListener, read at click time, so a listener set after binding still
         * receives it.
         */
        void bind(final EmptyStateEntity entity) {
            if (entity.getType() == EmptyView.EmptyViewType.NO_DATA) {
                emptyView.showState(EmptyView.EmptyViewType.NO_DATA, -1, context.getString(R.string.txt_board_no_data), "");
            } else if (entity.getType() == EmptyView.EmptyViewType.NO_NET) {
                emptyView.show(EmptyView.EmptyViewType.NO_NET);
            } else {
                emptyView.setVisibility(View.GONE);
            }

            emptyView.setOnClickListener(new EmptyView.EmptyViewListener() {
                @Override
                public void onEmptyViewClick(EmptyView.EmptyViewType type) {
                    if (emptyListener != null) {
                        emptyListener.onEmptyViewClick(type);
                    }
                }
            });
        }
    }

    public final class LoadMoreViewHolder extends RecyclerView.ViewHolder {
        TextView loadMoreText;
        ProgressBar loadMoreProgress;

        public LoadMoreViewHolder(View itemView) {
            super(itemView);
            loadMoreText = (TextView) itemView.findViewById(R.id.item_load_more_view);
            loadMoreProgress = (ProgressBar) itemView.findViewById(R.id.item_load_more_pg);
        }

        // footer state: 0 idle (hidden), 1 loading, 2 load failed, 3 no more data
        void bind(LoadMoreFooterEntity entity) {
            if (entity.state == 0) {
                itemView.setVisibility(View.GONE);
            } else if (entity.state == 2) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(0x00000000);
                loadMoreText.setText(R.string.txt_load_fail);
                loadMoreProgress.setVisibility(View.GONE);
            } else if (entity.state == 3) {
                itemView.setVisibility(View.VISIBLE);
                itemView.setBackgroundColor(0x00000000);
                loadMoreText.setText(R.string.txt_no_more);
                loadMoreProgress.setVisibility(View.GONE);
            } else {
                itemView.setVisibility(View.VISIBLE);
                // Only the loading state gets an opaque white background; the failed and end
                // states use a fully transparent one.
                itemView.setBackgroundColor(Color.parseColor("#ffffff"));
                loadMoreText.setText(R.string.txt_loading);
                loadMoreProgress.setVisibility(View.VISIBLE);
            }
        }
    }

    public final class BookItemViewHolder extends RecyclerView.ViewHolder {
        ImageView coverView;
        TextView titleView;
        TextView firstCategoryView;
        View categoryLine;
        TextView secondCategoryView;

        public BookItemViewHolder(View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.iv_cover_view);
            titleView = (TextView) itemView.findViewById(R.id.tv_title);
            firstCategoryView = (TextView) itemView.findViewById(R.id.tv_category_first);
            categoryLine =  itemView.findViewById(R.id.line_category);
            secondCategoryView = (TextView) itemView.findViewById(R.id.tv_category_second);

            // The cast requires the cover's parent to be a LinearLayout; the size is applied once
            // per holder, not on each bind.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) coverView.getLayoutParams();
            layoutParams.width = coverWidth;
            layoutParams.height = coverHeight;
            coverView.setLayoutParams(layoutParams);
        }

        public void bind(final BookStoreClassificationBean.DataBean.ListBean.ItemBean item) {
            titleView.setText(item.getName());
            ImageLoader.getInstance().displayImage(item.getImg(), coverView,GlobalApp.getInstance().getImageOptions(), null);
            // All category views are hidden first because holders are recycled. One category shows
            // only the first label, and two show the divider and second label as well. Entries
            // past the second are ignored.
            firstCategoryView.setVisibility(View.GONE);
            categoryLine.setVisibility(View.GONE);
            secondCategoryView.setVisibility(View.GONE);
            if(item.getThirdCateList() != null && !item.getThirdCateList().isEmpty()){
                for (int i = 0; i <item.getThirdCateList().size() ; i++) {
                    if(i == 0){
                        firstCategoryView.setVisibility(View.VISIBLE);
                        BookStoreClassificationBean.DataBean.ListBean.ItemBean.ThirdCateListBean thirdCateListBean = item.getThirdCateList().get(i);
                        firstCategoryView.setText(thirdCateListBean.getName());
                    }else if(i == 1){
                        categoryLine.setVisibility(View.VISIBLE);
                        secondCategoryView.setVisibility(View.VISIBLE);
                        BookStoreClassificationBean.DataBean.ListBean.ItemBean.ThirdCateListBean thirdCateListBean = item.getThirdCateList().get(i);
                        secondCategoryView.setText(thirdCateListBean.getName());
                    }
                }
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The network is checked at click time, and the keyword sent is whatever
                    // setKeyword last stored, possibly null.
                    if (!NetworkUtils.isNetworkAvailable()) {
                        ToastUtil.showToast(R.string.txt_network_exception);
                    } else {
                        BookNavigator.openBookDetail(context, keyword, item.getId(), item.getName());
                    }
                }
            });
        }
    }



    /**
     * Stores the keyword that every book click passes to the detail screen.
     */
    public void setKeyword(String channelKeyword) {
        keyword = channelKeyword;

    }
}
