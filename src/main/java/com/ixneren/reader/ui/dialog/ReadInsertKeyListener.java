/*
 * Key listener for the read insert dialog that fetches the reading settings singleton on every key
 * and returns false.
 */
package com.ixneren.reader.ui.dialog;

import android.content.DialogInterface;
import android.view.KeyEvent;

import com.ixneren.reader.ui.util.ReadSettings;

class ReadInsertKeyListener implements DialogInterface.OnKeyListener {
    final ReadInsertDialog dialog;

    ReadInsertKeyListener(ReadInsertDialog readInsertDialog) {
        dialog = readInsertDialog;
    }

    @Override
    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
        // Only touches the settings singleton; key events are never consumed.
        ReadSettings.getInstance();
        // Returning false leaves back and all other keys to the dialog's default handling.
        return false;
    }
}
