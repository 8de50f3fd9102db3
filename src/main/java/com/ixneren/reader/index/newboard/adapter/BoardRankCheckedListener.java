/*
 * Switches the hot-rank card between ranking lists when a segment is picked. The chosen rank's
 * books go into one list adapter kept on the binder, and the choice is reported to analytics. The
 * binder's selected rank is shared state that RankMoreClickListener reads later to build its
 * route.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.text.TextUtils;
import android.widget.RadioButton;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.BoardRankInfo;
import com.ixneren.reader.index.newboard.info.NewBoardBaseInfo;
import com.ixneren.reader.index.newboard.view.SegmentView;
import com.ixneren.reader.util.SensorsTracker;
import com.common.util.Logger;

import java.util.List;

class BoardRankCheckedListener implements SegmentView.SegmentCheckListener {

    final HotRankViewBinder binder;
    final HotRankViewBinder.HotRankHolder holder;
    final NewBoardBaseInfo boardInfo;
    final List rankInfos;

    BoardRankCheckedListener(HotRankViewBinder hotRankViewBinder, List list, HotRankViewBinder.HotRankHolder holder, NewBoardBaseInfo info) {
        this.binder = hotRankViewBinder;
        this.rankInfos = list;
        this.holder = holder;
        this.boardInfo = info;
    }

    @Override
    public void onItemChecked(RadioButton radioButton, int position, String label) {
        Logger.d("HotRankViewBinder", "setOnItemCheckedListener" + position);
        // The position indexes the list passed in, so segment order must match that list's order,
        // and each element is cast to BoardRankInfo.
        binder.selectBoardRankInfo = (BoardRankInfo) this.rankInfos.get(position);
        List<BoardBookInfo> boardBookInfoList = binder.selectBoardRankInfo.getBoardBookInfoList();
        // The first pick creates the adapter and attaches it to the holder's list. Later picks
        // reuse it, swap its data and call notifyDataSetChanged, since it is already attached.
        if (binder.newBoardBooksAdapter == null) {
            binder.newBoardBooksAdapter = new NewBoardBooksStyle2Adapter(binder.mContext, binder.mChannel, binder.pageNamme, "排行榜top6样式", "HotRankViewBinder");
            binder.newBoardBooksAdapter.setPosts(boardBookInfoList);
            binder.newBoardBooksAdapter.setSecondName(binder.selectBoardRankInfo.getName());
            this.holder.recyclerView.setAdapter(binder.newBoardBooksAdapter);
        } else {
            binder.newBoardBooksAdapter.setPosts(boardBookInfoList);
            binder.newBoardBooksAdapter.setSecondName(binder.selectBoardRankInfo.getName());
            binder.newBoardBooksAdapter.notifyDataSetChanged();
        }
        // A null or empty label is sent as an empty string.
        SensorsTracker.getInstance().trackPlateClick("boutique_button_click", TextUtils.isEmpty(label) ? "" : label,
                binder.pageNamme, "排行榜top6样式", boardInfo.getName());
        SensorsTracker.getInstance().trackRecommendedPosition("RecommendedPositonView", boardInfo.getId() + "",
                boardInfo.getName(), "排行榜top6样式", binder.pageNamme, binder.selectBoardRankInfo.getName());
    }
}
