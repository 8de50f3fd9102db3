// Stand-in for Universal Image Loader's UnlimitedDiscCache, the older name of its
// UnlimitedDiskCache (no size limit), which the served 1.9.5 no longer has.
package com.nostra13.universalimageloader.cache.disc.impl;

import java.io.File;

public class UnlimitedDiscCache extends UnlimitedDiskCache {
    public UnlimitedDiscCache(File cacheDir) {
        super(cacheDir);
    }
}
