/*
 * Touch callbacks for an ad view: touch, end, cancel, a named target and an x/y position, each
 * view call carrying an int touch type, plus two error methods.
 */
package com.comm.advert.listener;

import android.view.View;

import com.comm.advert.AdxStyle20ClickListener;

/**
 * 广告触摸事件监听
 */
public interface AdTouchEventListener extends AdxStyle20ClickListener {

    void onTouchView(View view, int touchType);

    //触摸结束事件
    void onTouchEnd(View view, int touchType);

    //取消触摸事件
    void onTouchCancel();

    //触摸具体目标事件
    void onTouchTarget(View view, String type, int touchType);

    //触摸详细位置事件
    void onTouchPosition(View view, float xPos, float yPos);

    //触摸事件错误
    void onTouchError(int code, String message);

    void onError(int code, String message);
}
