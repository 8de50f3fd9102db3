/*
 * Main-thread failure step: when the presenter's view and adapter still exist, it marks pull
 * loading as failed and shows the empty state.
 */
package com.ixneren.reader.index.view;

class PullFailRunnable implements Runnable{
    PullFailRunnable(BoardListPresenter owner){
        this.owner = owner;
    }

    final BoardListPresenter owner;

    @Override
    public void run() {
        if (null != owner.view && null != owner.view.getAdapter()) {
            owner.view.getAdapter().setPullLoadingFail();
            owner.view.setEmpty(true);
        }
    }
}
