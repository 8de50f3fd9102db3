package com.ixneren.reader.ui.dialog;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.readerapi.entity.LocationBean;
import com.ixneren.reader.ui.view.BaseDialog;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

/** First step of the area picker: a province list; a tap opens that province's cities. */
public class AreaSeletedProvinceDialog extends BaseDialog {

    /** Closes the picker: the open city step, then this dialog. */
    class Controller {
        void close() {
            if (cityDialog != null) {
                cityDialog.dismiss();
                cityDialog = null;
            }
            dismiss();
        }
    }

    final Controller controller = new Controller();
    final List<LocationBean> provinces = new ArrayList<LocationBean>();
    LocationAdapter provinceAdapter;
    Handler handler;
    AreaSeletedCityDialog cityDialog;

    public static AreaSeletedProvinceDialog newInstance(List<LocationBean> provinces, Handler handler) {
        AreaSeletedProvinceDialog dialog = new AreaSeletedProvinceDialog();
        if (provinces != null) {
            dialog.provinces.addAll(provinces);
        }
        dialog.handler = handler;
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
        ((TextView) findView(R.id.area_title)).setText("选择省份");
        findView(R.id.area_close).setOnClickListener(new ProvinceCloseClickListener(this));
        ListView listView = findView(R.id.area_list);
        provinceAdapter = new LocationAdapter(provinces, true);
        listView.setAdapter(provinceAdapter);
        listView.setOnItemClickListener(new ProvinceItemClickListener(this));
    }

    /** Lists provinces (LocationBean) or cities (LocationBean.Cities) by name. */
    static class LocationAdapter extends BaseAdapter {
        private final List<?> items;
        private final boolean provinces;

        LocationAdapter(List<?> items, boolean provinces) {
            this.items = items;
            this.provinces = provinces;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) (convertView != null ? convertView
                    : android.view.LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false));
            Object item = items.get(position);
            view.setText(provinces ? ((LocationBean) item).getProvince() : ((LocationBean.Cities) item).getCity());
            return view;
        }
    }
}
