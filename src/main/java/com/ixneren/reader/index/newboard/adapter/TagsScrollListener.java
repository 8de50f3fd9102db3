/*
 * Reports hot-tag exposure while the tags strip scrolls sideways, once each time the scroll offset
 * enters a new half-screen band. The current band is kept on the holder.
 */
package com.ixneren.reader.index.newboard.adapter;

import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.HashMap;

class TagsScrollListener extends RecyclerView.OnScrollListener {
    final HotTagsViewBinder.HotTagsHolder holder;


    TagsScrollListener(HotTagsViewBinder.HotTagsHolder hotTagsHolder) {
        this.holder = hotTagsHolder;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int distance = recyclerView.computeHorizontalScrollOffset();
        super.onScrolled(recyclerView, dx, dy);
        try {
            // 每滑过半个屏幕宽度上报一次曝光
            int w = NetworkUtils.getScreenSize().first / 2;
            // Example: on a 1080 px wide screen w is 540, so offset 600 is band 1, and scrolling
            // on to 1100 gives band 2 and sends one event.
            int lorn = distance / w;
            if (lorn != this.holder.scrollPosition) {
                // Scrolling back left still updates the stored band but sends nothing.
                if (dx > 0) {
                    HashMap<String, String> properties = new HashMap<>();
                    properties.put("show_type", "滑动曝光");
                    SensorsTracker.getInstance().trackMap("hot_label_show", properties);
                }
                this.holder.scrollPosition = lorn;
            }
        } catch (Exception e) {
        }
    }
}
