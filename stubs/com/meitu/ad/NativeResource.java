// Stand-in for the Meitu ad SDK's NativeResource: one native ad (the plain stand-in ad) and the
// view it is drawn in.
package com.meitu.ad;

import android.view.View;

public class NativeResource {
    /** The template id the app's code draws. */
    public static final String TEMPLATE = "407";

    View view;

    public String getTitle() {
        return standin.ads.PlainAd.TITLE;
    }

    public String getDescription() {
        return standin.ads.PlainAd.DESCRIPTION;
    }

    public String getTemplate() {
        return TEMPLATE;
    }

    /** The view made by MTAdNative.drawView, or null before it. */
    public View getView() {
        return view;
    }
}
