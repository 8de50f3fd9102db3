/*
 * Receives each batch to request, the winning bid, and the step index when a timeout fires.
 */
package ad.bidding.callback;

import ad.bidding.Bid;

import java.util.ArrayList;

public interface BidLoader {
    void onBidsLoaded(ArrayList<Bid> bids, BidCounter counter);

    void onBidReady(Bid bid);

    void onDelayChanged(int index);
}
