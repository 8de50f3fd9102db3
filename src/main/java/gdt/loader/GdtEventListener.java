package gdt.loader;

import adsdk.view.callback.AdCallback;

/**
 * Adds close and reward hooks beside show, click and error, all taking varargs.
 */
public interface GdtEventListener extends AdCallback{
    void onShow4(Object... args);

    void onClick4(Object... args);

    void onError4(Object... args);

    void onClose(Object... args);

    void onReward(Object... args);
}
