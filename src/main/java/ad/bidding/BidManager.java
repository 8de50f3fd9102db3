/*
 * Keeps one BidPool per slot key in a static map shared across the process, creating a pool on
 * first lookup.
 */
package ad.bidding;

import java.util.HashMap;
import java.util.Map;

public class BidManager {
    private static Map<String, BidPool> pools=new HashMap<>();

    private BidManager() {


    }

    public static void putPool(String key,BidPool bidPool){
        // An existing pool is kept, so a second put with the same key has no effect.
        if(!pools.containsKey(key)){
            pools.put(key,bidPool);
        }

    }

    public static BidPool getPool(String key){
        if(pools.get(key)==null){
            putPool(key,new BidPool(key));
        }
        return pools.get(key);
    }

}
