// Stand-in for a displayer of Universal Image Loader that the served 1.9.5 does not have: it shows
// the image with rounded corners and a margin, as RoundedBitmapDisplayer does.
package com.nostra13.universalimageloader.core.display;

public class CustomRoundedBitmapDisplayer extends RoundedBitmapDisplayer {
    public CustomRoundedBitmapDisplayer(int cornerRadiusPixels, int marginPixels) {
        super(cornerRadiusPixels, marginPixels);
    }
}
