/*
 * Reacts to a row picked in the move-to-shelf dialog, whose rows hold either text labels or shelf
 * group objects, and dismisses the dialog at the end of every call.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;

import com.ixneren.dbservice.aidl.ShelfBookGroup;

class MoveShelfCallback implements MoveShelfBookDialog.ItemClickListener {
    final MoveShelfBookDialog dialog;

    MoveShelfCallback(MoveShelfBookDialog mBookDialog) {
        this.dialog = mBookDialog;
    }

    @Override
    public void onItemClick(View view, Object data, int position) {
        String sectionName = "";
        // Text rows are matched by exact label. The add-group row opens a new group dialog wired
        // to the same listener, and the move-to-shelf row reports a null group id with an empty
        // name.
        if (data instanceof String) {
            sectionName = data.toString();
            if (sectionName.equals("添加新分组")) {
                dialog.trackEvent("2001", "1-69", "");
                AddShelfGroupDialog.newInstance(dialog.listener).show(dialog.getActivity());
            } else if (sectionName.equals("移动至书架")) {
                if (dialog.listener != null) {
                    dialog.listener.onResult(null, "");
                }
            }
        } else if (data instanceof ShelfBookGroup) {
            // Group rows log their own analytics event and then pass the group's id and name to
            // the listener.
            dialog.trackEvent("2001", "1-81", "");
            ShelfBookGroup bookGroup = (ShelfBookGroup) data;
            if (dialog.listener != null) {
                dialog.listener.onResult(bookGroup.getGroupId(), bookGroup.getGroupName());
            }
        }
        // Runs for every tap, including unrecognised labels and other data types, so the dialog
        // closes even when nothing was reported.
        dialog.dismiss();
    }
}
