package com.ixneren.reader.ui;

import com.ixneren.reader.ui.dialog.UserTrustDialog;

/**
 * The answer of the user-agreement dialog as one callback: agreeing calls onUserTrust("agree");
 * declining leaves the dialog open.
 */
abstract class Callback<T> implements UserTrustDialog.UserTrustListener {

    public abstract void onUserTrust(T message);

    @SuppressWarnings("unchecked")
    @Override
    public void onAgree() {
        onUserTrust((T) "agree");
    }

    @Override
    public void onDisagree() {
    }
}
