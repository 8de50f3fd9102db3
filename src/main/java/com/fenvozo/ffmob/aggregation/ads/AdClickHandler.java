/*
 * Callback contract with a single method, invoked on an ad click.
 */
package com.fenvozo.ffmob.aggregation.ads;

public interface AdClickHandler {
    void onClick();
}
