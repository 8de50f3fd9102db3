/*
 * Background job started by the load listener that fetches and shows the ad image through the
 * owning view. Any exception goes to the listener's error path, which reports failure only while
 * the view is still active.
 */
package app.ad.nativeview;

import com.fenvozo.ffmob.model.NatiAd;

class LoadImageTask implements Runnable {

    final NatiAd ad;
    final AdLoadListener owner;

    LoadImageTask(AdLoadListener owner, NatiAd ad) {
        this.owner = owner;
        this.ad = ad;
    }

    @Override
    public void run() {
        try {
            // load image and show it
            owner.host.loadImage(ad);
        } catch (Exception ex) {
            owner.onError(-1, ex.getMessage());
        }
    }
}
