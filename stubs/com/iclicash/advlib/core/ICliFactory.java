// Stand-in for the iclicash ad SDK's ICliFactory: makes ad requests.
package com.iclicash.advlib.core;

import android.content.Context;

public class ICliFactory {
    private final Context context;

    public ICliFactory(Context context) {
        this.context = context;
    }

    public AdRequest getADRequest() {
        return new AdRequest();
    }
}
