// Stand-in for the text engine's colour value (an ARGB int).
package org.geometerplus.zlibrary.core.util;

public final class ZLColor {
    public final int Red;
    public final int Green;
    public final int Blue;
    private final int argb;

    public ZLColor(int argb) {
        this.argb = argb;
        Red = (argb >> 16) & 0xFF;
        Green = (argb >> 8) & 0xFF;
        Blue = argb & 0xFF;
    }

    public int intValue() {
        return argb;
    }
}
