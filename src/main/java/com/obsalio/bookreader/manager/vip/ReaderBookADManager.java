/*
 * Broadcasts ad-slot visibility changes to the listeners of a single shared instance.
 * showHieAdView maps each known position code to a slot name and passes it to adShowOperation.
 * adShowOperation then notifies every listener in the base class's mListeners while holding a lock
 * on that list.
 */
package com.obsalio.bookreader.manager.vip;

import com.obsalio.bookreader.manager.base.BaseManager;

/**
 * VIP广告位置展示类
 */
public class ReaderBookADManager extends BaseManager<ReaderBookADManager.AdShowListener> {
    private ReaderBookADManager() {

    }

    private static ReaderBookADManager sInstance;

    /**
     * Creates the instance lazily on the first call. The method is synchronized so that two
     * threads making that first call cannot create two instances.
     */
    public static synchronized ReaderBookADManager instance() {
        if (sInstance == null) {
            sInstance = new ReaderBookADManager();
        }
        return sInstance;
    }

    public interface AdShowListener {
        void onAdShow(String position, boolean show, int setType);
    }

    /**
     * Holding the mListeners lock keeps the list from changing while it is iterated. Listeners run
     * on the caller's thread, inside the lock.
     */
    public void adShowOperation(String pagePosition, boolean hasAD, int position) {
        synchronized (mListeners) {
            for (AdShowListener listener : mListeners) {
                listener.onAdShow(pagePosition, hasAD, position);
            }
        }
    }

    public void showHieAdView(String[] positions, boolean show,boolean isVip) {
        if (positions == null || positions.length == 0)
            return;

        for (int i = 0; i < positions.length; i++) {
            String position = positions[i];
            // Codes not listed here are ignored. "GG-31" and "GG-78" always hide their slot
            // whatever show says, only "GG-84" passes show through, and "GG-30" sends nothing. A
            // null element would throw in the switch.
            switch (position) {
                case "GG-31":
                    adShowOperation("pager_number_insert", false, 0);
                    break;
                case "GG-30":
                    break;
                case "GG-78":
                    adShowOperation("chapter_end", false, 0);
                    break;
                case "GG-84":
                    adShowOperation("top", show, 0);
                    break;
            }
        }
    }
}
