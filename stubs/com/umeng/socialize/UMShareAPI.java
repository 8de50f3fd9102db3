// Stand-in for the Umeng share SDK's UMShareAPI: no share platform is installed here, so no share
// answers through onActivityResult; the results handed to it are kept for a test to read.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

public class UMShareAPI {
    private static UMShareAPI instance;

    /** "requestCode:resultCode" of each onActivityResult, in order. */
    public final List<String> results = new ArrayList<String>();

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        results.add(requestCode + ":" + resultCode);
    }
}
