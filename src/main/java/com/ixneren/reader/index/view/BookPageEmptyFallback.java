package com.ixneren.reader.index.view;

/** A board page held no usable book: no more pages to pull. */
class BookPageEmptyFallback implements Runnable {
    final BoardListPresenter owner;

    BookPageEmptyFallback(BoardListPresenter owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (owner.view == null || owner.view.getAdapter() == null) {
            return;
        }
        owner.view.getAdapter().disablePullLoading();
        owner.view.setEmpty(true);
    }
}
