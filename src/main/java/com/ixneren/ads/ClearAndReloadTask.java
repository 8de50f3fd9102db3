/*
 * Empties AdManager.cachedAdList, creating it first if it is null, then re-parses a distribution
 * response for the parent callback's advert id, passing no listener. Because the list is emptied
 * first, entries from an earlier response do not mix with this one.
 */
package com.ixneren.ads;

import java.util.ArrayList;

class ClearAndReloadTask implements Runnable {
    final PluginAdCallback parent;
    final String body;

    ClearAndReloadTask(PluginAdCallback parent, String body) {
        this.parent = parent;
        this.body = body;
    }

    @Override
    public void run() {
        if (AdManager.cachedAdList == null) {
            AdManager.cachedAdList = new ArrayList<>();
        }
        AdManager.cachedAdList.clear();
        AdManager.parseAdListResponse(parent.advertId, body, null);
    }
}
