package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.readerapi.entity.LocationBean;
import com.ixneren.reader.ui.view.BaseDialog;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/** Second step of the area picker: the cities of one province. */
public class AreaSeletedCityDialog extends BaseDialog {

    public interface OnCitySelectedListener {
        void onCitySelected();
    }

    LocationBean locationBean;
    Handler handler;
    OnCitySelectedListener citySelectedListener;
    AreaSeletedProvinceDialog.LocationAdapter cityAdapter;

    public static AreaSeletedCityDialog newInstance(LocationBean locationBean, Handler handler, OnCitySelectedListener listener) {
        AreaSeletedCityDialog dialog = new AreaSeletedCityDialog();
        dialog.locationBean = locationBean;
        dialog.handler = handler;
        dialog.citySelectedListener = listener;
        return dialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_area_selected;
    }

    @Override
    protected int getGravity() {
        return android.view.Gravity.BOTTOM;
    }

    @Override
    protected void onInitView(Bundle savedInstanceState) {
        ((TextView) findView(R.id.area_title)).setText(locationBean != null ? locationBean.getProvince() : "");
        findView(R.id.area_close).setOnClickListener(new DismissClickListener(this));
        List<LocationBean.Cities> cities = new ArrayList<LocationBean.Cities>();
        if (locationBean != null && locationBean.getCities() != null) {
            cities.addAll(locationBean.getCities());
        }
        ListView listView = findView(R.id.area_list);
        cityAdapter = new AreaSeletedProvinceDialog.LocationAdapter(cities, false);
        listView.setAdapter(cityAdapter);
        listView.setOnItemClickListener(new CityItemClickListener(this));
    }
}
