/*
 * Pushes the view's current file items into its adapter when run, and does nothing if the adapter
 * has not been created yet.
 */
package com.ixneren.reader.ui;

class IntelligentFileRefreshTask implements Runnable {
    final IntelligentFileContentView view;

    IntelligentFileRefreshTask(IntelligentFileContentView view) {
        this.view = view;
    }

    @Override
    public void run() {
        if(view.fileAdapter != null){
            view.fileAdapter.setItems(view.fileItems);
        }
    }
}
