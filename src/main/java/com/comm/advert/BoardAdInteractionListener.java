package com.comm.advert;

import android.view.View;

/**
 * Told when a board ad is shown, clicked or closed.
 */
public interface BoardAdInteractionListener extends View.OnClickListener, AdViewBindListener {

    void onShow();

    void onClose();
}
