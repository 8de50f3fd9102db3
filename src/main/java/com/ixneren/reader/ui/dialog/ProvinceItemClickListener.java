/*
 * Opens the city dialog for the tapped province and gives it the province dialog's handler, so the
 * city pick reaches the same receiver as the province dialog.
 */
package com.ixneren.reader.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.ixneren.readerapi.entity.LocationBean;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

class ProvinceItemClickListener implements AdapterView.OnItemClickListener {
    final AreaSeletedProvinceDialog dialog;

    ProvinceItemClickListener(AreaSeletedProvinceDialog dlg) {
        dialog = dlg;
    }

    @Override
    @SensorsDataInstrumented
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        LocationBean locationbean = (LocationBean) dialog.provinceAdapter.getItem(position);
        // The CityDialogCallback wraps this listener so that, once a city is picked, the province
        // dialog can clear its city reference and dismiss itself.
        AreaSeletedCityDialog.newInstance(locationbean, dialog.handler, new CityDialogCallback(this)).show(dialog.getActivity());
        SensorsDataAutoTrackHelper.trackListView(parent, view, position);
    }
}
