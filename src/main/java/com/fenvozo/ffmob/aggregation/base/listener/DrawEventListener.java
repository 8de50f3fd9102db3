/*
 * Adds a timeout callback to the base ad event callbacks.
 */
package com.fenvozo.ffmob.aggregation.base.listener;

public interface DrawEventListener extends AdEventListener {
    void onTimeout();
}
