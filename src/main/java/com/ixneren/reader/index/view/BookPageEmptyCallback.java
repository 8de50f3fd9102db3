package com.ixneren.reader.index.view;

/** A board page came back empty: no more pages to pull. */
class BookPageEmptyCallback implements Runnable {
    final BoardListPresenter owner;

    BookPageEmptyCallback(BoardListPresenter owner) {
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
