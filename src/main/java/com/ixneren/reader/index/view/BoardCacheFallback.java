package com.ixneren.reader.index.view;

/** No stored boards to fall back on: the view is told the load ended, and shows its empty state if it has nothing. */
class BoardCacheFallback implements Runnable {
    final BoardListPresenter owner;

    BoardCacheFallback(BoardListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.view != null && owner.view.getAdapter() != null) {
            owner.view.setEmpty(false);
        }
    }
}
