/*
 * A ListView that calls onSuccess on its DataChangedListener, when one is set, each time it
 * handles an adapter data change.
 */
package com.obsalio.bookreader.readView;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import app.reader.base.listener.DataChangedListener;

public class LocationListView extends ListView {
    private DataChangedListener dataChangedListener;

    public LocationListView(Context context) {
        super(context);
    }

    @Override
    protected void handleDataChanged() {
        // The super call runs first, so the list has absorbed the new data before the listener is
        // told.
        super.handleDataChanged();
        if (dataChangedListener != null) {
            dataChangedListener.onSuccess();
        }
    }

    public void setDataChangedListener(DataChangedListener dataChangedListener) {
        this.dataChangedListener = dataChangedListener;
    }

    public LocationListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LocationListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
