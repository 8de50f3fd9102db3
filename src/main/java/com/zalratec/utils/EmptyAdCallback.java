/*
 * Discards every bid result: the constructor ignores its AdLoader and onBidResult has an empty
 * body.
 */
package com.zalratec.utils;

import ad.bidding.callback.BidCounter;

class EmptyAdCallback implements BidCounter {
    EmptyAdCallback(AdLoader host) {
    }

    @Override // ad.bidding.callback.BidCounter
    public void onBidResult(int result, int value, int extra) {
    }
}
