// Stand-in for the iclicash ad SDK's ICliUtils: holds the content listener type.
package com.iclicash.advlib.core;

public final class ICliUtils {
    private ICliUtils() {
    }

    public interface AdContentListener {
        void onContentDelivered(ICliBundle bundle);
    }
}
