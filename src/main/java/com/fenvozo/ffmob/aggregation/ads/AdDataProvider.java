/*
 * Contract for any object that supplies an AdParams value on request.
 */
package com.fenvozo.ffmob.aggregation.ads;

import app.ads.model.AdParams;

public interface AdDataProvider {
    AdParams getData();
}
