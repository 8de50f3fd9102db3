/*
 * Turns a long-press on a bookmark row into the delete confirmation dialog of the owning fragment.
 */
package com.obsalio.bookreader.readView.slideslip;

import android.view.View;
import android.widget.AdapterView;

import com.obsalio.bookreader.bean.ReaderRecordInfo;

class BookMarkItemLongClickListener implements AdapterView.OnItemLongClickListener {
    final BookMarkFragment fragment;

    BookMarkItemLongClickListener(BookMarkFragment fragment){
        this.fragment = fragment;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Same guard as the tap listener: nothing happens while bookMarks is null or empty.
        if ( fragment.bookMarks!= null && fragment.bookMarks.size() > 0 ) {
            ReaderRecordInfo mark = fragment.bookMarks.get(position);
            fragment.confirmDelete(mark);
        }
        // Returning true consumes the long press, so the list does not also fire an item click for
        // it.
        return true;
    }
}
