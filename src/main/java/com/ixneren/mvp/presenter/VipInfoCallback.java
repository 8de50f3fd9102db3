/*
 * Reads vipType and memberType from the "data" object of a VIP info response. It registers them as
 * super properties with SensorsTracker, as strings under "mamber_type" and "is_gift". Nothing
 * reaches the view, and network errors are ignored.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.reader.util.SensorsTracker;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

import org.json.JSONException;
import org.json.JSONObject;

class VipInfoCallback extends StringCallback {

    final IndexPresenter presenter;

    VipInfoCallback(IndexPresenter presenter) {
        this.presenter = presenter;
    }


    @Override
    public void onSuccess(Response<String> response) {
        String result = response.body();
        if (!TextUtils.isEmpty(result)) {
            try {
                JSONObject obj = new JSONObject(result);
                // getJSONObject throws rather than returning null when "data" is missing or is not
                // an object, so that case ends in the outer catch.
                JSONObject data = obj.getJSONObject("data");
                if (data == null) {
                    return;
                }
                int isVipGet = data.getInt("vipType");
                int memberType = data.getInt("memberType");
                // The inner try keeps a tracker failure from escaping onSuccess.
                try {
                    JSONObject properties = new JSONObject();
                    // Numbers are stored as strings; for example, memberType 2 becomes "2".
                    properties.put("mamber_type", memberType + "");
                    properties.put("is_gift", isVipGet + "");
                    SensorsTracker.getInstance().registerSuperProperties2(properties);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    @Override
    public void onError(Response<String> response) {

    }

}
