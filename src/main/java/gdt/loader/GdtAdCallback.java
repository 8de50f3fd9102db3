package gdt.loader;

import adsdk.view.callback.AdCallback;

/**
 * release2 takes no arguments, unlike the varargs show, click and fail hooks.
 */
public interface GdtAdCallback extends AdCallback{
    void onShow5(Object... args);
    void onClick6(Object... args);

    void release2();

    void onFail2(Object... args);
}
