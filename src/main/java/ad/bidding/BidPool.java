/*
 * Stores the loaded bids for one ad slot and decides both which pending bids to request next and
 * which loaded bid wins. Requests move through a window into a caller-sorted list: currentIndex is
 * its start and batchLimit its exclusive end. Each step adds the priceSteps value at stepIndex,
 * read through computeStepPrice. BidScheduler moves stepIndex, currentIndex and batchLimit from
 * outside. pickBest and an exhausted window restart the window at 0, sized by the current step
 * value, and expired bids are pruned only inside pickBest.
 */
package ad.bidding;

import android.text.TextUtils;

import ad.bidding.callback.BidQueue;
import app.log.Logger;

import java.util.ArrayList;

public class BidPool implements BidQueue {
    private String slotId;
    private ArrayList<Bid> bids;
    private long timeoutMillis = 25 * 60 * 1000;
    private int currentIndex = 0;

    private ArrayList<Integer> priceSteps = new ArrayList<Integer>();
    private int stepIndex = 0;
    private int cachedPrice = 3;
    private int batchLimit = cachedPrice;
    private int refreshIntervalMs = 1000;
    private boolean enabled = true;
    /**
     * Refilled on every pickBest call and read back by getExpiredIds.
     */
    private ArrayList<Bid> expiredBids = new ArrayList<>();

    public BidPool(String slotId) {
        this.slotId = slotId;
        bids = new ArrayList<>();
    }

    @Override
    public Bid pickBest() {
        expiredBids.clear();
        Bid best = null;
        double bestPrice = 0;
        for (Bid bid : bids) {


            Logger.error("Kira", slotId + bid.getAdId() + ":参与本地竞价 价格：" + bid.getPrice());


            // Expired bids are only collected here and removed after the loop, because removing
            // from bids inside this for-each would throw ConcurrentModificationException.
            if (System.currentTimeMillis() - bid.getTimestamp() > timeoutMillis) {
                expiredBids.add(bid);
            } else if (bid.getPrice() > bestPrice) {
                // With priceSteps [2,3] this passes over the lone bid at stepIndex 0 but not at
                // stepIndex 1, since 1 < 1 is false.
                if (bestPrice == 0 && stepIndex < priceSteps.size() - 1 && bid.getAdId().contains("GDT") && bids.size() == 1) {
                    // 只剩一个 GDT 广告且后面还有批次时，暂不选它
                } else {
                    bestPrice = bid.getPrice();
                    best = bid;
                }
            }
        }
        for (Bid bid : expiredBids) {
            bids.remove(bid);
        }
        // The winner leaves the pool so it is handed out once; when nothing qualified, best is
        // null and the list is left unchanged.
        bids.remove(best);
        currentIndex = 0;
        batchLimit = computeStepPrice();
        return best;
    }



    public int size() {
        return bids.size();
    }

    public void setCurrentIndex(int currentIndex) {
        this.currentIndex = currentIndex;
    }

    public void setBatchLimit(int batchLimit) {
        this.batchLimit = batchLimit;
    }

    /**
     * Joins the ids expired during the last pickBest, each followed by a comma, e.g. "a,b,";
     * returns an empty string when none expired.
     */
    public String getExpiredIds() {
        if (expiredBids.size() > 0) {
            StringBuffer buffer = new StringBuffer();
            for (Bid bid : expiredBids) {
                buffer.append(bid.getAdId() + ",");
            }
            return buffer.toString();
        } else {
            return "";
        }

    }

    @Override
    public boolean isEmpty() {

        return bids.size() == 0;
    }

    public boolean isFull() {
        return bids.size() >= batchLimit;
    }

    public int getBatchLimit() {

        return batchLimit;
    }

    public int getCurrentIndex() {

        return currentIndex;
    }

    public void removeBid(Bid bid) {

        bids.remove(bid);
    }

    @Override
    public void addBid(Bid bid) {
        bid.setTimestamp(System.currentTimeMillis());
        bids.add(bid);

    }

    @Override
    public void clear() {
        bids.clear();
    }


    public ArrayList<Bid> selectBidsToRequest(ArrayList<Bid> sorted) {
        ArrayList<Bid> result = new ArrayList<Bid>();
        // Clamps the window to the list: with 2 sorted bids and batchLimit 3, only indices 0 and 1
        // are visited.
        batchLimit = batchLimit > sorted.size() ? sorted.size() : batchLimit;
        currentIndex = currentIndex > batchLimit ? batchLimit : currentIndex;
        int i = currentIndex;

        if (i == batchLimit) {
            // 当前批次已无可请求的广告，重置下标，进入下一轮
            currentIndex = 0;
            // Uses the current stepIndex, so the next call starts a fresh window of that step's
            // size.
            batchLimit = computeStepPrice();

            return result;
        }

        for (; i < batchLimit; i++) {

            // An entry is taken with no duplicate check when the pool is empty, or when the pool's
            // only bid is a GDT bid with a different id. Otherwise an entry already in the pool,
            // matched by ad id, is skipped.
            if (bids.size() == 0 || (bids.size() == 1 && bids.get(0).getAdId().contains("GDT") && stepIndex <= priceSteps.size() - 1 && !TextUtils.equals(sorted.get(i).getAdId(), bids.get(0).getAdId()))) {
                Logger.error("Kira", slotId + "准备添加的广告是1：请求广告：" + sorted.get(i).getAdId() + "   价格是：" + sorted.get(i).getPrice() + "  下标是：" + i);

                result.add(sorted.get(i));
            } else {
                Bid bid = sorted.get(i);
                if (bid != null && !bids.contains(bid)) {
                    Logger.error("Kira", slotId + "准备添加的广告是2：请求广告：" + bid.getAdId() + "   价格是：" + bid.getPrice()+"  tallIndex"+currentIndex);

                    result.add(bid);
                }

            }
        }

        return result;
    }

    public int getCachedPrice() {
        return cachedPrice;
    }

    public int getStepIndex() {
        return stepIndex;
    }

    public void setStepIndex(int stepIndex) {
        this.stepIndex = stepIndex;
    }

    public int getRefreshIntervalMs() {
        // Floors the delay at one second, so a stored 500 is returned as 1000.
        return refreshIntervalMs < 1000 ? 1000 : refreshIntervalMs;
    }

    public void setRefreshIntervalMs(int refreshIntervalMs) {
        this.refreshIntervalMs = refreshIntervalMs;
    }

    public ArrayList<Integer> getPriceSteps() {
        return priceSteps;
    }

    public void setPriceSteps(ArrayList<Integer> priceSteps) {
        this.priceSteps = priceSteps;
    }

    public ArrayList<Bid> getBids() {
        return bids;
    }

    public String getSlotId() {
        return slotId;
    }

    public void setSlotId(String slotId) {
        this.slotId = slotId;
    }

    public void setTimeoutMinutes(long timeoutMinutes) {
        // Zero keeps the previous timeout; 5 becomes 300000 ms.
        if (timeoutMinutes == 0) return;
        timeoutMillis = timeoutMinutes * 60 * 1000;
    }


    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void refreshCachedPrice(int price) {
        cachedPrice = computeStepPrice();
    }

    public int computeStepPrice() {
        // Clamps stepIndex to the last entry: with [2,3] and stepIndex 4 it returns 3. It returns
        // 0 for a null or empty list.
        return priceSteps != null && priceSteps.size() > 0 ? priceSteps.get(stepIndex >= priceSteps.size() ? priceSteps.size() - 1 : stepIndex) : 0;
    }

    public boolean shouldRetryGdt() {
        // True when the pool holds exactly one bid, that bid is a GDT bid, and at least one step
        // remains after the current one.
        return bids.size() == 1 && bids.get(0).getAdId().contains("GDT") && stepIndex < priceSteps.size() - 1;
    }

    public void resetStepIndex() {
        this.stepIndex = 0;
    }
}
