package com.ixneren.reader.ui.view.widget.model;

/** Whether an expandable text shows all of its lines or only the first ones. */
public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
