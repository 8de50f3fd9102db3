package com.ixneren.ads;

import com.cysanor.base.okutil.model.Response;
import com.cysanor.freebook.common.JsonCallback;
import com.ixneren.readerapi.entity.ShieldData;

/**
 * Answer of the ad switch request: the slots the server shields are cached under "ad_shield",
 * where isShieldedByConfig reads them.
 */
class AdSwitchesCallback extends JsonCallback<ShieldData> {

    @Override
    public void onSuccess(Response<ShieldData> response) {
        ShieldData body = response.body();
        if (body != null && body.getData() != null) {
            AdManager.getShieldDataCache().put("ad_shield", body);
        }
    }
}
