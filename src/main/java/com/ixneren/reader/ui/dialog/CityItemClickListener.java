/*
 * Handles a tap on a city row. It dismisses the city dialog, notifies the dialog's selection
 * listener, then posts the province and city text to the dialog's handler. The listener runs
 * before the message is sent, so the parent province dialog closes first.
 */
package com.ixneren.reader.ui.dialog;

import android.os.Message;
import android.view.View;
import android.widget.AdapterView;

import com.ixneren.readerapi.entity.LocationBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class CityItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSeletedCityDialog dialog;

    CityItemClickListener(AreaSeletedCityDialog dlg) {
        dialog = dlg;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationBean.Cities cities = (LocationBean.Cities) dialog.cityAdapter.getItem(position);
        dialog.dismiss();
        if (dialog.citySelectedListener != null) {
            dialog.citySelectedListener.onCitySelected();
        }
        // The message is sent only when a handler, the province bean and the tapped city all
        // exist; otherwise the pick is dropped without a message.
        if (dialog.handler != null && dialog.locationBean != null && cities != null) {
            // Joins province and city with a middle dot, e.g. province "Hubei" and city "Wuhan"
            // give "Hubei·Wuhan".
            String proviceAndCity = dialog.locationBean.getProvince() + "·" + cities.getCity();
            Message msg = new Message();
            // The handler's owner must check for the what code 1286 to pick up this text.
            msg.what = 1286;
            msg.obj = proviceAndCity;
            dialog.handler.sendMessage(msg);
        }
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
