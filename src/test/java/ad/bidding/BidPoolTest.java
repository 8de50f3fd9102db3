package ad.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import ad.bidding.callback.BidCounter;
import ad.bidding.callback.BidLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class BidPoolTest {

    private static Bid bid(String id, double price) {
        Bid bid = new Bid();
        bid.setAdId(id);
        bid.setPrice(price);
        return bid;
    }

    @Test
    public void pickBestTakesTheHighestLiveBidAndDropsExpiredOnes() {
        BidPool pool = new BidPool("slot");
        pool.addBid(bid("CSJ_1", 3));
        pool.addBid(bid("KS_2", 8));
        Bid old = bid("OLD_3", 50);
        pool.addBid(old);
        old.setTimestamp(System.currentTimeMillis() - 26 * 60 * 1000);

        Bid best = pool.pickBest();

        assertEquals("KS_2", best.getAdId());
        assertEquals("OLD_3,", pool.getExpiredIds());
        assertEquals(1, pool.size());
        assertEquals("CSJ_1", pool.pickBest().getAdId());
        assertNull(pool.pickBest());
    }

    /** Bids of a round: the scheduler asks both sources; only the first answers within the time. */
    private static Bid schedule(String slot, final boolean firstAnswers) {
        final BidPool pool = BidManager.getPool(slot);
        pool.setPriceSteps(new ArrayList<>(Arrays.asList(2)));
        pool.setBatchLimit(2);
        final Bid[] ready = {null};
        BidScheduler scheduler = new BidScheduler(new BidLoader() {
            @Override
            public void onBidsLoaded(ArrayList<Bid> bids, BidCounter counter) {
                if (firstAnswers) {
                    pool.addBid(bids.get(0));
                    counter.onBidResult(1, 0, 0);
                }
            }

            @Override
            public void onBidReady(Bid bid) {
                ready[0] = bid;
            }

            @Override
            public void onDelayChanged(int index) {
            }
        }, new ArrayList<>(Arrays.asList(bid("CSJ_1", 5), bid("KS_2", 8))));
        scheduler.setSlotId(slot);
        scheduler.requestNext();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100)); // a step lasts 1 s at least
        return ready[0];
    }

    @Test
    public void schedulerTimesOutTheSlowSourceAndTakesTheBidInHandOrNone() {
        assertEquals("CSJ_1", schedule("GG-31a", true).getAdId());
        assertNull(schedule("GG-31b", false));
    }
}
