/*
 * Adapter for the side menu list, built from SidebarData records. setSliderDatas turns each record
 * into a SliderItem, either a normal entry or a separator, and stores the list through the base
 * adapter. getView then builds each row from that item's title, tips, notice and selected flag.
 * setLeftIconShow changes which item is selected and redraws the list. It only has an effect when
 * the left_muen_select_icon_show boolean resource is true, and getView reads the same resource to
 * decide whether to show the selection marker.
 */
package com.ixneren.reader.ui.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixneren.reader.index.entity.SidebarData;
import com.ixneren.reader.ui.adapter.BaseListAdapter;
import com.ixneren.readerapi.utils.DensityUtils;
import com.common.libraries.log.WebViewLog;
import com.xiadu.book.R;

import java.util.ArrayList;
import java.util.List;

public class SliderListAdapter extends BaseListAdapter<SliderListAdapter.SliderItem> {
    public SliderListAdapter(Context context) {
        super(context);
    }

    /**
     * Maps a string that spells a drawable name to its resource id, and uses slider_integral for
     * any unknown string. A null iconStr throws NullPointerException, because Java's switch on a
     * String dereferences it.
     */
    private int getIconResource(String iconStr) {
        int iconId = R.drawable.slider_integral;
        switch (iconStr) {
            case "R.drawable.slider_integral":
                iconId = R.drawable.slider_integral;
                break;
            case "R.drawable.slider_monthly":
                iconId = R.drawable.slider_monthly;
                break;
            case "R.drawable.slider_about":
                iconId = R.drawable.slider_about;
                break;
            case "R.drawable.slider_integral_record":
                iconId = R.drawable.slider_integral_record;
                break;
            case "R.drawable.slider_integral_shop":
                iconId = R.drawable.slider_integral_shop;
                break;
            case "R.drawable.slider_privilege_give":
                iconId = R.drawable.slider_privilege_give;
                break;
            case "R.drawable.slider_recommend":
                iconId = R.drawable.slider_recommend;
                break;
            case "R.drawable.slider_live":
                iconId = R.drawable.slider_recommend;
                break;
            default:
                iconId = R.drawable.slider_integral;
                break;
        }
        return iconId;
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids follow positions and change when items are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final SliderListAdapter.SliderItem item = getItem(position);
        WebViewLog.debugObj(this, "getView: item:" + item.getNotice());
        // Each call inflates a new row with a null parent and ignores convertView, so rows are
        // never recycled. Only TYPE_ITEM and TYPE_SEPARATOR produce a new view.
        switch (item.getType()) {
            case SliderItem.TYPE_ITEM:
                convertView = mInflater.inflate(
                        R.layout.slider_list_item_layout, null);
                String title = item.getTitle();
                if (!TextUtils.isEmpty(title)) {
                    TextView titleView = (TextView) convertView.findViewById(R.id.slider_left_menu_item_titleview);
                    titleView.setText(title);
                    // Some exact titles get extra decoration. This one shows the beat image on its
                    // row.
                    if (title.equals("美女直播")) {
                        ImageView imageView = (ImageView) convertView.findViewById(R.id.slider_left_menu_item_beatview);
                        imageView.setVisibility(View.VISIBLE);
                    }
                    if (title.equals("获赠记录")) {
                        // The base margin is 20dp converted to pixels, giving a top margin of 10dp
                        // and a bottom margin of 30dp. At density 2 that is 40px, so the top is
                        // 20px and the bottom is 60px.
                        int margin = DensityUtils.dip2px(mContext, 20.0F);
                        // The new params are copied from the current ones, so only the margins
                        // change.
                        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(titleView.getLayoutParams());
                        params.setMargins(0, margin / 2, 0, margin / 2 + margin);
                        titleView.setLayoutParams(params);
                    }
                    if (title.equals("关于我们")) {
                        int needShow = item.getNotice();
                        RelativeLayout redView = (RelativeLayout) convertView.findViewById(R.id.slider_left_menu_item_redview);
                        // The red marker shows only when notice is exactly 1. Separators carry -1
                        // and are never decorated.
                        redView.setVisibility(needShow == 1 ? View.VISIBLE : View.GONE);
                    }
                }
                String tips = item.getTips();
                // Only the exact tip value "hot" shows the hot icon. Any other non-empty tip is
                // ignored.
                if (!TextUtils.isEmpty(tips) && tips.equals("hot")) {
                    ImageView tipsView = (ImageView) convertView.findViewById(R.id.slider_left_menu_item_tipsview);
                    tipsView.setImageResource(R.drawable.icon_sign_hot);
                    tipsView.setVisibility(View.VISIBLE);
                }
                boolean leftIconShow = mContext.getResources().getBoolean(R.bool.left_muen_select_icon_show);
                if (leftIconShow) {
                    ImageView headView = (ImageView) convertView.findViewById(R.id.slider_left_menu_item_headview);
                    if (item.isSelected()) {
                        headView.setVisibility(View.VISIBLE);
                    } else {
                        // INVISIBLE keeps the marker's space, so titles stay aligned whether or
                        // not the row is selected.
                        headView.setVisibility(View.INVISIBLE);
                    }
                }
                break;
            case SliderItem.TYPE_SEPARATOR:
                convertView = mInflater.inflate(
                        R.layout.slider_list_item_separator_layout, null);
                break;
        }
        return convertView;
    }

    /**
     * Selects the item at positionId and clears every other one. If positionId is out of range,
     * nothing ends up selected. When the resource flag is false, neither the selection nor the
     * list changes.
     */
    public void setLeftIconShow(int positionId) {
        boolean leftIconShow = mContext.getResources().getBoolean(R.bool.left_muen_select_icon_show);
        if (leftIconShow) {
            for (int i = 0; i < mItems.size(); i++) {
                if (i == positionId) {
                    getItem(i).setSelected(true);
                } else {
                    getItem(i).setSelected(false);
                }
            }
            notifyDataSetChanged();
        }
    }


    public void setSliderDatas(List<SidebarData> items) {
        // A null or empty list leaves the current items unchanged.
        if (items != null && !items.isEmpty()) {
            final List<SliderItem> sliderItems = new ArrayList<>();
            for (SidebarData model : items) {
                // getId is dereferenced here, so a record with a null id throws
                // NullPointerException.
                final String id = model.getId();
                // Id "106" is dropped from the menu. Id "100" becomes a separator with no title
                // and notice -1. For example, ids 101, 100, 106, 102 produce an item, a separator
                // and an item.
                if (id.equals("106")) {
                    continue;
                }
                if ("100".equals(id)) {
                    sliderItems.add(new SliderItem(SliderItem.TYPE_SEPARATOR, "", "", -1,""));
                } else {
                    sliderItems.add(new SliderItem(SliderItem.TYPE_ITEM, model.getName(), model.getIcon(), model.getIsNotice(),model.getTips()));
                }
            }
            setItems(sliderItems);
            sliderItems.clear();
        }
    }

    /**
     * One menu row. type chooses the layout in getView, and selected starts out false until
     * setLeftIconShow sets it.
     */
    public static class SliderItem {
        public static final int TYPE_ITEM = 0;
        public static final int TYPE_GROUP = 1;
        public static final int TYPE_SEPARATOR = 2;
        private static final int TYPE_HIDDEN = 0;
        private int type;
        private String title;
        private String icon;
        private int notice;
        private boolean selected;
        private String tips;

        public SliderItem(int type, String title, String icon, int notice, String tips) {
            this.type = type;
            this.title = title;
            this.icon = icon;
            this.notice = notice;
            this.tips = tips;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public String getTips() {
            return tips;
        }

        public int getType() {
            return type;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }

        public String getIcon() {
            return icon;
        }

        public int getNotice() {
            return notice;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setNotice(int notice) {
            this.notice = notice;
        }


    }
}
