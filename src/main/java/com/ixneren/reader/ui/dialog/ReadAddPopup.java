package com.ixneren.reader.ui.dialog;

import android.content.Context;
import android.view.View;

import com.cysanor.library.dialog.core.CenterPopupView;
import com.xiadu.book.R;

/** On leaving a book that is not on the shelf: add it, leave without it, or close the popup. */
public class ReadAddPopup extends CenterPopupView {

    public interface AddPopupListener {
        void onAddToShelf();

        void onCancel();

        void onClose();

        void onDismiss();
    }

    private AddPopupListener listener;

    public ReadAddPopup(Context context) {
        super(context);
    }

    public void setReadAddPopupListener(AddPopupListener listener) {
        this.listener = listener;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.popup_read_add;
    }

    @Override
    protected void onCreate() {
        findViewById(R.id.read_add_popup_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onAddToShelf();
                }
            }
        });
        findViewById(R.id.read_add_popup_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });
        findViewById(R.id.read_add_popup_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onClose();
                }
            }
        });
    }

    @Override
    protected void onDismiss() {
        if (listener != null) {
            listener.onDismiss();
        }
    }
}
