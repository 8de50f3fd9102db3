/*
 * Click handler for one hot-category tab. It swaps the binder's shared book list over to the
 * tapped label's books, centers the tab in its scroll view, marks it as the binder's selected tab,
 * and reports the click to analytics. The binder's selectPdInfo and newBoardBooksAdapter are state
 * shared by every tab listener of that binder, so each click reads and overwrites them. The
 * clicked view's id is used as the index into labelList, so each tab view must have an id equal to
 * its position in that list.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.ixneren.reader.index.entity.BoardBookInfo;
import com.ixneren.reader.index.newboard.info.BoardLabelInfo;
import com.ixneren.reader.util.SensorsTracker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

class HotLabelTabClickListener implements View.OnClickListener {
    final HotLabelViewBinder binder;
    final RecyclerView recyclerView;
    final BoardLabelInfo.PdInfo pdInfo;
    final List labelList;
    final HorizontalScrollView scrollView;
    final String itemName;
    final String itemName2;

    HotLabelTabClickListener(HotLabelViewBinder binder, BoardLabelInfo.PdInfo pdInfo, List labelList, RecyclerView recyclerView, HorizontalScrollView scrollView, String name, String itemName2) {
        this.binder = binder;
        this.pdInfo = pdInfo;
        this.labelList = labelList;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.itemName = name;
        this.itemName2 = itemName2;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // A tap on the tab already selected (matched by pd name) only records the auto-track click
        // and leaves the list and the selection unchanged.
        if (binder.selectPdInfo != null && pdInfo.getPdName().equals(binder.selectPdInfo.getPdName())) {
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        }
        int postion = v.getId();
        BoardLabelInfo info = (BoardLabelInfo) labelList.get(postion);
        List<BoardBookInfo> binfo = info.getBoardBookInfoList();
        // A label with a null or empty book list keeps showing the previous tab's books, but it
        // still becomes the selected tab below.
        if (binfo != null && binfo.size() > 0) {
            // The adapter is created on the first tab that has books and is reused after that.
            // Later taps replace its posts and call notifyDataSetChanged instead of setting a new
            // adapter.
            if (binder.newBoardBooksAdapter == null) {
                binder.newBoardBooksAdapter = new NewBoardBooksStyle3Adapter(binder.mContext, binder.mChannel, binder.pageNamme, "热门分类");
                binder.newBoardBooksAdapter.setSecondNames(pdInfo.getPdName());
                binder.newBoardBooksAdapter.setPosts(binfo);
                recyclerView.setAdapter(binder.newBoardBooksAdapter);
            } else {
                binder.newBoardBooksAdapter.setPosts(binfo);
                binder.newBoardBooksAdapter.setSecondNames(pdInfo.getPdName());
                binder.newBoardBooksAdapter.notifyDataSetChanged();
            }

        }
        binder.getCenterItem(scrollView, v);

        binder.selectPdInfo = pdInfo;

        if (binder.selectPdInfo != null) {
            SensorsTracker.getInstance().trackBoutiqueClick("boutique_button_click", binder.selectPdInfo.getPdName(), binder.pageNamme, "热门分类", itemName);
            SensorsTracker.getInstance().trackRecommendedPosition("RecommendedPositonView", "" + itemName2, itemName, "热门分类", binder.pageNamme, binder.selectPdInfo.getPdName());
        }
        // The auto-track call is on both return paths, so each click is recorded once.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
