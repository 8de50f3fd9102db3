/*
 * Main-thread failure step for a board list request: if the presenter's view and adapter still
 * exist, it marks pull loading as failed and shows the empty state.
 */
package com.ixneren.reader.index.view;

class ListFailRunnable implements Runnable{
    ListFailRunnable(BoardListCallback callback){
        this.callback = callback;
    }

    final BoardListCallback callback;

    @Override
    public void run() {
        if (null != callback.owner.view && null != callback.owner.view.getAdapter()) {
            callback.owner.view.getAdapter().setPullLoadingFail();
            callback.owner.view.setEmpty(true);
        }
    }
}
