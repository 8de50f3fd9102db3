package com.ixneren.reader.integral.view;

import android.app.Activity;

import com.ixneren.reader.integral.adapter.IntegralGotRecordAdapter;
import com.ixneren.reader.integral.model.IntegralGotItem;
import com.ixneren.reader.ui.view.EmptyView;
import com.ixneren.reader.util.JsonFieldReader;
import com.ixneren.readerapi.network.UrlManager;
import com.xiadu.book.R;

import org.json.JSONObject;

/**
 * Tab of points earned and spent.
 */
public class GotRecordView extends RecordListView<IntegralGotItem> {

    public GotRecordView(Activity activity) {
        super("积分记录", activity, new IntegralGotRecordAdapter(activity));
        emptyView.setOnClickListener(new GotRecordEmptyListener(this));
    }

    @Override
    String pageUrl(int page) {
        return UrlManager.ApiEndpoints.getIntegralEarnList().toString() + "?curpage=" + page;
    }

    @Override
    IntegralGotItem parseItem(JSONObject item) {
        IntegralGotItem record = new IntegralGotItem();
        record.setComment(JsonFieldReader.getString(item, "comment"));
        record.setTime(JsonFieldReader.getString(item, "time"));
        record.setIntegral(JsonFieldReader.getInt(item, "integral"));
        return record;
    }

    @Override
    void showNoData() {
        emptyView.showState(EmptyView.EmptyViewType.NO_DATA, R.drawable.icon_no_coins, "您还没有积分记录~", "");
    }

    /** Retries the first page after a network failure. */
    static class GotRecordEmptyListener implements EmptyView.EmptyViewListener {
        final GotRecordView view;

        GotRecordEmptyListener(GotRecordView view) {
            this.view = view;
        }

        @Override
        public void onTypeClick(EmptyView.EmptyViewType type) {
            if (type != EmptyView.EmptyViewType.NO_DATA) {
                view.loadPage(1);
            }
        }
    }
}
