package ad.bidding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
