package gdt.loader;

import adsdk.view.callback.AdCallback;

/**
 * Adds argument-free load() and destroy2() hooks on top of AdCallback.
 */
public interface GdtLifecycle extends AdCallback{

    void load();

    void destroy2();
}
