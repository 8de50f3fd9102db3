package app.ad.util;

import android.view.View;

/**
 * Ids for the ad views built in code.
 */
public final class AdxStyle17ClickListener {
    private AdxStyle17ClickListener() {
    }

    /** An id that no other generated view has. */
    public static int generateViewId() {
        return View.generateViewId();
    }
}
