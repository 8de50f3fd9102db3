/*
 * Replaces FlowTagView's tags with the first five of a new list and starts a fresh layout, but
 * only when the new set differs from the current one.
 */
package com.ixneren.reader.index.view;

import com.ixneren.reader.index.entity.BoardTagInfo;

import java.util.List;

class FlowTagUpdateRunnable implements Runnable{
    FlowTagUpdateRunnable(FlowTagView owner, List tags){
        this.owner = owner;
        this.tags = tags;
    }

    final FlowTagView owner;
    final List tags;

    @Override
    public void run() {
        List<BoardTagInfo> newTags = null;
        if (null != tags && !tags.isEmpty()) {
            if (tags.size() > 5) {
                // subList is a view over the caller's list; addAll below copies its items into
                // owner.tags.
                newTags = tags.subList(0, 5);
            } else {
                newTags = tags;
            }
        }
        boolean updated = false;
        if (null == newTags || newTags.size() != owner.tags.size()) {
            updated = true;
        } else {
            // When the sizes are equal, the lists are compared by containment only, so the same
            // tags in another order count as unchanged.
            for (BoardTagInfo tagInfo : newTags) {
                if (!owner.tags.contains(tagInfo)) {
                    updated = true;
                    break;
                }
            }
        }
        if (updated) {
            owner.tags.clear();
            if (null != newTags) {
                owner.tags.addAll(newTags);
            }
            owner.remainingTags.clear();
            owner.remainingTags.addAll(owner.tags);
            owner.removeAllViews();
            // Setting UNDO with a refilled remainingTags lets FlowTagLayoutRunnable's guard pass
            // on the next layout.
            owner.status = FlowTagView.DoStatus.UNDO;
            owner.relayout();
        }
    }
}
