package com.ixneren.reader.index.view;

/** A board page failed: the footer offers a retry. */
class BookPageErrorFallback implements Runnable {
    final BoardListPresenter owner;

    BookPageErrorFallback(BoardListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.view == null || owner.view.getAdapter() == null) {
            return;
        }
        owner.view.getAdapter().setPullLoadingFail();
        owner.view.setEmpty(true);
    }
}
