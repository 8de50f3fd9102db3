// Stand-in for the Baidu ad SDK's feed NativeResponse: one native ad. a(View) records its
// impression in that view.
package com.baidu.mobad.feeds;

import android.view.View;

public interface NativeResponse {
    void a(View view);
}
