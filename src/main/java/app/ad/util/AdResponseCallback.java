/*
 * Network callback that fills RemoteConfig.Result. When the response parses as JSON with code 0,
 * it stores one string field and marks success. In every case, including parse errors and request
 * failures, it sets done so a waiting caller can stop waiting.
 */
package app.ad.util;

import com.fenvozo.ffmob.common.network.e_2;
import com.fenvozo.ffmob.common.network.f;

import org.json.JSONObject;

final class AdResponseCallback implements f.a_2 {
    @Override
    public void a(f f, e_2 e) {
        try {
            String resp = e.c();
            if (resp != null) {
                JSONObject obj = new JSONObject(resp);
                // optInt falls back to -1, so a missing or non-numeric code counts as failure and
                // leaves success unset.
                if (obj.optInt("code", -1) == 0) {
                    RemoteConfig.Result.value = obj.optString("");
                    RemoteConfig.Result.success = true;
                }
            }
        } catch (Exception ex) {
        } finally {
            // finally sets done even when parsing throws, so done marks completion, not success.
            RemoteConfig.Result.done.set(true);
        }
    }

    @Override
    public void a(Exception e) {
        // On a request exception only done is set; value and success stay as they were.
        RemoteConfig.Result.done.set(true);
    }
}
