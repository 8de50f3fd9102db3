/*
 * Backs a RecyclerView list of board entries whose last row, when there is one, is a type-3 entry
 * that carries a load-more state. Rows are staged with addPending and shown together by
 * doCompleted, which also resets the page index to 1. appendData then adds later pages ahead of
 * that tail row. The load-more setters and queries look only at the last row, and view types,
 * holder creation and binding are handed to the item factory.
 */
package com.ixneren.reader.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.ixneren.reader.index.adapter.factory.BillBoardItemFactory;
import com.ixneren.reader.index.entity.BillBoardAllInfo;

import java.util.ArrayList;
import java.util.List;

public class BillBoardAdapter extends RecyclerView.Adapter {
    private Context mContext;
    private List<BillBoardAllInfo> mDatas;
    /**
     * Rows collected by addPending stay out of view until doCompleted moves them into mDatas.
     */
    private List<BillBoardAllInfo> mPendingDatas;
    /**
     * Starts at 1 and goes back to 1 in doCompleted. appendData sets it to the page it is given,
     * even when it adds no rows.
     */
    private int mPageIndex;
    private BillBoardItemFactory mItemFactory;
    private String mBoardId;

    public BillBoardAdapter(Context context, String boardId) {
        this.mContext = context;
        this.mBoardId = boardId;
        mDatas = new ArrayList<>();
        mPendingDatas = new ArrayList<>();
        mItemFactory = new BillBoardItemFactory();
        mPageIndex = 1;
    }

    /**
     * Writes the adapter's board id onto the entry on every fetch, so bound rows and tail checks
     * all see it.
     */
    public BillBoardAllInfo getBillBoardAt(int position) {
        BillBoardAllInfo result = mDatas.get(position);
        result.setBoardId(mBoardId);
        return result;
    }

    public int getPageIndex() {
        return mPageIndex;
    }

    public boolean canPullLoadMore() {
        int size = getItemCount();
        if (size > 0) {
            BillBoardAllInfo tempData = getBillBoardAt(size - 1);
            if (tempData.getType() == 3) {
                // States 0 and 2 allow a pull. State 2 is what setPullLoadingFail writes, so a
                // pull is allowed again after it. States 1 and 3 block a pull.
                if (tempData.getLoadMoreState() == 0 || tempData.getLoadMoreState() == 2) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Staged rows replace everything shown. If at least one row was staged and the last is not
     * type 3, a new type-3 row with state 0 is added; with nothing staged the list ends up empty.
     * Example: two staged non-type-3 rows give three rows, the last being the new tail.
     */
    public void doCompleted() {
        synchronized (mDatas) {
            this.mDatas.clear();
            if (!mPendingDatas.isEmpty()) {
                this.mDatas.addAll(mPendingDatas);
                int size = mDatas.size() - 1;
                if (size >= 0 && mDatas.get(size).getType() != 3) {
                    BillBoardAllInfo b = new BillBoardAllInfo();
                    b.setType(3);
                    b.setLoadMoreState(0);
                    this.mDatas.add(b);
                }
            }
            this.mPendingDatas.clear();
            notifyDataSetChanged();
            mPageIndex = 1;
        }
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }

    @Override
    public int getItemViewType(int position) {
        return mItemFactory.getItemViewType(mDatas.get(position));
    }

    public BillBoardAllInfo getLastBoard() {
        final int size = getItemCount();
        if (size > 0) {
            BillBoardAllInfo tempData = getBillBoardAt(size - 1);
            if (tempData.getType() == 3) {
                return tempData;
            }
        }
        return null;
    }

    public boolean isShowLoadingMore() {
        int size = getItemCount();
        if (size > 0) {
            BillBoardAllInfo tempData = getBillBoardAt(size - 1);
            if (tempData.getType() == 3) {
                if (tempData.getLoadMoreState() == 1) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        mItemFactory.bindViewHolder(holder, getBillBoardAt(position), getItemViewType(position), position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return mItemFactory.createViewHolder(mContext, parent, viewType);
    }

    public void setPullLoadingFail() {
        int size = getItemCount();
        if (size > 0) {
            BillBoardAllInfo temp = getBillBoardAt(size - 1);
            if (temp.getType() == 3) {
                temp.setLoadMoreState(2);
                notifyItemChanged(size - 1);
            }
        }
    }

    public void showPullLoadingMore() {
        int size = getItemCount();
        if (size > 0) {
            BillBoardAllInfo temp = getBillBoardAt(size - 1);
            if (temp.getType() == 3) {
                temp.setLoadMoreState(1);
                notifyItemChanged(size - 1);
            }
        }
    }

    public void addPending(BillBoardAllInfo data) {
        if (data != null) {
            this.mPendingDatas.add(data);
        }
    }

    /**
     * Does nothing for null or empty input, and adds no rows while the list is empty, so a first
     * page has to be shown by doCompleted before this can add more.
     */
    public void appendData(List<BillBoardAllInfo> data, int pageIndex) {
        if (data != null && !data.isEmpty()) {
            this.mPageIndex = pageIndex;
            int size = getItemCount();
            if (size > 0) {
                // The current tail row is taken off and the new rows are added. Then the same tail
                // row, or a new type-3 row if the last row was not one, goes back at the end with
                // state 0. Example: [A, B, tail] plus [C, D] becomes [A, B, C, D, tail].
                BillBoardAllInfo temp = mDatas.get(size - 1);
                if (temp.getType() == 3) {
                    mDatas.remove(temp);
                } else {
                    temp = null;
                }
                mDatas.addAll(data);

                if (temp == null) {
                    temp = new BillBoardAllInfo();
                    temp.setType(3);
                    temp.setLoadMoreState(0);
                } else {
                    temp.setLoadMoreState(0);
                }
                mDatas.add(temp);

                notifyDataSetChanged();
            }
        }
    }

    public void hideLoadMore() {
        int size = getItemCount();
        if (size > 0) {
            BillBoardAllInfo temp = getBillBoardAt(size - 1);
            if (temp.getType() == 3) {
                // State 3 satisfies neither canPullLoadMore nor isShowLoadingMore, so both return
                // false afterwards.
                temp.setLoadMoreState(3);
                notifyItemChanged(size - 1);
            }
        }
    }
}
