/*
 * Builds the FFTWebview used for ads. It constructs the view with the given settings and the flag
 * true, and registers the listener for ADLifeEvent. It attaches five bridge handlers, each taken
 * from its class's getInstance(): load ad, click, dispatch, navigation and close. Scrollbars are
 * hidden and the view is made clickable. Each call returns a new webview.
 */
package com.fenvozo.ffmob.common.webview;

import android.app.Activity;

import com.fenvozo.ffmob.common.webview.handler.impl.ClickHandler;
import com.fenvozo.ffmob.common.webview.handler.impl.CloseHandler;
import com.fenvozo.ffmob.common.webview.handler.impl.DispatchHandler;
import com.fenvozo.ffmob.common.webview.handler.impl.LoadAdHandler;
import com.fenvozo.ffmob.common.webview.handler.impl.NavigationHandler;
import com.fenvozo.ffmob.common.webview.eventbus.ADLifeEvent;
import com.fenvozo.ffmob.common.webview.eventbus.ADLifeEventListener;

public class WebviewFactory {

  public static FFTWebview createWebview(Activity activity, WebviewSettings settings, ADLifeEventListener eventListener) {
    FFTWebview webview = new FFTWebview(activity, settings, true);
    webview.addEventListener(ADLifeEvent.class, eventListener);
    webview.getBridge().addHandlers(LoadAdHandler.getInstance(), ClickHandler.getInstance(), DispatchHandler.getInstance(), NavigationHandler.getInstance(), CloseHandler.getInstance());

    webview.setVerticalScrollBarEnabled(false);
    webview.setHorizontalScrollBarEnabled(false);
    webview.setClickable(true);
    return webview;
  }
}
