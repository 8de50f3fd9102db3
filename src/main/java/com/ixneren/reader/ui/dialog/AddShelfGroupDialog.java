package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.os.RemoteException;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.ixneren.dbservice.aidl.ShelfBookGroup;
import com.ixneren.dbservice.common.JsonUtils;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.BaseDialog;
import com.xiadu.book.R;

import java.util.UUID;

/** Asks for a new shelf group's name, stores the group and reports it to the listener. */
public class AddShelfGroupDialog extends BaseDialog implements View.OnClickListener {

    DialogActionListener listener;
    private EditText nameInput;

    public static AddShelfGroupDialog newInstance(DialogActionListener listener) {
        AddShelfGroupDialog dialog = new AddShelfGroupDialog();
        dialog.listener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_add_shelf_group;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        nameInput = findView(R.id.add_group_name);
        findView(R.id.add_group_cancel).setOnClickListener(this);
        findView(R.id.add_group_confirm).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.add_group_confirm) {
            String name = nameInput.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                return;
            }
            ShelfBookGroup group = new ShelfBookGroup();
            group.setGroupId(UUID.randomUUID().toString());
            group.setGroupName(name);
            group.setGroupCreateTime(System.currentTimeMillis());
            try {
                GlobalApp.getDbService().saveGroup(JsonUtils.toJson(group));
            } catch (RemoteException e) {
                e.printStackTrace();
                return;
            }
            if (listener != null) {
                listener.onResult(group.getGroupId(), name);
            }
        } else if (listener != null) {
            listener.onConfirm();
        }
        dismiss();
    }
}
