/*
 * Runs the stepwise request loop for one slot on the main thread. All window and step state lives
 * in the slot's BidPool, fetched from BidManager on every access. requestNext hands a batch to the
 * BidLoader and arms this object as a timeout. The loader reports back through onBidResult, which
 * either advances to the next step or delivers the pool's best bid. If the timeout fires first,
 * run() advances the step or finishes.
 */
package ad.bidding;

import android.os.Handler;
import android.os.Looper;

import ad.bidding.callback.BidCounter;
import ad.bidding.callback.BidLoader;

import java.util.ArrayList;

public class BidScheduler implements Runnable, BidCounter {
    private BidLoader loader;
    private String slotId;
    private ArrayList<Bid> pendingBids;
    private Handler handler;

    private int successCount = 0;
    private int failCount = 0;
    private boolean firstRun = false;

    public BidScheduler(BidLoader trackingLoader, ArrayList<Bid> pendingBids){
        handler = new Handler(Looper.getMainLooper());
        this.loader=trackingLoader;
        this.pendingBids=pendingBids;
    }
    public BidScheduler(BidLoader trackingLoader){
        handler = new Handler(Looper.getMainLooper());
        this.loader=trackingLoader;
        this.pendingBids=new ArrayList<>();
    }


    public void cancel(){
        handler.removeCallbacks(this);
    }

    public void setPendingBids(ArrayList<Bid> pendingBids) {
        this.pendingBids = pendingBids;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void requestNext() {
        ArrayList<Bid> batch = BidManager.getPool(slotId).selectBidsToRequest(pendingBids);
        // Removing the pending callback first keeps at most one timeout queued. An empty batch
        // means the window is exhausted, so the best bid (null when none qualifies) is delivered
        // and the step index restarts at 0.
        handler.removeCallbacks(this);
        if (batch.size() > 0) {
            loader.onBidsLoaded(batch, this);
            handler.postDelayed(this, BidManager.getPool(slotId).getRefreshIntervalMs());
        } else {
            loader.onBidReady(BidManager.getPool(slotId).pickBest());
            BidManager.getPool(slotId).resetStepIndex();
        }
    }

    @Override
    public void run() {
        successCount = 0;
        firstRun = true;
        loader.onDelayChanged(BidManager.getPool(slotId).getStepIndex());
        // A failure already counted ends the loop unless a lone GDT bid still has later steps to
        // wait for.
        if (failCount > 0  && !BidManager.getPool(slotId).shouldRetryGdt()) {
            failCount = 0;
            loader.onBidReady(BidManager.getPool(slotId).pickBest());
            return;
        }
        // stepIndex rises before computeStepPrice is read, so the window grows by the next step's
        // size. With steps [2,3] and batchLimit 2, the next window covers indices 2 to 4.
        BidManager.getPool(slotId).setStepIndex(BidManager.getPool(slotId).getStepIndex() + 1);
        BidManager.getPool(slotId).setCurrentIndex( BidManager.getPool(slotId).getBatchLimit());
        BidManager.getPool(slotId).setBatchLimit( BidManager.getPool(slotId).getBatchLimit() + BidManager.getPool(slotId).computeStepPrice());
        requestNext();
    }

    @Override
    public synchronized void onBidResult(int success, int fail, int index) {
        // A report tagged with an older step index belongs to a finished batch and is dropped.
        if (index != BidManager.getPool(slotId).getStepIndex()) {
            return;
        }
        successCount += success;
        failCount += fail;
        if (successCount == BidManager.getPool(slotId).computeStepPrice() && failCount > 0  && !BidManager.getPool(slotId).shouldRetryGdt()) {
            // After a timeout run, the first report that meets this condition only clears firstRun
            // and returns without delivering.
            if (firstRun) {
                firstRun = false;
                return;
            }
            loader.onBidReady(BidManager.getPool(slotId).pickBest());
            handler.removeCallbacks(this);
            failCount = 0;
            successCount = 0;

        } else if (successCount - failCount == BidManager.getPool(slotId).computeStepPrice() || ( BidManager.getPool(slotId).shouldRetryGdt()&&BidManager.getPool(slotId).computeStepPrice()==successCount)) {
            BidManager.getPool(slotId).setStepIndex( BidManager.getPool(slotId).getStepIndex() + 1);
            BidManager.getPool(slotId).setCurrentIndex(BidManager.getPool(slotId).getBatchLimit());
            BidManager.getPool(slotId).setBatchLimit( BidManager.getPool(slotId).getBatchLimit() + BidManager.getPool(slotId).computeStepPrice());
            failCount = 0;
            successCount = 0;
            requestNext();
        }
    }
}
