/*
 * Relays a child book-store fragment's load events to the owning BookStoreFragment. Enabling
 * refresh turns on its refresh layout, and a load start shows the main activity's loading
 * indicator. A load finish hides that indicator and stops the pull-to-refresh spinner if it is
 * still running.
 */
package com.ixneren.reader.index.fragment;

class ChildFragmentCallback implements BookStoreChildFragment.LoadCallback {
    final BookStoreFragment fragment;

    ChildFragmentCallback(BookStoreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void enableRefresh() {
        fragment.setRefreshLayoutEnabled(true);
    }

    @Override
    public void onLoadStart() {
        if (fragment.getMainActivty() != null) {
            fragment.getMainActivty().showLoading();
        }
    }

    @Override
    public void onLoadFinish() {
        if (fragment.getMainActivty() != null) {
            fragment.getMainActivty().dismissLoading();
        }
        if (fragment.refreshLayout != null && fragment.refreshLayout.isRefreshing()) {
            fragment.refreshLayout.setRefreshing(false);
        }
    }
}
