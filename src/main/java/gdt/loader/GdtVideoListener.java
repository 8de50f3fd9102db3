/*
 * Implementers must provide all three methods, since none has a default body.
 */
package gdt.loader;

import adsdk.view.callback.AdCallback;

public interface GdtVideoListener extends AdCallback{

    void onLoad(Object... args);

    void onClick5(Object... args);

    void onError5(Object... args);
}
