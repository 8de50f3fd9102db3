/*
 * Callback for dialog outcomes: a confirm, a chosen group id and name, or a switch state.
 */
package com.ixneren.reader.ui.dialog;

public interface DialogActionListener {

    void onConfirm();
    void onResult(String groupId,String groupName);

    void onToggle(boolean isOn);
}
