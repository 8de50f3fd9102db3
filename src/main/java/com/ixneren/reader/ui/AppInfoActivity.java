/*
 * Information screen that lists account, version, channel, environment, package, push
 * registration, device and Umeng identifiers in a ListView. onCreate fills a list of name/value
 * rows, may add a patch row, and binds an adapter that reads that list directly. Row clicks go to
 * AppInfoItemClickListener and the back button to AppInfoTitleBarListener, each given this
 * activity.
 */
package com.ixneren.reader.ui;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.ixneren.push.jpush.JPushManager;
import com.ixneren.reader.ui.util.GlobalApp;
import com.ixneren.reader.ui.view.widget.TitleBarView;
import com.cysanor.freebook.common.DeviceIdManager;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class AppInfoActivity extends AnalyticsSupportedActivity{

    /**
     * Taken once at construction; onCreate reads account, version and channel data from it.
     */
    private GlobalApp globalApp;
    InfoAdapter adapter;
    int pageIndex;
    private List<InfoItem> items;
    int pendingCount;
    long lastUpdateTime;
    /**
     * Row tags stored in InfoItem.type; rows built with the two-argument constructor keep type 0,
     * which matches none of these.
     */
    private static final int TYPE_DEFAULT = 1;
    private static final int TYPE_ENVIRONMENT = 2;
    private static final int TYPE_VERSION = 3;
    private static final int TYPE_UID = 4;
    private static final int TYPE_PUSH_ID = 5;
    private static final int TYPE_DEVICE_ID = 6;
    private static final int TYPE_PATCH = 7;
    private static final int TYPE_UMID = 8;

    public AppInfoActivity(){
        globalApp = GlobalApp.getInstance();
    }

    /**
     * Any exception is printed and leaves the result empty, and an empty result keeps the patch
     * row out of the list.
     */
    private String getPatchVersion() {
        String patchVersion = "";
        try {
            String dexMd5 = "";
            if (!TextUtils.isEmpty(dexMd5)) {
                String branch = "master";
                String rev = "";
                patchVersion = branch + "_" + rev;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return patchVersion;
    }

    @Override
    protected void onCreate(Bundle savedInstance){
        super.onCreate(savedInstance);
        setContentView(R.layout.act_app_info_layout);
        TitleBarView titleBarView = (TitleBarView) findViewById(R.id.title_bar_view);
        titleBarView.setLeftDrawable(R.drawable.icon_back);
        // The title comes from another module's string resources, not this app's R.
        titleBarView.setTitle(com.cysanor.mt.R.string.app_name);
        titleBarView.setOnTitleBarClickListener(new AppInfoTitleBarListener(this));

        ListView listView = (ListView) findViewById(R.id.act_app_info_lv);
        // Insertion order here is the display order, since the adapter reads items by position.
        items  = new ArrayList<>();
        items.add(new InfoItem("UID:",globalApp.getAccountId() + "",TYPE_UID));
        items.add(new InfoItem("版本：",globalApp.getVersionName() + " ; " + globalApp.getVersionCode(),TYPE_VERSION));
        items.add(new InfoItem("渠道：",globalApp.getAppId() + " ; " + globalApp.getAppChannel()));
        String env;
        // The first flag that holds wins, checked as release, beta, then qa; with none set the
        // environment shows as alpha.
        if (GlobalApp.getInstance().isRelease()) {
            env = "release";
        } else if (GlobalApp.getInstance().isBeta()) {
            env = "beta";
        } else if (GlobalApp.getInstance().isQa()) {
            env = "qa";
        } else {
            env = "alpha";
        }
        items.add(new InfoItem("环境: ", env,TYPE_ENVIRONMENT ));
        items.add(new InfoItem("包名: ", getPackageName()));
        items.add(new InfoItem("J: ",JPushManager.getRegistrationId() ,TYPE_PUSH_ID));
        items.add(new InfoItem("DeviceId: ", DeviceIdManager.getInstance().getDeviceId(),TYPE_DEVICE_ID));
        items.add(new InfoItem("UMID: ", GlobalApp.getInstance().getUmId(),TYPE_UMID));

        // The patch row is added last and only when a non-empty version string came back.
        String patchVersion = getPatchVersion();
        if (!TextUtils.isEmpty(patchVersion)) {
            items.add(new InfoItem("patch: ", patchVersion,TYPE_PATCH));
        }
        adapter = new InfoAdapter();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AppInfoItemClickListener(this));
    }
    /**
     * One displayed row: a label, its value and a type tag; the adapter shows only name and value.
     */
    class InfoItem {
        public String name;
        public String value;
        public int type;

        public InfoItem(String name,String value){
            this.name = name;
            this.value = value;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }

        public int getType() {
            return type;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public void setType(int type) {
            this.type = type;
        }

        public InfoItem(String name,String value,int type){
            this.name = name;
            this.value = value;
            this.type = type;
        }
    }

    class ViewHolder{
        public TextView nameView;
        public TextView valueView;
    }

    /**
     * Backed by the activity's items list, so items must be filled before setAdapter, and any
     * later change needs notifyDataSetChanged.
     */
    class InfoAdapter extends BaseAdapter{
        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public InfoItem getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as its id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A freshly inflated row stores its two TextViews in a ViewHolder tag; recycled rows
            // read them back instead of searching the layout again.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(AppInfoActivity.this).inflate(R.layout.item_app_info, null);
                holder = new ViewHolder();
                holder.nameView = (TextView) convertView.findViewById(R.id.item_app_info_name_tv);
                holder.valueView = (TextView) convertView.findViewById(R.id.item_app_info_value_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            InfoItem item = getItem(position);
            holder.nameView.setText(item.name);
            holder.valueView.setText(item.value);
            return convertView;
        }
    }

    /**
     * Plain explicit intent; this screen reads no extras.
     */
    public static Intent createIntent(Context context){
        return new Intent(context, AppInfoActivity.class);
    }

    @Override
    public String getPageId() {
        return null;
    }
}
