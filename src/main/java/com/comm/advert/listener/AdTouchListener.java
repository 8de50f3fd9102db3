/*
 * The same seven touch and error callbacks as AdTouchEventListener, declared as a standalone
 * interface with no parent type.
 */
package com.comm.advert.listener;

import android.view.View;

public interface AdTouchListener {
    void onTouchView(View view, int touchType);

    void onTouchEnd(View view, int touchType);

    void onTouchCancel();

    void onTouchTarget(View view, String type, int touchType);

    void onTouchPosition(View view, float xPos, float yPos);

    void onTouchError(int code, String message);

    void onError(int code, String message);
}
