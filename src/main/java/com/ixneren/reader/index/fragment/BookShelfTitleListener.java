/*
 * Handles the bookshelf title bar buttons and the select-all control. onButtonClick dispatches on
 * the button position: 0 cancels selection mode or toggles the more menu, 1 opens reading history,
 * 3 switches to the welfare tab, and any other position opens search. Each branch records
 * analytics. onSelectAllClick does nothing outside selection mode. Otherwise it either gathers
 * every selectable shelf book into SelectedBooks and asks the main activity to select all, or
 * cancels the selection.
 */
package com.ixneren.reader.index.fragment;

import android.content.Intent;

import com.ixneren.dbservice.aidl.ShelfBook;
import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.entity.IBook;
import com.ixneren.reader.search.SearchActivity;
import com.ixneren.reader.ui.FrameActivity;
import com.ixneren.reader.ui.RecentlyReadActivity;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.util.SelectedBooks;
import com.ixneren.reader.ui.util.StatisticsManager;
import com.ixneren.reader.ui.util.ToastUtil;
import com.ixneren.reader.ui.view.widget.BookShelfTitleView;
import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.NetworkUtils;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

class BookShelfTitleListener extends   BookShelfTitleView.BookShelfTitleCallback {
    final BookShelfFragment fragment;

    BookShelfTitleListener(BookShelfFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onButtonClick(int position) {
        if(position == 0) {
            // In selection mode the first button acts as cancel and ends the select operation.
            // Otherwise it toggles the floating more menu.
            if(this.fragment.selectMode) {
                SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "取消");
                this.fragment.logReadEvent("2001", "1-78", "");
                this.fragment.getMainActivty().endSelectOperate();
                return;
            }

            SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "更多");
            this.fragment.toggleFloatMenu();
            this.fragment.logReadEvent("2001", "1-73", "");
            return;
        }

        if(position == 1) {
            SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "阅读记录");
            this.fragment.logReadEvent("2001", "1-119", "");
            Intent intent = new Intent(this.fragment.getActivity(), RecentlyReadActivity.class);
            intent.putExtra("from", "BookShelf");
            this.fragment.getActivity().startActivity(intent);
            return;
        }

        // The welfare tab needs both a network and a signed-in account. Without a network the
        // network-error toast appears, without an account a login prompt appears, and in either
        // case the tab stays unchanged.
        if(position == 3) {
            if(NetworkUtils.isNetworkAvailable()) {
                if(GlobalApp.getInstance().getAccount() == null) {
                    ToastUtil.showToast("请先登录！");
                    return;
                }

                SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "签到");
                ((FrameActivity)this.fragment.getActivity()).setCurrentViewss(FragmentTabIndex.WELF_ARE);
                return;
            }

            ToastUtil.showToast(R.string.txt_network_exception);
            return;
        }
        // Any position other than 0, 1 or 3, for example 2, falls through to opening search with
        // "bookshelf_page" as the source.
        SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "搜书");
        SensorsTracker.getInstance().trackClickSearch("bookshelf_page");
        this.fragment.getContext().startActivity(SearchActivity.createIntent(this.fragment.getContext(), "bookshelf_page"));
        StatisticsManager.getInstance().logEvent("2001", "1-67");
    }

    @Override
    public void onEditModeChanged() {
    }

    @Override
    public void onSelectAllClick() {
        if(!this.fragment.selectMode) {
            return;
        }

        this.fragment.logReadEvent("2001", "1-79", "");
        // allSelected decides the direction: when false every eligible book is selected, when true
        // the selection is cleared.
        if(!this.fragment.allSelected) {
            List<ShelfBook> books = new ArrayList<>();
            Iterator it = this.fragment.books.iterator();
            while(it.hasNext()) {
                IBook b = (IBook)it.next();
                // Single books are added directly, and entries that are neither a book nor a group
                // are skipped.
                if(b instanceof ShelfBook) {
                    books.add(((ShelfBook)b));
                    continue;
                }else if(!(b instanceof ShelfBookGroup)) {
                    continue;
                }

                ShelfBookGroup group = (ShelfBookGroup)b;
                // The free-book recommendation group is never part of "select all"
                if("freebook_recommend".equals(group.getGroupId())) {
                    continue;
                }

                // A group contributes all of its books, so the selection list holds books, never
                // group entries.
                books.addAll(group.getBooks());
            }

            SelectedBooks.addAllSelected(books);
            this.fragment.getMainActivty().doSelectAll();
            SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "全选");
            return;
        }
        SensorsTracker.getInstance().trackButtonClick("bookshelfButtonClick", "全不选");
        this.fragment.getMainActivty().doCancelSelectAll();
    }
}
