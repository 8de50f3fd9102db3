/*
 * Receives expand and collapse status changes from the intro holder's expandable text and takes no
 * action on them.
 */
package com.ixneren.reader.ui;

import com.ixneren.reader.ui.view.widget.ExpandableTextView;
import com.ixneren.reader.ui.view.widget.model.StatusType;

class BookDetailExpandListener implements ExpandableTextView.OnStatusChangeListener {
    final BookDetailActivity.IntroHolder owner;

    BookDetailExpandListener(BookDetailActivity.IntroHolder owner) {
        this.owner = owner;
    }

    @Override
    public void onStatusChanged(StatusType statusType) {

    }
}
