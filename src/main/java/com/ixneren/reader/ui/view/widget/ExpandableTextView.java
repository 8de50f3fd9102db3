package com.ixneren.reader.ui.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ixneren.reader.ui.view.widget.model.StatusType;

/** A text that shows its first lines and expands or collapses when tapped. */
public class ExpandableTextView extends TextView {

    public interface OnStatusChangeListener {
        void onStatusChanged(StatusType statusType);
    }

    private static final int COLLAPSED_LINES = 3;
    private StatusType status = StatusType.STATUS_CONTRACT;
    private OnStatusChangeListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                setStatus(status == StatusType.STATUS_EXPAND ? StatusType.STATUS_CONTRACT : StatusType.STATUS_EXPAND);
            }
        });
    }

    public void setContent(String content) {
        setText(content == null ? "" : content);
    }

    public void setOnStatusChangeListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }

    private void setStatus(StatusType s) {
        status = s;
        setMaxLines(s == StatusType.STATUS_EXPAND ? Integer.MAX_VALUE : COLLAPSED_LINES);
        if (listener != null) {
            listener.onStatusChanged(s);
        }
    }
}
