/*
 * Lets a batch's loader report success and failure counts tagged with a step index.
 */
package ad.bidding.callback;

public interface BidCounter {
    void onBidResult(int successes, int errorCounts, int index);

}
