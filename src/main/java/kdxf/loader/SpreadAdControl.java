/*
 * Implementers must supply show, hide and reset, since none has a default.
 */
package kdxf.loader;

import adsdk.view.callback.AdCallback;

public interface SpreadAdControl extends AdCallback{

    void show();

    void hide();

    void reset();
}
