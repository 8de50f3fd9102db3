package com.ixneren.push.jpush;

import android.text.TextUtils;

import com.ixneren.reader.ui.util.AdManager;
import com.common.util.Logger;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stores the uploaded registration ID as the accepted one only when the response JSON has code 0.
 * JPushManager.postRegistrationId then skips that ID.
 */
final class RegistrationIdCallback extends StringCallback {
    final String registrationId;

    RegistrationIdCallback(String registrationId) {
        this.registrationId = registrationId;
    }

    @Override
    public void onSuccess(Response<String> response) {

        // A null or empty body stores nothing, so the next post retries the upload.
        if (response == null || TextUtils.isEmpty(response.body()))
            return;


        try {
            JSONObject jsonObject = new JSONObject(response.body());

            Logger.print("JPush", "set jgid result " + jsonObject.toString());
            // optInt returns 0 for a missing or non-numeric "code", so such a body also counts as
            // accepted.
            if (jsonObject.optInt("code") == 0) {
                AdManager.getInstance().putString("JPUSH_REGISTION_ID", registrationId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
