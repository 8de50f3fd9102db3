/*
 * Adds a close() operation that every implementer must provide.
 */
package kdxf.loader;

import adsdk.view.callback.AdCallback;

public interface ClosableAd extends AdCallback {

    void close();
}
