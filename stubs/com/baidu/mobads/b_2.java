// Stand-in for the Baidu ad SDK's banner listener, under the short names (b_2, a, b, c) that the
// app's code uses.
package com.baidu.mobads;

import org.json.JSONObject;

public interface b_2 {
    /** Ready. */
    void a(AdView adView);

    /** Shown. */
    void a(JSONObject info);

    /** Clicked. */
    void b(JSONObject info);

    /** Failed, with the reason. */
    void a(String reason);

    /** Switched to another ad. */
    void a();

    /** Closed. */
    void c(JSONObject info);
}
