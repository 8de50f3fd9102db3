package com.fenvozo.ffmob.common.webview.eventbus;

/**
 * Hears the life events of an ad web view.
 */
public interface ADLifeEventListener {
    void onEvent(ADLifeEvent event);
}
