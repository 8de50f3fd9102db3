/*
 * Scrolls the catalogue list to a row fixed at registration; it reads listView only when onSuccess
 * runs, after the list reports its data changed.
 */
package com.obsalio.bookreader.readView.slideslip;

import app.reader.base.listener.DataChangedListener;

class CatalogueSelectCallback implements DataChangedListener {
    final CatalogueFragment catalogueFragment;
    final int position;

    CatalogueSelectCallback(CatalogueFragment f, int pos){
        catalogueFragment = f;
        position = pos;
    }

    @Override
    public void onSuccess() {
        catalogueFragment.listView.setSelection(position);
    }
}
