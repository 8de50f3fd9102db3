/*
 * Callbacks for a dialog ad: shown, closed, a view or URL it supplies, a coded result with data
 * and a success flag, or an error.
 */
package com.comm.advert.listener;

import android.view.View;

import com.comm.advert.AdxStyle20ClickListener;

public interface AdDialogListener extends AdxStyle20ClickListener {
    void onClose();

    void onDialogView(View view);

    void onDialogUrl(String url);

    void onDialogResult(int code, String message, String data, boolean result);

    void onDialogShow();

    void onDialogError(int code, String message);
}
