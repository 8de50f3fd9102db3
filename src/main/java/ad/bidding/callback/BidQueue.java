/*
 * Pool contract: add a bid, take out the best one, clear, test for emptiness.
 */
package ad.bidding.callback;

import ad.bidding.Bid;

public interface BidQueue {
    Bid pickBest();

    void addBid(Bid bid);

    void clear();

    boolean isEmpty();
}
