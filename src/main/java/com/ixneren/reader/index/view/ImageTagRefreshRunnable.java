/*
 * Copies up to the first five given tags into ImageTagView.displayTags and requests a new layout.
 * It always resets, even when the tags are unchanged, and a null or empty list leaves no tags.
 */
package com.ixneren.reader.index.view;

import java.util.List;

class ImageTagRefreshRunnable implements Runnable {
    ImageTagRefreshRunnable(ImageTagView owner, List tags) {
        this.owner = owner;
        this.tags = tags;
    }

    final ImageTagView owner;
    final List tags;

    @Override
    public void run() {
        owner.displayTags.clear();
        if (null != tags && !tags.isEmpty()) {
            int count = tags.size();
            if (count > 5) {
                count = 5;
            }
            for (int i = 0; i < count; i++) {
                owner.displayTags.add(tags.get(i));
            }
        }
        owner.status = ImageTagView.DoStatus.UNDO;
        owner.relayout();
    }
}
