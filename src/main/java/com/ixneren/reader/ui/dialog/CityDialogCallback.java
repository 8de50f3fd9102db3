/*
 * Closes the province dialog once its child city dialog reports that a city was picked.
 */
package com.ixneren.reader.ui.dialog;

class CityDialogCallback implements AreaSeletedCityDialog.OnCitySelectedListener {
    final ProvinceItemClickListener provinceListener;

    CityDialogCallback(ProvinceItemClickListener listener) {
        provinceListener = listener;
    }

    @Override
    public void onCitySelected() {
        // Drops the reference to the city dialog first, because the city dialog has already
        // dismissed itself before calling back.
        provinceListener.dialog.cityDialog = null;
        provinceListener.dialog.dismiss();
    }
}
