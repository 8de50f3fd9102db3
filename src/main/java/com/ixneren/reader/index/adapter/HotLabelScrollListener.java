/*
 * Watches hot-label scrolling by counting how many half-screen steps the horizontal offset has
 * passed. It fires a "hot_label_show" Sensors event when the step changes during a forward scroll.
 */
package com.ixneren.reader.index.adapter;

import android.support.v7.widget.RecyclerView;

import com.ixneren.reader.util.SensorsTracker;
import com.ixneren.readerapi.utils.NetworkUtils;

import java.util.HashMap;

class HotLabelScrollListener extends RecyclerView.OnScrollListener {

    final BoardAdapter.HotLabelHolder holder;
    final BoardAdapter adapter;

    HotLabelScrollListener(BoardAdapter.HotLabelHolder holder, BoardAdapter adapter) {
        this.holder = holder;
        this.adapter = adapter;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        int cur = recyclerView.computeHorizontalScrollOffset();
        super.onScrolled(recyclerView, dx, dy);
        try {
            // With 1080 as the first screen size value and an offset of 1200, 1200 / 540 gives
            // step 2; any exception here, such as a zero divisor, is swallowed by the catch.
            int position = cur / (NetworkUtils.getScreenSize().first / 2);
            if(position != holder.scrollDistance) {
                // 执行埋点
                if(dx > 0) {
                    HashMap<String, String> props = new HashMap<>();
                    props.put("show_type", "滑动曝光");
                    SensorsTracker.getInstance().trackMap("hot_label_show", props);
                }
                // The step is stored on backward scrolls too, so scrolling forward again past a
                // step fires the event anew.
                holder.scrollDistance = position;
            }
        }catch (Exception e) {}
    }

}
