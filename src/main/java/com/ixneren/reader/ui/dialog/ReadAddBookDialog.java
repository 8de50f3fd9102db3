package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ixneren.reader.ui.view.BaseDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.xiadu.book.R;

/** "Add this book to the shelf?" on leaving a book not on the shelf; shows the cover. */
public class ReadAddBookDialog extends BaseDialog {

    public interface OnAddBookListener {
        void onAdd();

        void cancel();
    }

    private OnAddBookListener listener;

    /** fromReader: asked by the reader (else by the player). */
    public static ReadAddBookDialog newInstance(OnAddBookListener listener, String cover, boolean fromReader) {
        ReadAddBookDialog dialog = new ReadAddBookDialog();
        dialog.listener = listener;
        Bundle bundle = new Bundle();
        bundle.putString("cover", cover);
        bundle.putBoolean("fromReader", fromReader);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_read_add_book;
    }

    @Override
    protected boolean isBackCancelable() {
        return false;
    }

    @Override
    protected void onInitView(Bundle args) {
        ImageView cover = findView(R.id.read_add_cover);
        String url = args.getString("cover");
        if (!TextUtils.isEmpty(url)) {
            ImageLoader.getInstance().displayImage(url, cover);
        }
        findView(R.id.read_add_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onAdd();
                }
            }
        });
        findView(R.id.read_add_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.cancel();
                }
            }
        });
    }
}
