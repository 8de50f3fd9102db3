/*
 * Forwards the body of a book detail response to PlayerDataManager.parseDetailResponse, which also
 * handles an empty body. Only success is handled here.
 */
package com.ixneren.player;

import com.cysanor.base.okutil.callback.StringCallback;
import com.cysanor.base.okutil.model.Response;

class PlayerDataCallback extends StringCallback {
    final PlayerDataManager manager;

    PlayerDataCallback(PlayerDataManager manager){
        this.manager = manager;
    }
    @Override
    public void onSuccess(Response<String> response) {
        if(response != null){
            manager.parseDetailResponse(response.body());
        }
    }
}
