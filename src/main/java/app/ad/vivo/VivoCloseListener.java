package app.ad.vivo;

import adsdk.view.callback.AdCallback;

/**
 * Callback for a Vivo ad's close event.
 */
public interface VivoCloseListener extends AdCallback {
    void onClose();
}
