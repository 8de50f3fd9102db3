/*
 * Adds a destroy() operation that implementers must define themselves.
 */
package kdxf.loader;

import adsdk.view.callback.AdCallback;

public interface DestroyableAd extends AdCallback{

    void destroy();
}
