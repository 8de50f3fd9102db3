/*
 * A task that empties both storage tables when the single-thread executor reaches it.
 */
package com.obsalio.bookreader.db;

class ClearAllRunnable implements Runnable {
    final BookDatabase manager;

    ClearAllRunnable(BookDatabase manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.store.clearAll();
    }
}
