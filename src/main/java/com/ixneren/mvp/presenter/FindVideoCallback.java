/*
 * Fills a FindVideoHolder from a video list response. hasData records whether the data array had
 * entries, videoList holds the parsed beans, and requestId is copied from the response. Errors
 * only clear hasData, which leaves any earlier videoList and requestId in place.
 */
package com.ixneren.mvp.presenter;

import android.text.TextUtils;

import com.ixneren.dbservice.common.JsonUtils;
import com.common.util.Logger;
import com.google.common.reflect.TypeToken;
import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.enity.BookVideoBean;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class FindVideoCallback extends StringCallback {

    final FindVideoHolder holder;

    FindVideoCallback(FindVideoHolder holder){
        this.holder = holder;
    }

    @Override
    public void onError(Response<String> response) {
        super.onError(response);

        holder.hasData = false;
    }


    @Override
    public void onSuccess(com.cysanor.base.okutil.model.Response<String> response) {
        String result = response.body();
        Logger.debug("FindPresenter",result);
        if(!TextUtils.isEmpty(result)){
            try {
                JSONObject root = new JSONObject(result);
                JSONArray videos = root.getJSONArray("data");
                // An empty array sets hasData to false but keeps the previous videoList.
                if(videos != null && videos.length() > 0 ){
                    holder.hasData = true;
                    // The TypeToken captures the generic List<BookVideoBean> type so the converter
                    // can build typed elements.
                    Type lt = new TypeToken<List<BookVideoBean>>(){}.getType();
                    holder. videoList = (List<BookVideoBean>)JsonUtils.fromJsonType(videos.toString(),lt);
                }else{
                    holder.hasData = false;
                }
                // requestId is read after the data branch, so a missing data key (getJSONArray
                // throws) also leaves requestId unchanged.
                holder.requestId = root.getString("requestId");
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }
}
