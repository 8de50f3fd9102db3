package com.ixneren.reader.index.entity;

import com.ixneren.reader.ui.view.EmptyView;

/** The empty-state row of a list. */
public class EmptyStateEntity {
    private EmptyView.EmptyViewType type;

    public EmptyStateEntity() {
    }

    public EmptyStateEntity(EmptyView.EmptyViewType type) {
        this.type = type;
    }

    public EmptyView.EmptyViewType getType() {
        return type;
    }

    public void setType(EmptyView.EmptyViewType type) {
        this.type = type;
    }

}
