/*
 * Fans each headset command out to the listeners in the mListeners collection inherited from
 * BaseManagerCenter. Each of the three dispatch methods locks that collection while iterating. It
 * calls the method with the same name on every listener, in iteration order.
 */
package com.cysanor.player.drivebywire;

import com.cysanor.base.message.BaseManagerCenter;

import java.util.Iterator;

/**
 * Singleton that passes headset commands to every registered DriveByWireCallback.
 */
public class DriveByWireManagerCenter extends BaseManagerCenter<DriveByWireCallback> {
    private static volatile DriveByWireManagerCenter mInstance;

    /**
     * Lazy singleton. The volatile field together with the second null check inside the lock
     * ensures that only one instance is created even when threads race on the first call.
     */
    public static DriveByWireManagerCenter getInstance() {
        if (mInstance == null) {
            synchronized (DriveByWireManagerCenter.class) {
                if (mInstance == null) {
                    mInstance = new DriveByWireManagerCenter();
                }
            }
        }

        return mInstance;
    }

    private DriveByWireManagerCenter() {
    }

    public void next() {
        // Listeners run while the lock is held, so a slow listener delays the rest and holds up
        // any other code that locks mListeners.
        synchronized (this.mListeners) {
            Iterator iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                DriveByWireCallback listener = (DriveByWireCallback)iterator.next();
                listener.next();
            }

        }
    }

    public void playOrPause() {
        synchronized (this.mListeners) {
            Iterator iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                DriveByWireCallback listener = (DriveByWireCallback)iterator.next();
                listener.playOrPause();
            }

        }
    }

    public void previous() {
        synchronized (this.mListeners) {
            Iterator iterator = this.mListeners.iterator();

            while(iterator.hasNext()) {
                DriveByWireCallback listener = (DriveByWireCallback)iterator.next();
                listener.previous();
            }

        }
    }
}
