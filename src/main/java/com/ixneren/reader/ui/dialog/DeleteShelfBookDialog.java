package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ixneren.reader.ui.util.SelectedBooks;
import com.ixneren.reader.ui.view.BaseDialog;
import com.xiadu.book.R;

/**
 * Confirms removing the selected shelf books; the check box also deletes their downloaded files.
 * "Delete" hands the box's state to the listener's onToggle.
 */
public class DeleteShelfBookDialog extends BaseDialog {
    private DialogActionListener listener;

    public static DeleteShelfBookDialog newInstance(DialogActionListener listener) {
        DeleteShelfBookDialog dialog = new DeleteShelfBookDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_delete_shelf_book;
    }

    @Override
    protected void onInitView(Bundle args) {
        TextView message = findView(R.id.delete_shelf_message);
        message.setText("确定从书架移除选中的" + SelectedBooks.getSelectedCount() + "本书吗？");
        final CheckBox files = findView(R.id.delete_shelf_files);
        findView(R.id.delete_shelf_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
                if (listener != null) {
                    listener.onToggle(files.isChecked());
                }
            }
        });
        findView(R.id.delete_shelf_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
    }
}
