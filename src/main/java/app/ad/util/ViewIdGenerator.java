package app.ad.util;

import android.view.View;

/**
 * Ids for the ad views built in code.
 */
public final class ViewIdGenerator {
    private ViewIdGenerator() {
    }

    /** An id that no other generated view has. */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
