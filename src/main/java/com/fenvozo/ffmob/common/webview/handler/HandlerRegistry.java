/*
 * Keeps a name-to-handler map for one webview's JS requests. Handlers are registered under the
 * name they report. handle looks up the request's name and runs the matching handler with this
 * webview. A request whose name has no handler gets an ERROR reply, "Handler Not Found", sent back
 * through the webview's bridge.
 */
package com.fenvozo.ffmob.common.webview.handler;

import com.fenvozo.ffmob.common.webview.FFTWebview;
import com.fenvozo.ffmob.common.webview.bridge.JsRequest;
import com.fenvozo.ffmob.common.webview.bridge.Message;
import com.fenvozo.ffmob.common.webview.bridge.ResponseMessage;

import java.util.HashMap;

/**
 * 针对一个webview及其jsbridge实例，维护该实例下所有js请求的handler的注册、获取和执行
 */
public class HandlerRegistry {

    private FFTWebview webview;

    private HashMap<String, JsHandler> handlers;

    public HandlerRegistry(FFTWebview webview) {
        this.webview = webview;
        this.handlers = new HashMap<>();
    }

    public void register(JsHandler handler) {
        // A second handler reporting the same name replaces the first, because HashMap.put
        // overwrites the key.
        this.handlers.put(handler.getName(), handler);
    }

    public JsHandler getHandler(String name) {
        return this.handlers.get(name);
    }

    public void handle(JsRequest request) {
        JsHandler handler = this.getHandler(request.getName());
        if (handler != null) {
            handler.handle(this.webview, request);
        } else {
            webview.getBridge().send(new ResponseMessage(request, Message.RespStatus.ERROR, "Handler Not Found"));
        }
    }

}
