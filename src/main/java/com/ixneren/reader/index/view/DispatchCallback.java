package com.ixneren.reader.index.view;

import com.ixneren.reader.index.entity.BoardInfo;

import java.util.ArrayList;
import java.util.List;

/** On the main thread: hands every board and its items to the adapter in order, then shows the result. */
class DispatchCallback implements Runnable {
    final BoardListPresenter owner;

    DispatchCallback(BoardListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.view == null || owner.view.getAdapter() == null) {
            return;
        }
        for (BoardInfo board : new ArrayList<>(owner.boards)) {
            List<Object> items = owner.itemsByBoard.get(board.getId());
            if (items == null || board.getType() == null) {
                continue;
            }
            switch (board.getType()) {
                case BIG_HOT_LIST:
                    owner.attachHotList(board, items);
                    break;
                case TOP_RECOMMENDED_BOOK:
                    owner.attachTopRecommended(board, items);
                    break;
                case BIG_BANNER:
                case SMALL_BANNER:
                case CAROUSEL_BANNER:
                    owner.attachBanners(board, items);
                    break;
                case SPECIAL:
                    owner.attachSpecials(items);
                    break;
                case HOT_LABEL:
                    owner.attachHotLabels(board, items);
                    break;
                case IMAGE_TAG:
                case TXT_TAG:
                    owner.attachTags(board, items);
                    break;
                default:
                    owner.attachBooks(board, items);
                    break;
            }
        }
        owner.view.getAdapter().doCompleted();
        owner.view.setEmpty(false);
    }
}
