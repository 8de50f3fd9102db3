/*
 * Main-thread step that hands parsed text tags to the list adapter. It skips this if the
 * presenter's view or adapter has gone since the response was parsed.
 */
package com.ixneren.reader.index.view;

import com.ixneren.reader.index.entity.BoardTextTags;

class TextTagsRunnable implements Runnable{
    TextTagsRunnable(BoardTagsCallback owner, BoardTextTags tags){
        this.owner = owner;
        this.tags = tags;
    }

    final BoardTagsCallback owner;
    final BoardTextTags tags;

    @Override
    public void run() {
        if (null != owner.owner.view && null != owner.owner.view.getAdapter()) {
            owner.owner.view.getAdapter().changeTextTags(tags);
        }
    }
}
