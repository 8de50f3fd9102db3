/*
 * Maps clicks on the more menu's four items to reader facade calls: share, bookmark toggle, book
 * details and report page. Any other id does nothing.
 */
package com.obsalio.bookreader.readView.menu;

import app.reader.manager.listener.MenuItemClickListener;

import com.obsalio.bookreaderlibrary.R;

class MoreMenuItemListener extends MenuItemClickListener {
    final MoreMenuView moreMenuView;

    MoreMenuItemListener(MoreMenuView moreMenuView) {
        this.moreMenuView = moreMenuView;
    }

    @Override
    public void onItemClick(int itemId) {
        if (itemId == R.id.move_menu_item_one) {
            //分享
            com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().shareBook2("阅读器-更多");
        } else if (itemId == R.id.move_menu_item_two) {
            //书签
            if (moreMenuView.isBookMarked) {
                com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().deleteBookMark2();
            } else {
                com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().addBookMark2();
            }
        } else if (itemId == R.id.move_menu_item_three) {
            com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().startBookDetails2();
        } else if (itemId == R.id.move_menu_item_four) {
            //举报
            com.obsalio.bookreader.manager.external.ReaderFacade.getInstance().startReportPage2();
        }
    }
}
