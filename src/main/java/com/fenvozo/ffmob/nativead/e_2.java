package com.fenvozo.ffmob.nativead;

import com.fenvozo.ffmob.model.NatiAd;

/**
 * Result of a native ad load, as c_2 reports it: a(ad) on success, a(code, message) on failure.
 */
public interface e_2 {
    void a(NatiAd ad);

    void a(int code, String msg);
}
